/*
 * A callback that runs the screen's right-button action and then resets the MainCanvas state; the
 * screen must be a MenuOverlay.
 */
package unnamed;

final class ResetAction7 implements Callback
{
    private MenuScreen7 owner;

    ResetAction7(MenuScreen7 screen) { owner = screen; }

    public final void run2() { ((MenuOverlay)owner).rightButton.action.run2(); MainCanvas.resetState(); }
}
