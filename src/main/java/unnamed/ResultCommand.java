/*
 * Callback that sends an action for the chosen target: for an Item2 it sends the power with code
 * 0; otherwise it treats the target as a Building and sends its tile kind with code 2.
 */
package unnamed;

import java.util.Vector;

final class ResultCommand implements Callback
{
	private final Vector list;

	private final int index;

	private final Object target;

	ResultCommand(MenuScreen7 menuscreen7, Vector vector, int i, Object obj)
	{
		list = vector;
		index = i;
		target = obj;
	}

	public final void run2()
	{
		// The type test reads the list entry at index, while the cast applies to target.
		if ((list.elementAt(index)) instanceof Item2)
			MainCanvas.gameScreen.chatClient.sendAction(((Item2) target).power, 0, 0);
		else
			MainCanvas.gameScreen.chatClient.sendAction(((Building) target).tileKind, 2, 0);
	}
}
