/*
 * Callback that looks up the unit with MenuScreen7.selectedId. If it exists, the callback sets its
 * chat-client state to 1; otherwise it runs the overlay's right-button action. Either way it
 * repaints.
 */
package unnamed;

final class ItemActionCommand implements Callback {
    private MenuScreen7 screen;

    ItemActionCommand(MenuScreen7 screen) {
        this.screen = screen;
    }

    public final void run2() {
        BattleUnit unit;
        if((unit = (BattleUnit)MainCanvas.gameScreen.findById(MenuScreen7.selectedId)) != null) {
            MainCanvas.gameScreen.chatClient.setState(unit.code, (byte)1);
        } else {
            ((MenuOverlay)this.screen).rightButton.action.run2();
        }

        MainCanvas.repaintNow();

    }
}
