/*
 * Confirm step of SelectItemAction3: sends packet -63 carrying the selected label as one byte,
 * then returns to the game screen and empties the picker.
 */
package unnamed;

final class SendByteAction implements Callback {
    private SelectItemAction3 parent;

    SendByteAction(SelectItemAction3 parent) {
        this.parent = parent;
    }

    public final void run2() {
        // Rechecked because the list may have changed while the dialog was open.
        if(parent.list.selected >= 0 && parent.list.selected < parent.list.labels.size()) {
            String val = (String)parent.list.labels.elementAt(parent.list.selected);
            // The label must be a decimal integer, or NumberFormatException escapes run2.
            int charId = Integer.parseInt(val);
            PacketSender sender = PacketSender.getInstance();
            // Only the low 8 bits are kept: 300 becomes 44.
            byte targetId = (byte)charId;
            ByteStreamHolder packet = new ByteStreamHolder((byte)-63);

            try {
                packet.getDataOut().writeByte(targetId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sender.connection.send(packet);
        }

        // Runs whether or not anything was sent, so the picker is always reset to index 0 with no
        // labels.
        MainCanvas.gameScreen.onEnter();
        parent.list.selected = 0;
        parent.list.labels.removeAllElements();
    }
}
