/*
 * Runs the right-button action of the owner's command menu before refreshing the screen, so the
 * refresh shows that action's result.
 */
package unnamed;

final class RefreshAction8 implements Callback{
   private StateTicker owner;

   RefreshAction8(StateTicker owner) {
      this.owner = owner;
   }

   public final void run2() {
      ((MenuOverlay)this.owner.command.menu).rightButton.action.run2();
      MainCanvas.refreshScreen();
   }
}
