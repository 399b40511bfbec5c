package unnamed;

import java.util.Vector;

/**
 * Sends a use action for the target: kind 0 with its power when the list element at index is an
 * Item2, otherwise kind 2 with its tile kind as a Building.
 */
final class ItemUseAction implements Callback
{
    private final Vector items;
    private final int index;
    private final Object target;
    
    ItemUseAction(MenuScreen7 owner, Vector items, int index, Object object) {
        this.items = items;
        this.index = index;
        this.target = object;
    }
    
    @Override
    public final void run2() {
        if (this.items.elementAt(this.index) instanceof Item2) {
        	MainCanvas.gameScreen.chatClient.sendAction(((Item2)this.target).power, 0, 0);
        }
        else {
        	MainCanvas.gameScreen.chatClient.sendAction(((Building)this.target).tileKind, 2, 0);
        }
    }
}
