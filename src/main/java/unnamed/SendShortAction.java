/*
 * Sends the id of the menu's selected item over the shared PacketSender's connection, in a packet
 * with type byte -53.
 */
package unnamed;

final class SendShortAction implements Callback {
    private MenuScreen3 parent;

    SendShortAction(MenuScreen3 menu) {
        this.parent = menu;
    }

    @Override
    public final void run2() {
        PacketSender packets = PacketSender.getInstance();
        // The index comes from a static field of MenuScreen3, not from this menu instance.
        ItemData2 selected = (ItemData2) this.parent.items.elementAt(MenuScreen3.selectedIndex);
        short value = selected.id;
        PacketSender sender = packets;
        ByteStreamHolder packet = new ByteStreamHolder((byte) -53);
        try {
            // If the write throws, the stack trace is printed and the packet is still sent.
            packet.getDataOut().writeShort(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sender.connection.send(packet);
    }
}
