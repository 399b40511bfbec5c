/*
 * Runs the action of whichever MenuItem2 sits at the owning ListMenu's cursor at call time.
 */
package unnamed;

final class ElementActionRunner implements Callback {
   private ListMenu menu;
   
   ElementActionRunner(ListMenu owner) {
      this.menu = owner;
   }
   
   public final void run2() {
      ((MenuItem2)this.menu.items.elementAt(this.menu.cursor)).action.run2();
   }
}
