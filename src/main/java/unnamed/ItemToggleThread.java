package unnamed;

// Quick-menu tool entry (MenuOverlay right-edge menu): runs the item tool behind the parsed code,
// the same codes ActionThread handles (1996 toggles, 1997/1998 store, 1999 the sub menu ...).
public class ItemToggleThread extends Thread implements Callback {
    int actionId;
    private Item2 item;

    ItemToggleThread(int id, Item2 item) {
        this.actionId = id;
        this.item = item;
    }

    @Override
    public final void run2() {
        new ActionThread(this.item, this.actionId).run2();
    }
}
