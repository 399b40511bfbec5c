/*
 * Sends request 0 with mode 1; the owner argument is not kept.
 */
package unnamed;

final class ExitAction implements Callback
{    
    ExitAction(MenuScreen7 activeMainMenu) {
        
    }
    
    @Override
    public final void run2() {
    	MainCanvas.gameScreen.chatClient.sendRequest(0, (byte) 1);
    }
}
