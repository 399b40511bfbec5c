/*
 * Callback that sends the dialog's quest slot and prompt type through PacketSender, closes the
 * dialog by clearing its active flag, then repaints.
 */
package unnamed;

final class ConnectAction2 implements Callback {
    private DialogSequence connection;

    ConnectAction2(DialogSequence connection) {
        this.connection = connection;
    }

    public final void run2() {
    	PacketSender.getInstance().sendByteShortByte(0,connection.questSlot ,connection.promptType );
    	connection.active = false;
        MainCanvas.repaintNow();
    }
}
