/*
 * Resets the owner's menus and then the canvas, in that order.
 */
package unnamed;

final class ResetAction implements Callback
{
    private MenuScreen7 owner;
    
    ResetAction(MenuScreen7 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run2() {
        this.owner.resetMenus();
        MainCanvas.resetCanvas();
    }
}
