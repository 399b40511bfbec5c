package unnamed;

final class SelectItemTask implements Callback {
   private BuildListTask source;

   SelectItemTask(BuildListTask source) {
      this.source = source;
   }

   @Override
public final void run2() {
      PacketSender.getInstance().sendType4(this.source.owner.selectedIndex);
   }
}
