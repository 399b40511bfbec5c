/*
 * Callback that shows details at a stored position: a button for an Item2 target, otherwise a
 * label for the first tile whose kind matches the building's tile kind.
 */
package unnamed;

final class TargetActionCommand implements Callback {
    private MenuScreen7 screen;
    private final Object target;
    private final int x;
    private final int y;

    TargetActionCommand(MenuScreen7 screen, Object target, int x, int y) {
        this.screen = screen;
        this.target = target;
        this.x = x;
        this.y = y;
    }

    public final void run2() {
        if (this.target instanceof Item2) {
            MenuScreen7.showButton(this.screen, (Item2) this.target, this.screen.selectable, this.x, this.y);
        } else {
            int length = GameScreen.tiles.length;

            // Stops at the first matching tile; if no tile matches, nothing is shown.
            for (int i = 0; i < length; ++i) {
                if (GameScreen.tiles[i].kind == ((Building) this.target).tileKind) {
                    MenuScreen7.showText(this.screen, MenuScreen7.buildLabel(this.screen, i), this.x, this.y);
                    return;
                }
            }
        }

    }
}
