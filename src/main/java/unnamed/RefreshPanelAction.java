/*
 * Switches the input field to its next case mode through cycleCaseMode.
 */
package unnamed;

final class RefreshPanelAction
  implements Callback
{
	private InputField panel;
	
	RefreshPanelAction( InputField panel ) { this.panel = panel; }
	
	public final void run2() { panel.cycleCaseMode(); }
	
}
