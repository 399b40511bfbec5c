/*
 * Sends the player's classId and the info screen's selected entry through PacketSender, then
 * returns to the game.
 */
package unnamed;

final class SaveAction
  implements Callback
{
  private ShowInfoAction profile;
  
  SaveAction(ShowInfoAction profileMenu)
  {
    profile = profileMenu;
  }
  
  public final void run2()
  {
    ShowInfoAction info = profile;
    PacketSender.getInstance().sendIntPairAlt(MainCanvas.gameScreen.player.classId, info.screen.selected);
    MainCanvas.returnToGame();
  }
}
