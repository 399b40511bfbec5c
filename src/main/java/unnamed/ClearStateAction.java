/*
 * Callback that sends code 0 with the dialog's quest slot and prompt type, then ends the dialog
 * and resets the canvas.
 */
package unnamed;

final class ClearStateAction implements Callback {
	private DialogSequence sequence;

	ClearStateAction(DialogSequence sequence) {
		this.sequence = sequence;
	}

	public final void run2() {
		PacketSender.getInstance().sendByteShortByte(0, sequence.questSlot, sequence.promptType);
		sequence.active = false;
		MainCanvas.resetState();
	}
}
