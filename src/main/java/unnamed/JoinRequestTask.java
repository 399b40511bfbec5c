/*
 * Callback that answers a join request for one player. If the given name equals the first saved
 * command name, it writes a reply into the handler stream, sends it over the screen's chat
 * connection, registers menu entries read from the inbound stream and stores the player and room
 * ids on the screen's player. Otherwise it passes the screen, handler and player id to
 * SendPacketTask and runs that instead. Exceptions are printed rather than propagated.
 */
package unnamed;

final class JoinRequestTask implements Callback {

    private GameScreen2 screen;

    private final ByteStreamHolder handler;

    private final short playerId;

    private final String name;

    private final int flags;

    private final ByteStreamHolder inbound;

    private final short roomId;

    JoinRequestTask(GameScreen2 screen, ByteStreamHolder handler, short playerId, String name, int flags, ByteStreamHolder inbound, short roomId) {
        this.screen = screen;
        this.handler = handler;
        this.playerId = playerId;
        this.name = name;
        this.flags = flags;
        this.inbound = inbound;
        this.roomId = roomId;
    }

    /**
     * Sends the reply when the name matches the first saved name, otherwise
     * falls back to {@link SendPacketTask}.
     */
    // GameScreen2 runs the task at once
    public final void execute() {
        run2();
    }

    @Override
    public final void run2() {
        try {
            // If names[0] is null, equals already returns false, so the fallback is taken; a null
            // this.name throws here and ends up in the catch.
            if (!this.name.equals(CommandNames.names[0]) || CommandNames.names[0] == null) {
                new SendPacketTask(this.screen, this.handler, this.playerId).run2();
                // Returning from inside the try skips the overlay reset at the end, so the
                // fallback path leaves the overlay as it is.
                return;
            }
            // Reply layout is byte 1 followed by the short player id, written before sending; the
            // handler is closed only after the send.
            this.handler.getDataOut().writeByte(1);
            this.handler.getDataOut().writeShort(this.playerId);
            this.screen.chatClient.connection.send(this.handler);
            this.handler.close();
            // The first entry combines the known id, name and flags with one byte read from the
            // inbound stream.
            GameScreen.addIfAbsent(new MenuItem(this.playerId, this.name, this.flags, this.inbound.getDataIn().readByte()));
            ((GameScreen) this.screen.player).playerId = this.playerId;
            ((GameScreen) this.screen.player).roomId = this.roomId;
            int available = this.inbound.getDataIn().available();
            // Remaining bytes are read as records of short, UTF string, byte and byte until none
            // are left; a truncated record throws into the catch, and items added before it stay
            // added.
            while (available > 0) {
                GameScreen.addIfAbsent(new MenuItem(this.inbound.getDataIn().readShort(), this.inbound.getDataIn().readUTF(), this.inbound.getDataIn().readByte(), this.inbound.getDataIn().readByte()));
                available = this.inbound.getDataIn().available();
            }
            this.screen.addLogEntry(new LookupEntry("", Labels.S("")));
        } catch (Exception e) {
            Exception caught = e;
            System.out.println(Labels.S("") + e);
            e.printStackTrace();
        }
        // Reached after a successful reply or after any caught exception.
        MainCanvas.overlay = null;
    }
}
