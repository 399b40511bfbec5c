package unnamed;

final class ApplySettingTask implements Callback {
   private final ItemRecord item;
   private final int slotIndex;
   private final byte flag;

   ApplySettingTask(DebugPrintAction source, ItemRecord item, int slotIndex, byte flag) {
      this.item = item;
      this.slotIndex = slotIndex;
      this.flag = flag;
   }

   public final void run2() {
      PacketSender.getInstance().sendShortByteByte(this.item.typeId, (byte) this.slotIndex, this.flag);
      MainCanvas.requestRepaint();
   }
}
