package unnamed;

final class ResetCommand4 implements Callback
{
	private MessageScreen2 screen;

	ResetCommand4(MessageScreen2 messagescreen2)
	{
		screen = messagescreen2;
	}

	public final void run2()
	{
		MessageScreen2.getParent(screen).onEnter();
	}
}
