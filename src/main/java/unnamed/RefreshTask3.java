package unnamed;

final class RefreshTask3 implements Callback {
   private GridMenuScreen game;

   RefreshTask3(GridMenuScreen game) {
      this.game = game;
   }

   public final void run2() {
      if(GridMenuScreen.current != null && (GridMenuScreen.current.lastPingTime != -1L || GridMenuScreen.current.cols > -1)) {
         GridMenuScreen.refresh(this.game);
      }

   }
}
