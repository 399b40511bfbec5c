/*
 * Deactivates the dialog sequence, rewinds its cursor to zero, then calls MainCanvas.resetAll.
 */
package unnamed;

final class ResetStateAction2 implements Callback {
    private DialogSequence game;

    ResetStateAction2(DialogSequence sequence) {
        this.game = sequence;
    }

    @Override
    public final void run2() {
        this.game.active = false;
        this.game.cursor = 0;
        MainCanvas.resetAll();
    }
}
