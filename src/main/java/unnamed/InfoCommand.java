/*
 * Callback that takes the owner menu's selected entry from the shared list and shows its label and
 * text in a dialog whose action wraps this command.
 */
package unnamed;

import java.util.Vector;

final class InfoCommand implements Callback {

	final MenuScreen7 owner;
	private final Vector items;

	InfoCommand(MenuScreen7 owner, Vector items) {
		this.owner = owner;
		this.items = items;
	}

	public final void run2() {
		// The owner's selected index must be a valid position in items holding a TextInfo, or the
		// lookup or cast throws.
		TextInfo info = (TextInfo) items.elementAt(owner.selected);
		MainCanvas.showDialog((new StringBuffer(MenuStrings.decode(""))).append(info.label).append(MenuStrings.decode("")).append(info.text).append(MenuStrings.decode("")).toString(), new ApplyAction(this));

	}
}
