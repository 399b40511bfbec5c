/*
 * Menu callback that opens a menu of the owner's labels with reset and return handlers.
 */
package unnamed;

final class RunAction implements Callback {
   final SlotScreen owner;

   RunAction(SlotScreen owner) {
      this.owner = owner;
   }

   public final void run2() {
      MainCanvas.showMenu(Strings.get(""), this.owner.labels, new ResetHandler(this), new ReturnToMenuAction2(this));
   }
}
