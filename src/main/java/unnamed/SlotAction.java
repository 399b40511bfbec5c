/*
 * Handles a choice in a MenuScreen7 grid by opening a HUD prompt with a TrainOrderHandler for the
 * selected record. The prompt is refused when the player is over the limit and owns no matching
 * item.
 */
package unnamed;

final class SlotAction
  implements Callback
{
  final MenuScreen7 view;
  
  SlotAction(MenuScreen7 inventoryScreen)
  {
    view = inventoryScreen;
  }
  
  public final void run2()
  {
    view.refreshLayout();
    if (MenuScreen7.hasNoEntries(view)) {
      return;
    }
    DisplayConfig record = (DisplayConfig)MainCanvas.gameScreen.records.elementAt(view.selected);
    boolean coolDownItem = false;
    int count = 0;
    // An owned item supplies its quantity and skips the limit check.
    ItemRecord entry = ItemRecord.findById(record.endY);
    if (entry != null) {
      count = entry.quantity;
      coolDownItem = true;
    }
    if (!coolDownItem && MainCanvas.gameScreen.player.isOverLimit()) {
      // The note is placed at the cell in 18-unit steps, so with 4 columns index 6 gives 36, 18.
      MenuScreen7.showText(view, 
        Labels.getLabel(""), 
        view.selected % view.columns * 18, 
        view.selected / view.columns * 18);
      return;
    }
    DisplayConfig effect = GameAssets.findEffectType(record.endY);
    MainCanvas.hud.show(Labels.getLabel(""),
            new TrainOrderHandler(this, effect, record, count), 1, 4, true);
    MainCanvas.overlay = MainCanvas.hud;
  }
}
