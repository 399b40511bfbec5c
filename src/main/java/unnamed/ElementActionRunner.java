package unnamed;

final class ElementActionRunner implements Action {
   private ListMenu menu;
   
   ElementActionRunner(ListMenu owner) {
      this.menu = owner;
   }
   
   public final void run2() {
      ((MenuItem)this.menu.items.elementAt(this.menu.cursor)).action.run2();
   }
}
