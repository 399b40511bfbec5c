package unnamed;

final class DelayedShowAction
  implements Action
{
	private Camera view;
	private final int textId;
	
	DelayedShowAction( Camera view, int textId )
	{
		this.view = view;
		this.textId = textId;
	}
	
	public final void run2()
	{
		 Camera.showLabel( view.target, Assets.findEffectType(textId), 500 );
	}
	
}
