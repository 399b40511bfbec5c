/*
 * Callback that sends the record's altId with byte 0, shows a message, then removes the entry at
 * the index captured at construction.
 */
package unnamed;

final class DeleteRecordAction implements Callback {
  private MenuScreen7 owner;
  private final ItemRecord record;
  private final int index;

  DeleteRecordAction(MenuScreen7 owner, ItemRecord record, int index) {
    this.owner = owner;
    this.record = record;
    this.index = index;
  }

  public final void run2() {
    PacketSender.getInstance().sendShortByteFlush(this.record.altId, (byte)0);
    MainCanvas.showText(Strings.getString(""), true);
    this.owner.items.removeElementAt(this.index);
  }
}
