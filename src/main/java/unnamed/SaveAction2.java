/*
 * Callback that builds the action menu for the MenuScreen7 it was built with.
 */
package unnamed;

final class SaveAction2 implements Callback
{
    private MenuScreen7 owner;
    
    SaveAction2(final MenuScreen7 owner) {
        this.owner = owner;
    }
    
    public final void run2() {
        MenuScreen7.buildActionMenu(this.owner);
    }
}
