package unnamed;

// the talk entry of NPC 21's menu: like its neighbours (DelayedMessageTask, OpenMenuCommand2) it shows the NPC's text
final class ShowLevelAction implements Callback {
   private GameScreen2 owner;
   private final int id;

   ShowLevelAction(GameScreen2 owner, int id) {
      this.owner = owner;
      this.id = id;
   }

   public final void run2() {
      GameScreen2.showLabel(this.owner.target, GameAssets.randomText(this.id), 500);
   }
}
