/*
 * Callback that refreshes the login screen it was built with.
 */
package unnamed;

final class SceneRefreshCommand implements Callback
{
	private LoginScreen scene;

	SceneRefreshCommand(LoginScreen scene2)
	{
		scene = scene2;
	}

	public final void run2()
	{
		scene.refresh();
	}
}
