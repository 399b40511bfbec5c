/*
 * Callback that marks the settings panel as armed.
 */
package unnamed;

final class ToggleCommand3 implements Callback
{
	private SettingsMenu panel;

	ToggleCommand3(SettingsMenu panel2)
	{
		panel = panel2;
	}

	public final void run2()
	{
		SettingsMenu.setArmed(panel, true);
	}
}
