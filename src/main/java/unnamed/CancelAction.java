package unnamed;

/** Leaves the search results and shows the search form again. */
final class CancelAction implements Callback {
    private ActionMenuBuilder owner;

    CancelAction(ActionMenuBuilder owner) {
        this.owner = owner;
    }

    public final void run2() {
        Board.clearTopLevel(this.owner.owner, true);
    }
}
