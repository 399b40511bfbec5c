/*
 * Shows a dialog built from labels, the item's info name and its level; its confirm step runs a
 * SelectUnitCommand bound to this action.
 */
package unnamed;

final class ItemMessageAction implements Callback {
   final ActionMenuBuilder owner;
   private final Item2 item;

   ItemMessageAction(ActionMenuBuilder owner, Item2 item) {
      this.owner = owner;
      this.item = item;
   }

   public final void run2() {
      MainCanvas.showDialog((new StringBuffer()).append(Strings.label("")).append(this.item.getInfo().name).append(Strings.label("")).append(this.item.level).append(Strings.label("")).toString(), new SelectUnitCommand(this));
   }
}
