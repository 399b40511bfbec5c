/*
 * Callback that adds count units of an item to the owning handler's pending list, then charges the
 * player. It matches a pending DisplayConfig by endY and raises its repeat, or appends a new
 * entry. It then lowers gold or coins by unitPrice times count, chosen by costItem.mode, and shows
 * a message.
 */
package unnamed;

final class AddStockAction implements Callback {
    private TrainOrderHandler owner;

    private final DisplayConfig item;

    /**
     * Counted only in the 300 cap test alongside the stored and requested amounts; it is never
     * charged.
     */
    private final int baseCost;
    private final int count;
    private final DisplayConfig costItem;

    AddStockAction(TrainOrderHandler _owner, DisplayConfig _item, int _baseCost, int _count, DisplayConfig _costItem) {
        owner = _owner;
        item = _item;
        baseCost = _baseCost;
        count = _count;
        costItem = _costItem;
    }

    public final void run2() {
        boolean _found = false;
        TrainOrderHandler _tmp;
        int _total;
        // Add to an existing pending entry with the same id, capped at 300
        for (int i = 0, _tmp2 = (_total = (_tmp = owner).owner.view.pendingItems.size()); i < _tmp2; i++) {
            DisplayConfig _existing = (DisplayConfig)(_tmp = owner).owner.view.pendingItems.elementAt(i);
            if (_existing.endY == item.endY) {
                // Example: baseCost 100, stored 150 and count 60 give 310, so a message shows and
                // it returns before anything is added or charged.
                if (baseCost + _existing.repeat + count > 300) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                    return;
                }
                _existing.repeat += count;
                _found = true;
                break;
            }
        }
        // With no matching id, a fresh entry holding only the id and count is appended.
        if (!_found) {
            DisplayConfig _new;
            (_new = new DisplayConfig()).endY = item.endY;
            _new.repeat = (short)count;
            (_tmp = owner).owner.view.pendingItems.addElement(_new);
        }
        // Mode 0 charges the gold total; any other mode charges coins.
        if (costItem.mode == 0) {
            MainCanvas.gameScreen.player.gold -= (long)(costItem.unitPrice * count);
        } else {
            MainCanvas.gameScreen.player.coins -= costItem.unitPrice * count;
        }
        MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
    }
}
