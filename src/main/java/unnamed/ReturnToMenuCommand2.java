/*
 * Callback that sends typed vector 0 with no data, then returns to the menu.
 */
package unnamed;

final class ReturnToMenuCommand2 implements Callback {
    ReturnToMenuCommand2(GameScreen2 screen) {
    }

    public final void run2() {
        PacketSender.getInstance().sendTypedVector(0, null);
        MainCanvas.returnToMenu();
    }
}
