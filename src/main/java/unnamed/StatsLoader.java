/*
 * On its own thread, builds one DisplayConfig for each pair from the index and amount tables. Each
 * copies endY from the effect type found for that entry of gameScreen.effects2 and sets repeat to
 * the amount, and all of them go out in a single sendItemCountsTotal call.
 */
package unnamed;

import java.util.Vector;

public class StatsLoader extends Thread implements Callback
{
  public final void run2 () 
  {
	 start();
  }

   public final void run ()  
   {
     // The tables pair by position: 4 with 50, 7 with 300, 10 with 50.
     int[] indexes = new int[]{4, 7, 10};
     int[] refillCounts = new int[]{50, 300, 50};
	  Vector records = new Vector();
     for (int i = 0; i < indexes.length; ++i) 
		records.addElement(buildRecord(indexes[i], refillCounts[i]));
     PacketSender.getInstance().sendItemCountsTotal(records);
   }

   public DisplayConfig buildRecord(int index, int amount) 
   {
     DisplayConfig config = new DisplayConfig();
     // effects2 needs at least 11 elements, or elementAt throws and the thread ends before
     // sending.
     DisplayConfig src = (DisplayConfig)MainCanvas.gameScreen.effects2.elementAt(index);
	  config.endY = GameAssets.findEffectType(src.endY).endY;
     // The amount is cast to short, which these amounts fit.
     config.repeat = (short)amount;
     return config;
   }
}
