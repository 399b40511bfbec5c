/*
 * Callback that sends the chosen item's power through PacketSender.sendShortFlush6, then closes
 * the menu; the task argument is not kept.
 */
package unnamed;

final class ItemSelectAction implements Callback
{
  private final Item2 item;

  ItemSelectAction(MapTickTask task, Item2 item)
  {
    this.item = item;
  }

  public final void run2()
  {
    PacketSender.getInstance().sendShortFlush6(this.item.power);
    MainCanvas.closeMenu();
  }
}
