package unnamed;

// Confirms the recruit message: empties the owner's list of entries.
final class ClearListAction2 implements Callback {
    private RecruitCommand owner;

    ClearListAction2(RecruitCommand owner) {
        this.owner = owner;
    }

    public final void run2() {
        this.owner.owner.entries.removeAllElements();
        this.owner.owner.refresh();
    }
}
