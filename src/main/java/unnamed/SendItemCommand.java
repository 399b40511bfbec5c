/*
 * Sends the item's power with code 12; the connection argument is not stored.
 */
package unnamed;

final class SendItemCommand implements Callback {

    private final Item2 item;

    SendItemCommand(MenuScreen7 connection, Item2 item) {
        this.item = item;
    }

    public final void run2() {
        PacketSender.getInstance().sendIntShort(12, item.power);
    }
}
