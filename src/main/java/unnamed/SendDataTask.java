/*
 * Releases every record of the screen, sends the data matrix, then runs the screen's right button
 * action and refreshes.
 */
package unnamed;

final class SendDataTask implements Callback {
  private MenuScreen7 screen;
  private final byte[][] data;

  SendDataTask(MenuScreen7 screen, byte[][] data) {
    this.screen = screen;
    this.data = data;
  }

  @Override
  public final void run2() {
    int size;
    // size is read before releasing, so the sent count is the record count before the loop.
    for(int index = (size = this.screen.records.size()) - 1; index >= 0; --index) {
      ItemRecord record = (ItemRecord)this.screen.records.elementAt(index);
      MenuScreen7.releaseItem(this.screen, record);
    }

    PacketSender.getInstance().sendMatrix((short)size, (short)0, this.data);
    this.screen.rightButton.action.run2();
    MainCanvas.refreshAfterSend();
  }
}
