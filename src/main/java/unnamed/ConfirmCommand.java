package unnamed;

// The first entry of the menu on another player (GameScreen2.showActionMenu): acts on the player as the client
// does on a unit it reaches.
final class ConfirmCommand implements Callback {

    private GameScreen2 owner;

    ConfirmCommand(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        owner.chatClient.sendIntShort(owner.target.kind, owner.target.id);
    }
}
