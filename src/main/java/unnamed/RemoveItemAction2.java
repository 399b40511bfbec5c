/*
 * A callback that puts the item back into the menu's pool, clears the selected button slot and
 * moves the cursor with repositionCursor(-1).
 */
package unnamed;

final class RemoveItemAction2 implements Callback
{
    private MenuScreen7 owner;
    private final Item2 item;

    RemoveItemAction2(MenuScreen7 menu, Item2 item)
    {
        owner = menu;
        this.item = item;
    }

    public final void run2()
    {
        owner.pool.addElement(item);
        MenuScreen7.getButtons(owner)[owner.selected] = null;
        owner.repositionCursor(-1);
    }
}
