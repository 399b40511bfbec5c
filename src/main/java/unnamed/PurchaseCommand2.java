/*
 * Callback that completes a purchase. It subtracts the unit's price from the player's gold,
 * appends the item to the activator owner's item list and shows a message.
 */
package unnamed;

final class PurchaseCommand2 implements Callback {
    private ItemActivator activator;
    private final UnitData unit;
    private final Item2 item;

    PurchaseCommand2(final ItemActivator activator, final UnitData unit, final Item2 item) {
        this.activator = activator;
        this.unit = unit;
        this.item = item;
    }
    
    @Override
    public final void run2() {
        MainCanvas.gameScreen.player.gold -= (long) unit.price;
        this.activator.owner.items.addElement(this.item);
        MainCanvas.showMessage(Strings.decode(""), false);
    }
}
