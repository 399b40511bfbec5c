package unnamed;

// Asks for confirmation when the player has a pending action and a special item, otherwise shows a message
final class ConfirmRequestAction implements Callback {

    private MenuScreen7 owner;

    // Constructs the action with a reference to the menu screen
    ConfirmRequestAction(MenuScreen7 screen) {
        owner = screen;
    }

    // Shows a choice dialog if the player has a special item, otherwise a message depending on the screen state
    public final void run2() {
        if (MainCanvas.gameScreen.player.buttonRects != null) {
            if (BattleUnit.hasSpecialItem()) {
                MainCanvas.showChoice(Strings.lookup("") + 0 + Strings.lookup("") + Strings.lookup("") + Strings.lookup(""), new ContinueAction3(this), new PendingReset(this));
            } else {
                MainCanvas.showMessageUnlessSuppressed(MenuScreen7.currentData[MenuScreen7.stateIndex] != 21 ? Strings.lookup("") : Strings.lookup(""));
            }
        }
    }
}
