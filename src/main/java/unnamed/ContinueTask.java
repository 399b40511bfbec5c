/*
 * Callback that runs the right-button action of the owner's MenuOverlay controller, then resets
 * the screen through MainCanvas.
 */
package unnamed;

final class ContinueTask implements Callback
{

    private MenuController owner;

    ContinueTask(MenuController pkt)
    {
        owner = pkt;
    }

    public final void run2()
    {
        MenuController menuController = owner;

        ((MenuOverlay) menuController.controller).rightButton.action.run2();
        MainCanvas.resetScreen();
    }
}
