package unnamed;

final class SelectCardAction implements Callback {
    private GridMenuScreen screen;

    SelectCardAction(GridMenuScreen gridScreen) {
        this.screen = gridScreen;
    }

    public final void run2() {
        screen.clearSelection();
        if (screen.cursor >= Assets.configs.size()) {
            return;
        } else if (MainCanvas.gameScreen.player.isBusy()) {
            MainCanvas.showMessageUnlessSuppressed(Messages.get(""));
            return;
        } else {
            int slot = 0;
            int size = Assets.configs.size();

            for(int i = 0; i < size; ++i) {
                DisplayConfig config;
                if ((config = (DisplayConfig)Assets.configs.elementAt(i)).widthCode == GridMenuScreen.stateIndex && config.enabled) {
                    if (slot == screen.cursor) {
                        DisplayConfig chosen;
                        chosen = (DisplayConfig)Assets.configs.elementAt(i);
                        MainCanvas.showDialog(Messages.get(""), new UseCardAction(this, chosen));
                        return;
                    }

                    ++slot;
                }
            }

        }
    }
}
