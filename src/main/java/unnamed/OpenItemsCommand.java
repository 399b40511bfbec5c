package unnamed;

// An entry of the built-in menu of NPC type 10 (GameScreen2.openSubmenu): asks the server for the NPC's menu.
final class OpenItemsCommand implements Callback {

    private GameScreen2 owner;

    OpenItemsCommand(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        PacketSender.getInstance().sendByteFlushTick(owner.target.getMaxValue());
    }
}
