/*
 * Callback that clears pending input and sends a request packet tagged with the owner's pending
 * counter, incremented first.
 */
package unnamed;

final class SendCommand implements Callback {

	private MenuScreen3 owner;

	SendCommand(MenuScreen3 owner) {
		this.owner = owner;
	}

	public final void run2() {
		MainCanvas.flushInput();
		// Mode 1 sends the selected unit's slot; any other mode sends the mode value itself.
		if (MenuScreen3.getMode(owner) == 1) {
			PacketSender.getInstance().sendByteIntNoFlush(((BattleUnit) owner.items.elementAt(MenuScreen3.selectedIndex)).slot, ++owner.pendingCount);
		} else {
			PacketSender.getInstance().sendByteBytePairReset(MenuScreen3.getMode(owner), ++owner.pendingCount);
		}
	}

}
