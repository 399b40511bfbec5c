package unnamed;

final class ClearListCommand implements Action {

    private MinimumCountAction action;

    ClearListCommand(MinimumCountAction action) {
        this.action = action;
    }

    public final void run2() {
        MenuView.getInstance().sendTypedVector(1, action.game.items);
        GameCanvas.showText(Strings.lookup(""), false);
        action.game.items.removeAllElements();
    }
}
