/*
 * Thread that does nothing when run, whether or not the SunHud overlay is active. Its static shake
 * posts four floating labels 30 pixels above the player, with 45 ms pauses between them, blocking
 * the caller for about 135 ms. Each label gets a different pair of ±1 values. The lookup must find
 * the player's unit; otherwise posX throws.
 */
package unnamed;

public class ShakeThread extends Thread implements Callback{
	 public final void run2(){}
	 public final void run(){
		 if(SunHud.overlayActive) {
			  return;
			 }
	 }
	 public static void shake(){
		 BattleUnit player = (BattleUnit)MainCanvas.gameScreen.findEntityById(MainCanvas.gameScreen.player.unitId);
		 MainCanvas.gameScreen.addFloatingLabel(Labels.text(""), (byte)3, player.posX, player.posY-30, (short)-1, (byte)1);
		 NetUtil.sleepQuietly(45);
		 MainCanvas.gameScreen.addFloatingLabel(Labels.text(""), (byte)3, player.posX, player.posY-30, (short)1, (byte)-1);
		 NetUtil.sleepQuietly(45);
		 MainCanvas.gameScreen.addFloatingLabel(Labels.text(""), (byte)3, player.posX, player.posY-30, (short)-1, (byte)-1);
		 NetUtil.sleepQuietly(45);
		 MainCanvas.gameScreen.addFloatingLabel(Labels.text(""), (byte)3, player.posX, player.posY-30, (short)1, (byte)1);
	 }
}
