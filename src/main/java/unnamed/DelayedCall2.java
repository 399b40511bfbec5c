/*
 * Callback that keeps an item id and position for a MenuScreen7 and, when run, shows equipment or
 * item info depending on MenuScreen7.mode.
 */
package unnamed;

final class DelayedCall2 implements Callback {
	DelayedCall2(MenuScreen7 owner, short itemId, int x, int y) {
		this.owner = owner;
		this.itemId = itemId;
		this.x = x;
		this.y = y;
	}

	public final void run2() {
		// Modes 0 and 2 show item info; any other mode shows equipment info.
		if(MenuScreen7.mode != 0 && MenuScreen7.mode != 2) {
			this.owner.showEquipInfo(this.itemId, this.x, this.y);
		} else {
			this.owner.showItemInfo(this.itemId, this.x, this.y);
		}

	}

	private MenuScreen7 owner;
	private final short itemId;
	private final int x;
	private final int y;
}
