package unnamed;

// Opens the item screen in its third layout (mode 3); the quick panel's entry after
// ShowChatAction (mode 2), in the place GameScreen2's NPC menu gives OpenMapAction.
final class LoadMapAction implements Callback {
    private GameScreen2 owner;

    LoadMapAction(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        InventoryScreen.getInstance().onEnter(this.owner);
        InventoryScreen.getInstance().setMode((byte) 3, false);
        InventoryScreen.getInstance().title = Strings.decode("");
    }
}
