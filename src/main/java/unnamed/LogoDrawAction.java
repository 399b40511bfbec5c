/*
 * Callback that shows the display title, each line given a Labels prefix, on the screen with 80
 * and 120, and repaints.
 */
package unnamed;

final class LogoDrawAction implements Callback {
    private MenuScreen7 screen;

    LogoDrawAction(MenuScreen7 screen) {
        this.screen = screen;
    }

    public final void run2() {
        MenuScreen7.showText(this.screen,Item2.prefixEach(MenuScreen7.display.title,Labels.text("")) , 80, 120);
        MainCanvas.repaintNow();
    }
}
