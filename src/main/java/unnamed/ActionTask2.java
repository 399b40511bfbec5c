/*
 * Callback for an item in a MenuScreen7: while the item is not yet loaded, the first run marks it
 * loaded and sends its power with the player id; later runs show its description.
 */
package unnamed;

final class ActionTask2 implements Callback {
	ActionTask2(MenuScreen7 owner, Item2 target) {
		this.owner = owner;
		this.target = target;
	}

	public final void run2() {
		if (!this.target.loaded) {
			this.target.loaded = true;
			PacketSender.getInstance().sendTwoShorts(this.target.power, MainCanvas.gameScreen.player.playerId);
		} else {
			MenuScreen7.showText(this.owner, this.target.buildDescription(false), this.owner.selected % this.owner.columns * 18 - MenuScreen7.scrollY, this.owner.viewHeight);
		}

	}

	private MenuScreen7 owner;
	private final Item2 target;
}
