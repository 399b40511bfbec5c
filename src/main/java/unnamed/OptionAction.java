package unnamed;

import java.util.Vector;

final class OptionAction implements Callback {
    private ItemGridScreen owner;
    private int action;
    public static boolean sideFlag =false;
    public static boolean toggleFlag=true;

    OptionAction(ItemGridScreen owner, int action) {
    	
        SelectionState.d="";
    	this.owner = owner;
        this.action = action;
        this.sideFlag = this.inRange();
        SelectionState.d=String.valueOf(((GridEntry)ItemGridScreen.items.elementAt(ItemGridScreen.c)).name);
    }

    public final void run2() {
        switch(this.action) {
        case 0:
            this.showOptions();
            break;
        case 1:
            ItemGridScreen.reloadGrid();
            break;
        case 2:
        	toggleFlag=!toggleFlag;
            this.showOptions();
            break;
       case 3:
        	SunHud.overlayLine1=Delimiters.text("");
 	        SunHud.overlayActive=true;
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
        return ItemGridScreen.c > 8 && ItemGridScreen.c < 13;
    }
}
