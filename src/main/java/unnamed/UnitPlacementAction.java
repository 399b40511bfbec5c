/*
 * Shows the placed object at x, y. An Item2 appears as a button using the owner's selectingScreen
 * flag; any other object is treated as a Drop whose label is found by its tile index.
 */
package unnamed;

final class UnitPlacementAction implements Callback
{
    private MenuScreen7 owner;
    private final Object unit;
    private final int x;
    private final int y;
    
    UnitPlacementAction(MenuScreen7 owner, Object object, int x, int y) {
        this.owner = owner;
        this.unit = object;
        this.x = x;
        this.y = y;
    }
    
    @Override
    public final void run2() {
        if (this.unit instanceof Item2) {
            MenuScreen7.showButton(this.owner, (Item2)this.unit, this.owner.selectingScreen, this.x, this.y);
        }
        else {
            // Searches the tiles in order; the first matching id wins, and nothing is shown when
            // none matches.
            for (int i = GameScreen.tiles.length, j = 0; j < i; ++j) {
                if (GameScreen.tiles[j].id == ((Drop)this.unit).id) {
                    MenuScreen7.showText(this.owner, MenuScreen7.buildLabel(this.owner, j), this.x, this.y);
                    return;
                }
            }
        }
    }
}
