package unnamed;

final class RefreshPanelAction
  implements Action
{
	private DialogBox panel;
	
	RefreshPanelAction( DialogBox panel ) { this.panel = panel; }
	
	public final void run2() { panel.refreshLayout(); }
	
}
