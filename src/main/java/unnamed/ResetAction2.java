/*
 * Callback that resets the game screen, then sets the picker's selection back to zero and empties
 * its label list.
 */
package unnamed;

final class ResetAction2 implements Callback {
    private CellPickerScreen screen;

    ResetAction2(CellPickerScreen _screen) {
        screen = _screen;
    }

    public final void run2() {
        MainCanvas.gameScreen.reset();
        screen.selected = 0;
        screen.labels.removeAllElements();
    }
}
