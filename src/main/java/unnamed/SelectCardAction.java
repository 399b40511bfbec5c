/*
 * Finds the config the cursor points at and asks the player to confirm using it. It stops early
 * when selected is past the config list or the player is busy. Only enabled configs whose
 * widthCode equals MenuScreen7.stateIndex are counted, so selected indexes that filtered list.
 */
package unnamed;

final class SelectCardAction implements Callback {
    private MenuScreen7 screen;

    SelectCardAction(MenuScreen7 gridScreen) {
        this.screen = gridScreen;
    }

    public final void run2() {
        screen.clearSelection();
        if (screen.selected >= GameAssets.configs.size()) {
            return;
        } else if (MainCanvas.gameScreen.player.isBusy()) {
            MainCanvas.showMessageUnlessSuppressed(Messages.get(""));
            return;
        } else {
            int slot = 0;
            int size = GameAssets.configs.size();

            for(int i = 0; i < size; ++i) {
                DisplayConfig config;
                if ((config = (DisplayConfig)GameAssets.configs.elementAt(i)).widthCode == MenuScreen7.stateIndex && config.enabled) {
                    // For example, with configs A (matching), B (not matching) and C (matching),
                    // selected 1 picks C.
                    if (slot == screen.selected) {
                        DisplayConfig chosen;
                        chosen = (DisplayConfig)GameAssets.configs.elementAt(i);
                        MainCanvas.showDialog(Messages.get(""), new UseCardAction(this, chosen));
                        return;
                    }

                    ++slot;
                }
            }

        }
    }
}
