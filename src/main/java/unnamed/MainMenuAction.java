/*
 * One callback class covers three menu steps chosen by action. Action 0 opens a two-entry box
 * whose entries are new instances with actions 2 and 1, action 1 starts an AutoTrader, and action
 * 2 asks for confirmation with ContinueAction or NoopAction as the answers. Any other value does
 * nothing.
 */
package unnamed;

import java.util.Vector;

final class MainMenuAction implements Callback
{
    final MenuScreen7 owner;
    int action;
    
    MainMenuAction(final MenuScreen7 owner, final int action) {
        this.owner = owner;
        this.action = action;
    }
    
    public void showMainMenu() {
        final Vector vector = new Vector();
        vector.addElement(new MenuItem2(Strings.get(""), new MainMenuAction(this.owner, 2)));
        vector.addElement(new MenuItem2(Strings.get(""), new MainMenuAction(this.owner, 1)));
        MainCanvas.messageBox.show(vector, 0);
    }
    
    @Override
    public final void run2() {
        switch (this.action) {
            case 0: {
                this.showMainMenu();
                break;
            }
            case 1: {
                SunHud.overlayActive = true;
                // The trader reads its code and level from static fields, so they are set before
                // start.
                AutoTrader.lastCode = this.owner.selected;
                AutoTrader.lastLevel = this.owner.baseLevel;
                new AutoTrader().start();
                break;
            }
            case 2: {
                MainCanvas.showChoice(Labels.get("") + MenuScreen7.caption + Labels.get(""), new ContinueAction(this), new NoopAction(this));
                break;
            }
        }
    }
}
