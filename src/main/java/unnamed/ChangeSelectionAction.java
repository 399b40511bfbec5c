/*
 * Sends the code of the global menu item at the owner's selected index as a request with mode 0.
 */
package unnamed;

final class ChangeSelectionAction implements Callback
{
    private MenuScreen7 owner;
    
    ChangeSelectionAction(MenuScreen7 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run2() {
    	MainCanvas.gameScreen.chatClient.sendRequest(((MenuItem)GameScreen.menuItems.elementAt(this.owner.selected)).code, (byte) 0);
    }
}
