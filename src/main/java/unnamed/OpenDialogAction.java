package unnamed;

/** Shows a dialog whose handler receives this action and the slot index. */
final class OpenDialogAction implements Callback {
	final MenuScreen7 owner;
	
    private final int slotIndex;

    OpenDialogAction(MenuScreen7 parent, int slotIndex) {
    	owner = parent;
        this.slotIndex = slotIndex;
    }

    public final void run2() {
        MainCanvas.showDialog(Strings.O(""), new SlotClearer(this, this.slotIndex));
    }
}
