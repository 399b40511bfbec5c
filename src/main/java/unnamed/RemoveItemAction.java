/*
 * Callback that removes the selected entry from a page: it sends the entry's name, deletes it from
 * both items and spareItems, moves the selection up and clamps it at 0, relayouts, then recomputes
 * the scroll limit and shows a message.
 */
package unnamed;

final class RemoveItemAction implements Callback {

    private ShowListAction2 owner;

    RemoveItemAction(ShowListAction2 owner) {
        this.owner = owner;
    }

    public final void run2() {
        ShowListAction2 action;
        // The name is read before removal, because afterwards the index points at the next entry.
        PacketSender.getInstance().sendStringOnly(((BattleUnit) (action = this.owner).page.items.elementAt(MenuScreen3.selectedIndex)).name);
        ShowListAction2 action1;
        (action1 = this.owner).page.items.removeElementAt(MenuScreen3.selectedIndex);
        ShowListAction2 action2;
        (action2 = this.owner).page.spareItems.removeElementAt(MenuScreen3.selectedIndex);
        MenuScreen3.selectedIndex--;
        if (MenuScreen3.selectedIndex < 0) {
            MenuScreen3.selectedIndex = 0;
        }

        MenuScreen3.relayout((action = this.owner).page);

        ShowListAction2 action3;
        // maxScroll is the total item height minus the page height less 32, floored at 0; e.g. 10
        // items of 20 pixels on a 200-pixel page give 200 - 168 = 32.
        if ((MenuScreen3.maxScroll = (action3 = this.owner).page.items.size() * MenuScreen3.getItemHeight(action3.page) - (MenuScreen3.getHeight((action3 = this.owner).page) - 32)) < 0) {
            MenuScreen3.maxScroll = 0;
        }

        MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
    }
}
