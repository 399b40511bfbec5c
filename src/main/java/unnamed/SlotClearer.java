/*
 * Callback that empties one slot: it clears the selection, sends the slot index via PacketSender,
 * removes the selected item from the parent's owner list, zeroes that slot's count and closes the
 * overlay.
 */
package unnamed;

final class SlotClearer implements Callback {
    private OpenDialogAction parent;
    private final int slotIndex;

    SlotClearer(final OpenDialogAction parent, int slotIndex) {
        this.parent = parent;
        this.slotIndex = slotIndex;
    }

    public final void run2() {
        MainCanvas.clearSelection();
        PacketSender.getInstance().sendShortNoFlush2((short) this.slotIndex);
        this.parent.owner.items.removeElementAt(this.parent.owner.selected);
        MainCanvas.gameScreen.player.slotCounts[this.slotIndex] = 0;
        MainCanvas.overlay = null;
    }
}
