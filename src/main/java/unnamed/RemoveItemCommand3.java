package unnamed;

/** Closes the chat tab that is open (the system tab, index 0, is never offered). */
final class RemoveItemCommand3 implements Callback {
    private SubMenuAction owner;

    RemoveItemCommand3(SubMenuAction owner) {
        this.owner = owner;
    }

    public final void run2() {
        Inventory inventory = this.owner.owner;
        Inventory.getTabs(inventory).removeElementAt(Inventory.getSelectedIndex(inventory));
        Inventory.setSelectedIndex(inventory, 0);
        Inventory.reloadTab(inventory);
    }
}
