/*
 * Subtracts getPrice(1) from the player's gold, refreshes the message box and repaints.
 * ConfirmPurchase offers this action only after checking the gold.
 */
package unnamed;

final class PayCostAction implements Callback {

  private ConfirmPurchase owner;

  PayCostAction(ConfirmPurchase confirmPurchase) {
    owner = confirmPurchase;
  }

  public final void run2() {
    owner.owner.screen.player.gold -= owner.owner.screen.player.getPrice(1);
    owner.owner.screen.messageBox.refresh(0);
    MainCanvas.repaintAll();
  }
}
