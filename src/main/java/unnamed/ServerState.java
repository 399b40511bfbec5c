package unnamed;

// Counter of server messages: PacketDispatcher raises it on every message it handles, so a
// tool (CommandThread's start-up sequence) can wait until its request has been answered.
public final class ServerState {
    public static short sequence;
}
