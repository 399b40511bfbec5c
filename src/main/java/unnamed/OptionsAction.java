/*
 * Opens a menu of the owner's labels, with SelectItemCallback and ReturnToGameAction as its two
 * callbacks.
 */
package unnamed;

final class OptionsAction implements Callback
{
    final SlotScreen owner;
    
    OptionsAction(SlotScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run2() {
        MainCanvas.showMenu(Strings.get(""), this.owner.labels, new SelectItemCallback(this), new ReturnToGameAction(this));
    }
}
