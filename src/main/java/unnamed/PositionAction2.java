package unnamed;

final class PositionAction2 implements Action {
   private final int x;
   private final int y;
   
   PositionAction2(Camera camera, int x, int y) {
      this.x = x;
      this.y = y;
   }
   
   public final void run2() {
      System.out.println((short)this.x + Labels.C("") + this.y);
      MenuView.getInstance().sendByteBytePair((short)this.x, this.y);
      ConnectionInfo.getInstance().targetY = this.y;
   }
}
