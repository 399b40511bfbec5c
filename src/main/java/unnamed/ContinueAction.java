/*
 * Confirms the pending choice by sending the owner's selected index as a byte and its base level
 * as a short, logs both values, then closes the overlay.
 */
package unnamed;

final class ContinueAction implements Callback
{
    private MainMenuAction menu;
    
    ContinueAction(final MainMenuAction menu) {
        this.menu = menu;
    }
    
    @Override
    public final void run2() {
    	PacketSender.getInstance().sendShortByteRev((byte)this.menu.owner.selected, (short) this.menu.owner.baseLevel);
    	System.out.println((byte)this.menu.owner.selected + Strings.get("") + this.menu.owner.baseLevel);
        MainCanvas.overlay = null;
    }
}
