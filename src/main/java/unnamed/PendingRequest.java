package unnamed;

// the player the party tool invites once the server has made the party (CommandNames.kickPlayer)
final class PendingRequest {
    public static short targetId = -1;
}
