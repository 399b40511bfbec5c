package unnamed;

/** Menu entry of the own-items tab: sell the selected item for a price range. */
final class ReturnTask implements Callback {
    private Board owner;

    ReturnTask(Board owner) {
        this.owner = owner;
    }

    public final void run2() {
        this.owner.showNameInput();
    }
}
