package unnamed;

final class ReturnAction implements Action {
   private MenuController controller;
   
   ReturnAction(MenuController controller) {
      this.controller = controller;
   }
   
   public final void run2() {
      ((ControlledScreen)this.controller.controller).rightButton.action.run2();
      GameCanvas.returnToGame();
   }
}
