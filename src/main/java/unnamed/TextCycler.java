/*
 * Asks for a text of 1 to 30 characters, saves it in the record store and animates it on this
 * thread, publishing each frame in the static text field. Mode 0 opens the input box with a mode 1
 * cycler as its callback, and mode 1 validates the text and starts the loop, which runs until
 * running is cleared.
 */
package unnamed;

public class TextCycler extends Thread implements Callback
{
	public static boolean running;
	public static String text;
	public static int counter;
	int mode;

	static
	{
		running = false;
		// Reuses the saved text when the record store has one, and otherwise uses a default
		// string.
		text = RecordStoreUtil.readString(Strings.getString("")) != null ? RecordStoreUtil.readString(Strings.getString("")) : Strings.getString("");
		counter = 0;
	}

	TextCycler(int mode)
	{
		this.mode = mode;
	}

	@Override
	public final void run2()
	{
		switch (mode)
		{
		case 0:
			running = false;
			// A fresh instance is needed because a Thread can be started only once.
			MainCanvas.hud.show(Strings.getString(""), new TextCycler( 1), 0, 30, true);
			MainCanvas.overlay = MainCanvas.hud;
			break;

		case 1:
			try
			{
				String textWanted = MainCanvas.hud.box.getText();
				int len;
				if ((len = textWanted.length()) < 1 || len > 30)
					return;

				text = textWanted;
				RecordStoreUtil.saveString(Strings.getString(""), textWanted);
				MainCanvas.overlay = null;
				MainCanvas.currentScreen = MainCanvas.gameScreen;
				running = true;
				start();
				break;
			} catch (Exception e)
			{
				MainCanvas.showMessageUnlessSuppressed(Strings.getString(""));
			}
			break;
		}
	}

	@Override
	public final void run()
	{
		// The source is read once, because the loop keeps overwriting the static text with frames.
		String text = TextCycler.text.toLowerCase();
		int textLength;
		char[] textChars = new char[textLength = text.length()];
		for (int i = 0; i < textLength; i++)
			textChars[i] = ' ';
		int cursor = 0;
		boolean typing = true;
		boolean bold = false;
		// One character changes every 190 ms, so "ab" shows "a ", "ab", "Ab", "AB", " B", "  " and
		// then starts again in lowercase.
		while (running)
		{
			try
			{
				char ch;
				if (typing)
				{
					ch = text.charAt(cursor);
					if (bold)
						ch = Character.toUpperCase(ch);
					textChars[cursor] = ch;
					if (++cursor >= textLength)
					{
						cursor = 0;
						if (bold)
						{
							bold = false;
							typing = false;
						} else
						{
							bold = true;
						}
					}
				} else
				{
					textChars[cursor] = ' ';
					if (++cursor >= textLength)
					{
						cursor = 0;
						typing = true;
					}
				}
				TextCycler.text = new String(textChars);
				Thread.sleep(190L);
				continue;
			} catch (Exception e)
			{
			}
		}
	}
}
