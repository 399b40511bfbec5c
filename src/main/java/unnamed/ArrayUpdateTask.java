/*
 * Callback that passes its stored short array to the game screen's setItems, then refreshes input.
 */
package unnamed;

final class ArrayUpdateTask implements Callback {
   private final short[] chars;

   ArrayUpdateTask(PacketDispatcher dispatcher, short[] values) {
      this.chars = values;
   }

   public final void run2() {
      MainCanvas.gameScreen.setItems(this.chars);
      MainCanvas.refreshInput();
   }
}
