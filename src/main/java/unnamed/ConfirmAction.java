package unnamed;

final class ConfirmAction implements Callback {

    private MenuScreen6 screen;
    // GameScreen2's forms: its right soft key (no key), and an entry of its list (key and value)
    private GameScreen2 game;
    private String key;
    private String value;

    ConfirmAction(MenuScreen6 menu) {
        this.screen = menu;
    }

    ConfirmAction(GameScreen2 game) {
        this.game = game;
    }

    ConfirmAction(GameScreen2 game, String key, String value) {
        this.game = game;
        this.key = key;
        this.value = value;
    }

    public final void run2() {
        if (this.game != null) {
            if (this.key == null) {
                // the right soft key: the menu on the player chosen as target (showActionMenu has no other caller;
                // without a target it offers the player's own dialog); `*` opens the chat line
                this.game.showActionMenu();
            } else if (!this.key.equals(Strings.O(""))) {
                MainCanvas.showChoice(Strings.O(""), new FallbackTask(this), new MessageAction(this));
            } else {
                this.game.showDetail(this.value);
            }
            return;
        }
        if (!MenuScreen6.isMessageShown(this.screen) || MainCanvas.loading) {
            this.screen.handler.run2();
        } else {
            MenuScreen6.clearMessage(this.screen, false);
            ((MenuOverlay) this.screen).centerButton = this.screen.exitItem;
            ((MenuOverlay) this.screen).leftButton = this.screen.menuItem;
            this.screen.dialog.show();
        }
    }
}
