/*
 * Sends a removal packet (code 2) carrying the selected entry's index, removes the entry locally
 * and steps the selection back one. The selection is clamped at 0, so removing the first or only
 * entry leaves it at 0.
 */
package unnamed;

final class RemoveItemCommand2 implements Callback {
    private MenuScreen3 owner;

    RemoveItemCommand2(MenuScreen3 owner) {
        this.owner = owner;
    }

    public final void run2() {
        PacketSender.getInstance().sendStringOrInt(null, (byte)2, ((LookupEntry)this.owner.items.elementAt(MenuScreen3.selectedIndex)).index);
        this.owner.items.removeElementAt(MenuScreen3.selectedIndex);
        --MenuScreen3.selectedIndex;
        if(MenuScreen3.selectedIndex < 0) {
            MenuScreen3.selectedIndex = 0;
        }

    }
}
