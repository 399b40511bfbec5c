/*
 * Callback that sends a removal packet for one item record's altId, shows a notice, and drops the
 * entry at the stored index from the screen's list.
 */
package unnamed;

final class RemoveItemCommand implements Callback {

    RemoveItemCommand(MenuScreen7 menuscreen7, ItemRecord itemrecord, int i) {
        screen = menuscreen7;
        target = itemrecord;
        index = i;
    }

    public final void run2() {
        PacketSender.getInstance().sendShortByteFlush(target.altId, (byte) 1);
        MainCanvas.showText(Labels.C(""), true);
        // The index is fixed at construction, so the list must not have shifted before this runs.
        screen.items.removeElementAt(index);
    }

    private MenuScreen7 screen;
    private final ItemRecord target;
    private final int index;
}
