/*
 * Holds an x,y pair. When run, it prints the pair, sends x (cut to short) and y through
 * PacketSender, and stores y as MenuScreen7's targetY.
 */
package unnamed;

final class PositionAction2 implements Callback {
   private final int x;
   private final int y;
   
   PositionAction2(GameScreen2 camera, int x, int y) {
      this.x = x;
      this.y = y;
   }
   
   public final void run2() {
      System.out.println((short)this.x + Labels.C("") + this.y);
      PacketSender.getInstance().sendByteBytePair((short)this.x, this.y);
      MenuScreen7.getInstance().targetY = this.y;
   }
}
