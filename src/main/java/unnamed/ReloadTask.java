/*
 * Callback whose run2 calls onEnter on MainCanvas.gameScreen. The constructor ignores its
 * argument.
 */
package unnamed;

final class ReloadTask implements Callback {
    ReloadTask(final GameScreen2 screen) {
    }

    @Override
    public void run2() {
        MainCanvas.gameScreen.onEnter();
    }
}
