/*
 * Provides two entry points, run2 and run, that find the n-th enabled config whose widthCode
 * matches the current menu state. run2 opens an input box for it, and run opens a dialog. Both
 * hand the config to a RepeatSender. Both return early when the player is over a limit or the
 * selection exceeds the config count.
 */
package unnamed;

// Opens an input or a dialog for the selected enabled config of the current state
final class MenuSelectionThread extends Thread implements Callback {

    private MenuScreen7 canvas;

    // Constructs the thread
    MenuSelectionThread(MenuScreen7 screen) {
        canvas = screen;
    }

    // Finds the selected matching config and shows an input box for it
    @Override
    public final void run2() {
        // The selection is clamped before it is used as a count into the filtered configs.
        canvas.clampSelection();

        // This checks against all configs, not just matching ones. A selection past the last match
        // simply ends the loop with nothing shown.
        if (canvas.selected >= GameAssets.configs.size()) {
            return;
        }

        if (MainCanvas.gameScreen.player.isOverLimit()) {
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
            return;
        }

        int matchedIndex = 0;
        int itemCount = GameAssets.configs.size();

        // Only enabled configs for the current state are counted. With matches at positions 2 and
        // 5, a selection of 1 picks position 5.
        for (int i = 0; i < itemCount; i++) {
            DisplayConfig item = (DisplayConfig) GameAssets.configs.elementAt(i);
            if (item.widthCode == MenuScreen7.stateIndex && item.enabled) {
                if (matchedIndex == canvas.selected) {
                    DisplayConfig selected = (DisplayConfig) GameAssets.configs.elementAt(i);

                    MainCanvas.hud.showInput(Strings.lookup(""), new RepeatSender(this, selected), 1, 10, true);
                    // The hud must also become the overlay for the input box to show.
                    MainCanvas.overlay = MainCanvas.hud;
                    return;
                }
                matchedIndex++;
            }
        }
    }

    /**
     * Does nothing.
     */
    public void reset() { }

    // Finds the selected matching config and shows a dialog for it
    @Override
    public final void run() {
        // This repeats run2's search but shows a dialog instead of an input box.
        canvas.clampSelection();

        if (canvas.selected >= GameAssets.configs.size()) {
            return;
        }

        if (MainCanvas.gameScreen.player.isOverLimit()) {
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
            return;
        }

        int matchedIndex = 0;
        int itemCount = GameAssets.configs.size();

        for (int i = 0; i < itemCount; i++) {
            DisplayConfig item = (DisplayConfig) GameAssets.configs.elementAt(i);
            if (item.widthCode == MenuScreen7.stateIndex && item.enabled) {
                if (matchedIndex == canvas.selected) {
                    DisplayConfig selected = (DisplayConfig) GameAssets.configs.elementAt(i);
                    MainCanvas.showDialog(Strings.lookup(""), new RepeatSender(this, selected));
                    return;
                }
                matchedIndex++;
            }
        }
    }

}
