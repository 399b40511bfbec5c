/*
 * Applies a confirmed choice from the owning ShowMenuTask's menu by copying the chosen tab or item
 * out of InventoryScreen into static selection fields of InventoryScreen, ActionThread4 and
 * PollingThread. The menu's selectionArea picks tabs or items, and its mode picks which fields are
 * set. When the inventory is disabled, some modes are refused with a message.
 */
package unnamed;

final class ChoiceAction
  implements Callback
{
  final ShowMenuTask owner;
  
  ChoiceAction(ShowMenuTask task)
  {
    owner = task;
  }
  
  @Override
  public final void run2()
  {
    // The touch cooldown of 5 is set before any early return, so it applies even when the choice
    // is then rejected.
    if (MainCanvas.touchEnabled) {
      owner.menu.inputCooldown = 5;
    }
    if (owner.menu.selectionArea == 1) {
      // -1 means nothing is chosen, and an index past the last tab (for example 3 with three tabs)
      // is ignored as well.
      if ((owner.menu.selectedIndex == -1) || (owner.menu.selectedIndex > InventoryScreen.tabs.size() - 1)) {
        return;
      }
      if ((owner.menu.mode == 1) && (!InventoryScreen.enabled)) {
        MainCanvas.showMessageUnlessSuppressed(Strings.getString(""));
        return;
      }
      InventoryScreen.selectedItemDef = ActionThread4.currentProfile = 
        (Item2)InventoryScreen.tabs.elementAt(owner.menu.selectedIndex);
    }
    else if ((owner.menu.selectionArea == 0) && (InventoryScreen.items.size() > 0)) {
      if ((owner.menu.mode == 0) || (owner.menu.mode == 2) || (owner.menu.mode == 3)) {
        InventoryScreen.selectedItem = 
          ((ItemRecord)InventoryScreen.items.elementAt(owner.menu.selectedItemIndex));
      }
      else if (owner.menu.mode == 4)
      {
        ItemRecord entry = (ItemRecord)InventoryScreen.items.elementAt(owner.menu.selectedItemIndex);
        DisplayConfig effect = GameAssets.findEffectType(entry.typeId);
        // The effect's heightCode decides the slot, and an entry that matches neither slot type
        // changes nothing.
        if (InventoryScreen.isSlotTypeA(effect.heightCode)) {
          InventoryScreen.selectedItem = entry;
        } else if (InventoryScreen.isSlotTypeB(effect.heightCode)) {
          InventoryScreen.secondSelectedItem = entry;
        }
      } else {
        if (!InventoryScreen.enabled) {
          MainCanvas.showMessageUnlessSuppressed(Strings.getString(""));
          return;
        }
        ItemRecord entry = (ItemRecord)InventoryScreen.items.elementAt(owner.menu.selectedItemIndex);
        // Groups are tested in the order two, one, three, so an entry in several groups lands only
        // in the first match.
        if (InventoryScreen.isKeyGroupTwo(entry.typeId)) {
          InventoryScreen.thirdSelectedItem = entry;PollingThread.primaryTarget = entry;
        } else if (InventoryScreen.isKeyGroupOne(entry.typeId)) {
          InventoryScreen.secondSelectedItem = entry;PollingThread.secondaryTarget = entry;
        }
        else if (InventoryScreen.isKeyGroupThree(entry.typeId)) {
          InventoryScreen.selectedItem = entry;PollingThread.fallbackTarget = entry;
        }
      }
    }
  }
}
