package unnamed;

final class ShowDialogTask implements Callback {
   private MenuScreen7 owner;

   ShowDialogTask(MenuScreen7 owner) {
      this.owner = owner;
   }

   public final void run2() {
      this.owner.hideMenu();
      MainCanvas.gameScreen.messageBox.setActiveItem(MainCanvas.gameScreen.player.id);
      ((MenuOverlay)this.owner).leftButton = new MenuItem2(Labels.C(""), new ResetGameAction(this));
   }
}
