/*
 * Allocates GameScreen2.grid from LevelMap's height and width and sets mapState to 2 while the
 * loading indicator shows. A failure is printed, and loading is hidden either way.
 */
package unnamed;

final class BufferAllocator  implements Callback
{
   BufferAllocator(GameScreen2 screen)  
	{
		super();
	}

	public final void run2()
	{
		MainCanvas.showLoading();
		try  
		{
			GameScreen2.grid = new byte[LevelMap.mapHeight][LevelMap.mapWidth];
			GameScreen2.mapState = 2;
		} catch(Exception e)
		{
			String prefix = Strings.C("");
			String message = prefix + e.toString();
			System.out.println(message);
		}
		MainCanvas.hideLoading();
	}

	public static void allocateBuffers() 
	{
		(new BufferAllocator(MainCanvas.gameScreen)).run2();
	}
}
