package unnamed;

// Opens the item screen in its fourth layout (mode 4: three slots); one of the NPC menu's
// and the quick panel's entries beside SelectPlayerAction (1), ResetSessionCallback (0),
// ShowChatAction (2) and LoadMapAction (3).
final class SelectCommand implements Callback {
    private GameScreen2 owner;

    SelectCommand(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        InventoryScreen.getInstance().onEnter(this.owner);
        InventoryScreen.getInstance().setMode((byte) 4, false);
        InventoryScreen.getInstance().title = Strings.decode("");
    }
}
