/*
 * Marks AutoPlayer3 busy, removes the overlay, enters the item list screen, then disconnects from
 * the network.
 */
package unnamed;

final class QuitAction implements Callback {
    QuitAction(GameScreen2 screen) {
    }

    public final void run2() {
        AutoPlayer3.busy = true;
        MainCanvas.overlay = null;
        ItemListScreen2.getInstance().onEnter();
        NetworkClient.getInstance().disconnect();
    }
}
