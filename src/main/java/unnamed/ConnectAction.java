/*
 * Callback that sends the value 6 through PacketSender.sendIntByte, then closes the menu.
 */
package unnamed;

final class ConnectAction implements Callback
{
  ConnectAction(GameScreen2 gamescreen)
  {
  }

  public final void run2()
  {
    PacketSender.getInstance().sendIntByte(6);
    MainCanvas.closeMenu();
  }
}
