package unnamed;

final class DelayedMessageTask implements Callback {
   private GameScreen2 owner;
   private final int id;

   DelayedMessageTask(GameScreen2 owner, int id) {
      this.owner = owner;
      this.id = id;
   }

   @Override
public final void run2() {
      GameScreen2.showLabel(this.owner.target, GameAssets.randomText(this.id), 500);
   }
}
