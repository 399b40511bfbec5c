/*
 * Callback that disconnects the network client, then enters the main menu.
 */
package unnamed;

final class CloseAction implements Callback {

    CloseAction(ItemSelectScreen screen) {
    }

    public final void run2() {
        NetworkClient.getInstance().disconnect();
        MainCanvas.mainMenu.onEnter();
    }
}
