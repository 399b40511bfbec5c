package unnamed;

final class RefreshAction6 implements Callback {
   private ActionDispatcher target;

   RefreshAction6(ActionDispatcher actionDispatcher) {
      this.target = actionDispatcher;
   }

   public final void run2() {
      MainCanvas.showText(Strings.get(""), true);
      PacketSender.getInstance().sendIntInt(this.target.host.items[this.target.host.selectedIndex].id, 2);
   }
}
