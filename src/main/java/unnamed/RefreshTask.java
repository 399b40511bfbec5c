package unnamed;

final class RefreshTask implements Callback {
   private GameScreen2 owner;

   RefreshTask(GameScreen2 owner) {
      this.owner = owner;
   }

   @Override
public final void run2() {
      this.owner.clearTarget();
   }
}
