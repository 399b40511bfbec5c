/*
 * Callback that restarts the MenuScreen7 it was built with.
 */
package unnamed;

final class RestartAction implements Callback
{
    private MenuScreen7 owner;
    
    RestartAction(final MenuScreen7 owner) {
        this.owner = owner;
    }
    
    public final void run2() {
        this.owner.restart();
    }
}
