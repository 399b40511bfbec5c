/*
 * A task of mode 0 to 3 starts a background loop that, every 150 ms while the game screen is
 * current, sends a request and waits for a reply. Any other mode instead opens a message box with
 * four entries, each bound to a new task of modes 0 to 3. Mode 3 uses runRoundC and the others use
 * runRoundB. Both stop the loop once the reply text contains a given label. The static running
 * flag is shared by every instance, so clearing it stops whichever loop is active.
 */
package unnamed;

import java.util.Vector;

public class ConnectionTask extends Thread implements Callback
{
	 int mode;

	 public static boolean running = false;

	 ConnectionTask(int mode)
	 {
		 this.mode = mode;
	 }

	 public void enqueueTasks ()
	 {
	   Vector menuItems = new Vector();
	   menuItems.addElement(new MenuItem2(Labels.S(""), new ConnectionTask(0)));
	   menuItems.addElement(new MenuItem2(Labels.S(""), new ConnectionTask(1)));
	   menuItems.addElement(new MenuItem2(Labels.S(""), new ConnectionTask(2)));
	   menuItems.addElement(new MenuItem2(Labels.S(""), new ConnectionTask(3)));
		MainCanvas.messageBox.show(menuItems, 3);
	 }

	 @Override
	 public final void run2 ()
	 {
		 switch(mode)
		 {
		   case 0:
		   case 1:
		   case 2:
		   case 3:
			 // The flag is set before start so the new loop sees it true.
			 running = true;
			 start();
		   break;
		   default:
			  enqueueTasks();
		  }
	 }

	 @Override
	 public final void run ()
	 {
		 // Forces the game screen current, so the first pass is not skipped.
		 MainCanvas.currentScreen = MainCanvas.gameScreen;
		 while(running)
		 {
			 try
			 {
				Thread.sleep(150L);

				// While another screen is shown, the round is skipped but the sleep repeats.
				if(MainCanvas.currentScreen != MainCanvas.gameScreen)
				 continue;
				if(mode == 3)
				 runRoundC();
				else runRoundB();
			 }
			 catch(Exception e)
			 {}
        }
	 }

	 private void runRoundB ()
	 {
		// The overlay is cleared so the wait below can tell when a reply sets a new one.
		MainCanvas.overlay = null;

		PacketSender.getInstance().sendShortByteByte(-8, (byte)0, 7);
		// The task's mode is sent as the last byte.
		PacketSender.getInstance().sendShortByteByte(-8, (byte)101, mode);
		PacketSender.getInstance().sendShortByteByte(-8, (byte)103, 5);
		PacketSender.getInstance().sendShortByteStringByte(MainCanvas.gameScreen.player.playerId, (byte)116, "", 1);

		int milis = 0;

		// wait up to 50 rounds for a server reply
		while(milis < 50 && MainCanvas.overlay == null)
		{
		 // Each pause is 50 ms, so the wait is about 2.5 s at most.
		 ActionThread3.pause(50L);
			milis ++;
	    }

		// Reads the last element of BattleUnit.effectList; an empty list throws, run's handler
		// swallows it, and the loop goes on.
		if(((Item2)BattleUnit.effectList.elementAt(BattleUnit.effectList.size()-1)).suffix.contains(Labels.S("")))
		{
		   MainCanvas.currentScreen = MainCanvas.gameScreen;
		   MainCanvas.messageBox.visible =false;
			running = false;
			MainCanvas.showMessageUnlessSuppressed(Labels.S(""));
        }
	 }

	private void runRoundC ()
	{
		// Cleared for the same reply check as in runRoundB.
		MainCanvas.overlay = null;

		PacketSender.getInstance().sendShortByteByte(-8, (byte)0, 13);

		int milis = 0;

		while(milis < 50 && MainCanvas.overlay == null)
		{
	 	   ActionThread3.pause(50L);
		   milis ++;
		}

		// This round checks SunHud.lastMessage instead of the effect list.
		if(SunHud.lastMessage.contains(Strings.C("")))
		{
			MainCanvas.currentScreen = MainCanvas.gameScreen;
			MainCanvas.messageBox.visible =false;
			running = false;
			MainCanvas.showMessageUnlessSuppressed(Strings.C(""));
		 }
	}
}
