/*
 * Callback that clears the main canvas overlay when run.
 */
package unnamed;

final class ClearLevelCommand implements Callback {
    public final void run2() {
        MainCanvas.overlay = null;
    }
}
