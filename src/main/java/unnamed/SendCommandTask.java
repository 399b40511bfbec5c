/*
 * Sends the item's power value through PacketSender under code 14.
 */
package unnamed;

final class SendCommandTask implements Callback {
  private final Item2 item;

  SendCommandTask(MenuScreen7 owner, Item2 item) {
    this.item = item;
  }

  @Override
  public final void run2() {
    PacketSender.getInstance().sendIntShort(14, this.item.power);
  }
}
