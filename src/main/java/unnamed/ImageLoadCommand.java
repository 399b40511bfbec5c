package unnamed;

/**
 * Callback that loads an image for the grid screen when entries are set.
 */
final class ImageLoadCommand implements Callback {

    /**
     * Owning grid screen.
     */
    private GridMenuScreen screen;

    /**
     * Creates an image load callback for the grid screen.
     * @param screen owning grid screen
     */
    ImageLoadCommand(GridMenuScreen screen) {
        this.screen = screen;
    }

    public final void run2() {
        if (!GridMenuScreen.gridMenuScreen.entries.equals("")) {
            GridMenuScreen.loadImage(screen, Item2.prefixEach(
                    GridMenuScreen.gridMenuScreen.entries, Labels.label("")),
                    80, 120);
        }
    }
}
