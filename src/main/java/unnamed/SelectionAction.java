/*
 * Sends a command with byte 1 for the unit at the game screen's selected index, or runs the
 * overlay's right-button action when there is no unit, then closes the screen.
 */
package unnamed;

final class SelectionAction implements Callback {
    private MenuScreen7 screen;

    SelectionAction(MenuScreen7 screen) {
        this.screen = screen;
    }

    public final void run2() {
        BattleUnit selected =
                (BattleUnit) MainCanvas.gameScreen.getUnitAt(MainCanvas.gameScreen.selectedIndex);
        if (selected != null) {
            MainCanvas.gameScreen.chatClient.sendCommand(selected.code, (byte) 1);
        } else {
            ((MenuOverlay) this.screen).rightButton.action.run2();
        }

        MainCanvas.popScreen();
    }
}
