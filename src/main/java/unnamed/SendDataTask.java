package unnamed;

final class SendDataTask implements Action {
  private GridMenuScreen screen;
  private final byte[][] data;

  SendDataTask(GridMenuScreen screen, byte[][] data) {
    this.screen = screen;
    this.data = data;
  }

  @Override
  public final void run2() {
    int size;
    for(int index = (size = this.screen.records.size()) - 1; index >= 0; --index) {
      ItemRecord record = (ItemRecord)this.screen.records.elementAt(index);
      GridMenuScreen.detachRecord(this.screen, record);
    }

    PacketSender.getInstance().sendMatrix((short)size, (short)0, this.data);
    this.screen.rightButton.action.run2();
    MainCanvas.refreshAfterSend();
  }
}
