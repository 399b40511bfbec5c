/*
 * Applies skill itemId for a MenuScreen7 list. Ids 14 to 18 are refused with a message while
 * GameScreen2.restricted is set.
 */
package unnamed;

final class ItemUser implements Callback {

  private MenuScreen7 owner;
  private final int itemId;

  ItemUser(MenuScreen7 menuScreen7, int i) {
    owner = menuScreen7;
    itemId = i;
  }

  @Override
  public final void run2() {
    System.out.println(Strings.decode("") + itemId);
    if (GameScreen2.restricted && itemId >= 14 && itemId <= 18) {
      MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
      return;
    }
      
    MainCanvas.gameScreen.applySkill(itemId);
    // Removes the selected row once the player's count for this id reaches zero.
    if (MainCanvas.gameScreen.player.statCounts[itemId] == 0) owner.items.removeElementAt(owner.selected);
    
    // For ids 14 to 18, records the use time and the id on the player.
    if (itemId >= 14 && itemId <= 18) {
      MainCanvas.gameScreen.player.lastUseTime = System.currentTimeMillis();
      MainCanvas.gameScreen.player.lastUsedItem = (byte) itemId;
    }
  }
}
