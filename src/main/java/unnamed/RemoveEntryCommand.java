package unnamed;

/**
 * Callback that takes an entry off the menu's list and gives one unit back to the ItemRecord whose
 * id equals the entry's spawnX.
 */
final class RemoveEntryCommand implements Callback {
   private MenuScreen7 screen;
   private final TargetInfo entry;

   RemoveEntryCommand(MenuScreen7 screen, TargetInfo entry) {
      this.screen = screen;
      this.entry = entry;
   }

   public final void run2() {
      ItemRecord record = ItemRecord.findById(this.entry.spawnX);
      record.quantity++;
      this.screen.entryList.removeElement(this.entry);
   }
}
