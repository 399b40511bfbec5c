package unnamed;

// Decrements the tab height counter of the tab owning this menu
final class DecrementCounterAction implements Callback {

    private ActionMenuBuilder target;

    // Creates an action that reduces the counter for the tab owning the given menu
    DecrementCounterAction(ActionMenuBuilder menu) {
        target = menu;
    }

    // Decrements the counter value for the associated tab
    public final void run2() {
        ActionMenuBuilder menu;
        Board.slotCounts[Board.getTabIndex((menu = target).owner)]--;
    }
}
