/*
 * Callback that returns the canvas to the menu; its constructor argument is not kept.
 */
package unnamed;

final class ReturnToMenuAction2 implements Callback {
    ReturnToMenuAction2(final RunAction runAction) {
    }

    public final void run2() {
        MainCanvas.returnToMenu();
    }
}
