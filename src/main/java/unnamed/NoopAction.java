/*
 * Closes the overlay without sending anything; it serves as the decline answer.
 */
package unnamed;

final class NoopAction implements Callback
{
    
    NoopAction(final MainMenuAction mainMenuAction) {
    	
    }
    
    @Override
    public final void run2() {
        MainCanvas.overlay = null;
    }
}
