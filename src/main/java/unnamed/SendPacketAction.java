/*
 * Sends the value 12 together with the item's power through sendIntByte2; the screen argument is
 * not kept.
 */
package unnamed;

final class SendPacketAction implements Callback {
    private final Item2 entry;

    SendPacketAction(MenuScreen7 screen, Item2 item) {
        this.entry = item;
    }

    public final void run2() {
        PacketSender.getInstance().sendIntByte2(12, this.entry.power);
    }
}
