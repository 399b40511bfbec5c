/*
 * Runs loads that other code requests, from a loop that wakes about every half second. Callers set
 * a pending field, or call schedule(), and each pass of run() serves each request and sets its
 * field back to -1. A value of -1 means nothing is pending, so each request is served once. A
 * level request passes the scheduled bytes to LevelMap and then calls the stored callback.
 */
package unnamed;

import sms.AppMain;

import java.io.IOException;

public final class BackgroundWorker implements Runnable
{
	private int pendingCharId;
	private int pendingCharLevel;

	int pendingSprite;
	int pendingSpriteFrame;
	int pendingSpriteRow;
	int pendingTileSet;
	private int levelIndex;
	int pendingMessage;

	private Callback callback;
	public boolean refreshRequested;
	private byte [] data;

	public BackgroundWorker()
	{
		pendingCharId = -1;
		pendingCharLevel = -1;
		pendingSprite = -1;
		pendingSpriteFrame = -1;
		pendingSpriteRow = -1;
		pendingTileSet = -1;
		levelIndex = -1;
		pendingMessage = -1;
		refreshRequested = false;
		data = null;
	}

	/**
	 * Stores the request for the next pass of run(); LevelMap.resetLevel() is called at once,
	 * before the level itself is loaded.
	 */
	public final void schedule(int level, Callback cb, byte [] data2)
	{
		levelIndex = level;
		callback = cb;
		data = data2;
        LevelMap.resetLevel();
	}

	public final void run()
	{
		while (true)
		{
			try
			{
				Thread.sleep(500L);
			}
			catch (InterruptedException e)
			{
				InterruptedException caught = e;
				e.printStackTrace();
			}
			if (pendingCharId != -1 && pendingCharLevel != -1)
			{
				GameAssets.loadCharacterData(pendingCharId, pendingCharLevel);
				pendingCharId = -1;
				pendingCharLevel = -1;
			}
			if (pendingSprite != -1 && pendingSpriteFrame != -1)
			{
                GameAssets.loadSpriteFrame(pendingSprite, pendingSpriteFrame, pendingSpriteRow);
				pendingSprite = -1;
				pendingSpriteFrame = -1;
			}
			if (pendingTileSet != -1)
			{
				try
				{
					if (false) {
						throw (IOException) null;
					}
					GameAssets.loadTileImages(pendingTileSet);
				}
				catch (IOException ignored) {}
				pendingTileSet = -1;
			}
			if (levelIndex != -1)
			{
				// The index is copied and cleared first, so the level loads once; the bytes are
				// released only after the callback has run.
				int level = levelIndex;
				levelIndex = -1;
				LevelMap.loadLevel(level, data);
				callback.run2();
				data = null;
			}
			if (pendingMessage != -1)
			{
				GameAssets.loadMessageImage(pendingMessage);
				pendingMessage = -1;
			}
			if (refreshRequested)
			{
				AppMain.instance.view.refresh();
				refreshRequested = false;
			}
		}
	}
}
