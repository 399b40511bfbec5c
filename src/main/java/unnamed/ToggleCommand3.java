package unnamed;

final class ToggleCommand3 implements Callback
{
	private Screen panel;

	ToggleCommand3(Screen panel2)
	{
		panel = panel2;
	}

	public final void run2()
	{
		Screen.setArmed(panel, true);
	}
}
