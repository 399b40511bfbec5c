/*
 * Sends the owner's selected countdown item id to its chat client with code 0.
 */
package unnamed;

final class ConfirmAction2 implements Callback {
   private GameScreen2 owner;


   ConfirmAction2(GameScreen2 owner) {
      this.owner = owner;
   }

   public final void run2() {
      if(this.owner.target != null) {
         UiComponent item = (CountdownItem)this.owner.target;
         // The id is narrowed to a byte, so ids above 127 wrap to negative values.
         this.owner.chatClient.send((byte)0, (byte)item.id);
      }

   }
}
