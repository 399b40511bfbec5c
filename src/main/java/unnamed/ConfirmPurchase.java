/*
 * Compares the player's gold with getPrice(1). Too little shows a message; otherwise it offers a
 * choice naming the price and currency symbol, where PayCostAction and ClearSlotAction both
 * receive this object.
 */
package unnamed;

final class ConfirmPurchase implements Callback {

  final MainMenuAction2 owner;

  ConfirmPurchase(MainMenuAction2 mainMenuAction) {
    owner = mainMenuAction;
  }

  public final void run2() {
    if (owner.screen.player.gold < owner.screen.player.getPrice(1)) {
      MainCanvas.showMessageUnlessSuppressed(Strings2.decode(""));
      return;
    } else {
      MainCanvas.showChoice(new StringBuffer(Strings2.decode("")).append(owner.screen.player.getPrice(1)).append(Strings2.decode("")).append(GameAssets.currencySymbol).toString(), new PayCostAction(this), new ClearSlotAction(this));
      return;
    }
  }
}
