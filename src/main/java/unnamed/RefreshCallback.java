/*
 * Sends a type-6 packet with the selected index of the menu reached through NumberInputCommand,
 * ShowDialogTask2 and MenuBuildAction, the constant 2, and the value fixed at construction, then
 * pops the current screen.
 */
package unnamed;

final class RefreshCallback implements Callback {
   private NumberInputCommand menuItem;
   private final int value;

   RefreshCallback(NumberInputCommand numberInputCommand, int value) {
      super();
      this.menuItem = numberInputCommand;
      this.value = value;
   }

   public final void run2() {
      NumberInputCommand numberInputCommand = this.menuItem;
      ShowDialogTask2 showDialogTask2 = numberInputCommand.parent;
      MenuBuildAction menuBuildAction = showDialogTask2.owner;
      PacketSender.getInstance().sendType6(menuBuildAction.menu.selectedIndex, 2, this.value);
      MainCanvas.popScreen();
   }
}
