/*
 * Callback that adds one to the Board slot count of the tab for its builder's owner.
 */
package unnamed;

final class CounterIncrementAction implements Callback {
	private ActionMenuBuilder target;

	CounterIncrementAction(ActionMenuBuilder builder) {
		this.target = builder;
	}

	public final void run2() {
		ActionMenuBuilder builder;
		Board.slotCounts[Board.getTabIndex((builder = this.target).owner)]++;
	}
}
