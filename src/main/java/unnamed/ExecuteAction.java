package unnamed;

final class ExecuteAction
implements Action {
    private MenuScreen7 screen;

    public final void execute() {
        this.screen.clearState();
        GameCanvas.gameScreen.chatClient.sendFourShort(GameCanvas.gameScreen.player.entityId);
        ((MenuState)this.screen).leftButton = new MenuItem(Labels.get(""), new ClearStateCommand2(this));
    }

    ExecuteAction(MenuScreen7 menuScreen7) {
        this.screen = menuScreen7;
    }
}
