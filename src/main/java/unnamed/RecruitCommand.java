/*
 * Callback that shows a plain message when the owner has fewer than 3 entries, and otherwise a
 * message built around randomInRange of the active index, with a ClearListAction2 follow-up.
 */
package unnamed;

final class RecruitCommand implements Callback {
    final MenuScreen7 owner;

    RecruitCommand(MenuScreen7 menuScreen) {
        this.owner = menuScreen;
    }

    public final void run2() {
        if (this.owner.entries.size() < 3) {
            MainCanvas.showMessage(MessageStrings.decode(""));
        } else {
            MainCanvas.showMessage(MessageStrings.decode("") + MainCanvas.randomInRange(this.owner.activeIndex) + MessageStrings.decode(""), new ClearListAction2(this));
        }
    }
}
