/*
 * When the game screen has a target, sends a byte pair of type 1 and the target's value through
 * the chat client.
 */
package unnamed;

final class ChannelAction implements Callback {
   private GameScreen2 screen;

   ChannelAction(GameScreen2 screen) {
      this.screen = screen;
   }

   public final void run2() {
      if(this.screen.target != null) {
         CountdownItem item = (CountdownItem)this.screen.target;
         // The int value is cast to a byte, so only its low eight bits go out; for example, 300 is
         // sent as 44.
         this.screen.chatClient.sendBytePairNoFlush((byte) 1, (byte)item.value);
      }

   }
}
