/*
 * Menu callbacks for ItemGridScreen, chosen by the action number. 0 shows an options menu with one
 * entry that builds action 1. 1 reloads the grid. 2 flips toggleFlag and reopens the options. 3
 * raises the SunHud overlay and starts a GameLoopThread with the settings menu. Static flags are
 * shared by every instance.
 */
package unnamed;

import java.util.Vector;

final class OptionAction implements Callback {
    private ItemGridScreen owner;
    private int action;
    public static boolean sideFlag =false;
    public static boolean toggleFlag=true;
    public static boolean showing;      // GameLoopThread also sends the status while set

    OptionAction(ItemGridScreen owner, int action) {
    	
        // Each construction resets SelectionState.d and then sets it to the selected grid item's
        // label. items must therefore hold an element at selectedIndex, or elementAt throws.
        SelectionState.d="";
    	this.owner = owner;
        this.action = action;
        // Recomputed on every construction, so it reflects the selection at the time the newest
        // action was built.
        this.sideFlag = this.inRange();
        SelectionState.d=String.valueOf(((DrawableEntry)ItemGridScreen.items.elementAt(ItemGridScreen.selectedIndex)).label);
    }

    public final void run2() {
        switch(this.action) {
        case 0:
            this.showOptions();
            break;
        case 1:
            ItemGridScreen.getInstance().reload();
            break;
        case 2:
        	toggleFlag=!toggleFlag;
            this.showOptions();
            break;
       case 3:
        	SunHud.overlayLine1=Delimiters.text("");
 	        SunHud.overlayActive=true;
        	// The overlay flag is set before the thread starts, so the thread sees it from its
        	// first run.
        	Thread  showOverlay= new Thread(new GameLoopThread(SettingsMenu.getInstance()));
 	       showOverlay. start();break;
   	       
        }

    }

    public void showOptions() {
        Vector list= new Vector();
        list.addElement(new MenuItem2(Strings.text(""), new OptionAction(this.owner, 1)));
        
        MainCanvas.messageBox.show(list, 3);
    }

    public boolean inRange() {
        // True only for indices 9 through 12.
        return ItemGridScreen.selectedIndex > 8 && ItemGridScreen.selectedIndex < 13;
    }
}
