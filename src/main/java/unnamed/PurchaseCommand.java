/*
 * Callback that completes a purchase: it takes the unit's cost from the player's gold, adds the
 * item to the owning task's extra items and shows a message.
 */
package unnamed;

final class PurchaseCommand implements Callback
{
	private SelectItemTask2 owner;

	private final UnitData unit;

	private final Item2 item;

	PurchaseCommand(SelectItemTask2 task, UnitData sprite, Item2 item2)
	{
		owner = task;
		unit = sprite;
		item = item2;
	}

	public final void run2()
	{
		MainCanvas.gameScreen.player.gold -= unit.cost;
		owner.owner.extraItems.addElement(item);
		MainCanvas.showMessage(Captions.text(""), false);
	}
}
