package unnamed;

/**
 * Callback that loads an image for the grid screen when entries are set.
 */
final class ImageLoadCommand implements Callback {

    /**
     * Owning grid screen.
     */
    private MenuScreen7 screen;

    /**
     * Creates an image load callback for the grid screen.
     * @param screen owning grid screen
     */
    ImageLoadCommand(MenuScreen7 screen) {
        this.screen = screen;
    }

    public final void run2() {
        if (!MenuScreen7.display.caption.equals("")) {
            MenuScreen7.showText(screen, Item2.prefixEach(
                    MenuScreen7.display.caption, Labels.label("")),
                    80, 120);
        }
    }
}
