/*
 * Shows the title of the effect type numbered textId as a label over the view's target, with 500
 * as showLabel's duration argument.
 */
package unnamed;

final class DelayedShowAction
  implements Callback
{
	private GameScreen2 view;
	private final int textId;
	
	DelayedShowAction( GameScreen2 view, int textId )
	{
		this.view = view;
		this.textId = textId;
	}
	
	public final void run2()
	{
		 GameScreen2.showLabel( view.target, GameAssets.findEffectType((short) textId).titleText, 500 );
	}
	
}
