/*
 * Runs on its own thread and polls two of the player's resource pairs every 150 ms while the
 * static polling flag is set, applying an item through gameScreen.applySkill whenever one is
 * chosen. run2 toggles the flag and starts the thread only when it turns the flag on.
 * pickHealthItem reads energy/maxEnergy and pickManaItem reads hp/maxHp; both use the same
 * three-tier rule over their own item table. SunHud.running is true while the loop runs and false
 * after it exits.
 */
package unnamed;

public class AutoUseThread extends Thread implements Callback
{
	 public static boolean polling = false;

	 public final void run2 ()
	 {
		// The first call turns polling on and starts the thread; the next call turns it off, so
		// the loop ends after its current pass.
		polling = !polling;
		boolean dummy =  polling;
		if (polling)
		  start();
	 }

	 public final void run ()
	 {
		SunHud.running = true;
		while(polling)
		{
			 // Any exception in one pass is swallowed, so polling goes on.
			 try 
			 {
				int itemType = pickHealthItem();
				if(itemType != -1)
				  MainCanvas.gameScreen.applySkill(itemType);
				// This check runs even after a health item was applied, so both kinds can be used
				// in the same 150 ms pass.
				if((itemType = pickManaItem()) != -1)
				  MainCanvas.gameScreen.applySkill(itemType);
				NetUtil.sleepQuietly(150L);
			 } 
			 catch(Exception e) 
			 {}
		}
		SunHud.running = false;
	 }

	private int pickHealthItem ()
	{
		// Items and thresholds are paired by index, from the lowest tier to the highest; the
		// result is an item id or -1.
		int[] items = {1, 2, 3, 21, 22, 93, 94};
		int[] thresholds = {80, 300, 1000, 1500, 3000, 7000, 15000};
		int current = MainCanvas.gameScreen.player.energy;
		int max = MainCanvas.gameScreen.player.maxEnergy;

		// Nothing is used when max is 0 or the pool is already full.
		if (max > 0 && current < max)
		{
			int i;
			// Below 30000, the loop takes the highest held tier whose threshold fits the missing
			// amount: max 5000 and current 3200 lose 1800, so 15000, 7000 and 3000 fail and 1500
			// picks item 21, if held.
			if(max < 30000)
			{
				int healthLost = max - current;
				for(i = items.length - 1; i >= 0; --i)
				{
					if(MainCanvas.gameScreen.player.statCounts[items[i]] > 0 && healthLost >= thresholds[i]) 
						return items[i];
				}
				// If no held item meets its threshold, the lowest held tier is used, so something
				// is applied whenever the pool is below max.
				for(i=0; i<items.length;i++)
				{
					if(MainCanvas.gameScreen.player.statCounts[items[i]] > 0)
					  return items[i];
				}
				return -1;
			} 
			else if (max < 60000)
			{
				// From 30000 to 59999, only at 50 percent or less is the highest held tier used:
				// max 40000 and current 20000 give 50, which passes.
				int percent = current * 100 / max;
				if (percent > 50) 
				  return -1;

				 for (i = items.length - 1; i >= 0; --i) 
				 {
					if(MainCanvas.gameScreen.player.statCounts[items[i]] > 0)
					{ return items[i]; }
				 }
				return -1;
			}
			else
			{
				// At 60000 or more, the cut-off rises to 75 percent.
				int percent = current * 100 / max;
				if(percent > 75) 
				  return -1;
				for(i=items.length-1;i>=0;--i)
				{
					if(MainCanvas.gameScreen.player.statCounts[items[i]]>0)
					{ return items[i];}
				}
				return -1;
			}
		} else
		{  return -1; }
	}

    private int pickManaItem()
    { 
		// Same rule as pickHealthItem, applied to hp/maxHp with its own item ids.
		int[] items = {4, 5, 6, 23, 24, 95, 96};
		int[] thresholds = {80, 300, 1000, 1500, 3000, 7000, 15000};
		int current = MainCanvas.gameScreen.player.hp;
		int max = MainCanvas.gameScreen.player.maxHp;

		if (max > 0 && current < max) 
		{
			int i;
			if (max < 30000) 
			{
				int manaLost = max - current;
				for (i = items.length - 1; i >= 0; --i) 
				{
					if (MainCanvas.gameScreen.player.statCounts[items[i]] > 0 && manaLost >= thresholds[i]) 
					{ return items[i]; }
				}

				for (i = 0; i < items.length; ++i) 
				{
					if (MainCanvas.gameScreen.player.statCounts[items[i]] > 0) 
					{ return items[i]; }
				}

				return -1;
			} 
			else if (max < 60000) 
			{
				int percent = current * 100 / max;

				if (percent > 50) 
				{ return -1; }

				for (i = items.length - 1; i >= 0; --i) 
				{
					if (MainCanvas.gameScreen.player.statCounts[items[i]] > 0) 
					{ return items[i]; }
				}

				return -1;
			} 
			else 
			{
				int percent = current * 100 / max;

				if (percent > 75) 
				{ return -1; }

				for (i = items.length - 1; i >= 0; --i) 
				{
					if (MainCanvas.gameScreen.player.statCounts[items[i]] > 0) 
					{
						return items[i];
					}
				}

				return -1;
			}
		} else 
		{ return -1; }
    }
}
