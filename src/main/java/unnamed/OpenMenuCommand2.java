package unnamed;

final class OpenMenuCommand2 implements Callback
{
	private GameScreen2 screen;

	private final int menuId;

	OpenMenuCommand2(GameScreen2 gamescreen2, int i)
	{
		screen = gamescreen2;
		menuId = i;
	}

	public final void run2()
	{
		GameScreen2.showLabel(screen.target, GameAssets.randomText(menuId), 500);
	}
}
