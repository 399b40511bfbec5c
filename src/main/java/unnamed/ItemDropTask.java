package unnamed;

final class ItemDropTask implements Callback {
   private MenuScreen7 owner;
   private final ItemRecord unit;

   ItemDropTask(MenuScreen7 owner, ItemRecord unit) {
      this.owner = owner;
      this.unit = unit;
   }

   @Override
public final void run2() {
      if(this.owner.droppedItems.size() < 5) {
         ItemRecord record;
         --(record = this.unit).quantity;
         if(record.quantity <= 0) {
            this.owner.inventory.removeElement(record);
         }

         TargetInfo info;
         (info = new TargetInfo(record.altId)).spawnX = record.typeId;
         this.owner.droppedItems.addElement(info);
      }

   }
}
