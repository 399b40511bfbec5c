/*
 * Callback that, when the parent has a target, sends code 4 and that target's countdown id, cast
 * to a byte, over chat.
 */
package unnamed;

final class SendCodeTask implements Callback {
   private GameScreen2 parent;

   SendCodeTask(GameScreen2 parent) {
      this.parent = parent;
   }

   public final void run2() {
      if(this.parent.target != null) {
         CountdownItem item = (CountdownItem)this.parent.target;
         this.parent.chatClient.send((byte)4, (byte)item.id);
      }

   }
}
