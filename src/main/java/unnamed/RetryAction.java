/*
 * Callback that re-enters the MenuScreen singleton. The stored game screen is not used when it
 * runs.
 */
package unnamed;

final class RetryAction implements Callback {
    private GameScreen2 owner;

    RetryAction(GameScreen2 screen) {
        this.owner = screen;
    }

    @Override
    public final void run2() {
        MenuScreen.getInstance().onEnter();
    }
}
