/*
 * Sends the player's map id as a request with mode 2.
 */
package unnamed;

final class ShowMapAction implements Callback
{    
    ShowMapAction(MenuScreen7 admin) {
        
    }
    
    @Override
    public final void run2() {
    	MainCanvas.gameScreen.chatClient.sendRequest(MainCanvas.gameScreen.player.mapId, (byte) 2);
    }
}
