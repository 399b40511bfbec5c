/*
 * Callback that sends its code and name, with the trimmed text of both input fields, through the
 * screen's chat client, then shows a message.
 */
package unnamed;

final class SubmitCommand implements Callback
{
	private GameScreen2 screen;

	private final int code;

	private final String name;

	private final InputField firstField;

	private final InputField secondField;

	SubmitCommand(GameScreen2 gamescreen2, int i, String s, InputField first, InputField second)
	{
		code = i;
		name = s;
		firstField = first;
		secondField = second;
		screen = gamescreen2;
	}

	public final void run2()
	{
		screen.chatClient.sendStringTriple(code, name, firstField.getText().trim(), secondField.getText().trim());
        MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
    }
}
