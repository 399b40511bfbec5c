/*
 * Callback for one cell of a grid menu. It can pick an active effect, move a command item into the
 * shared entries list, clear the picked effect, or return an entry to the command list, and it
 * tells the server about each change. Kind 4 indexes the effects followed by the commands; index 1
 * of any other kind clears the pick; every other kind and index pair maps to a position in
 * entries. After any branch, the grid width, the selection and the scroll limits are recomputed
 * from the new list sizes.
 */
package unnamed;

final class InventorySlotAction implements Callback {
    private MenuScreen7 owner;
    private final int kind;
    private final int index;

    InventorySlotAction(MenuScreen7 screen, int kind, int index) {
        owner = screen;
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final void run2() {
        // Indices below the effect count pick an effect; a higher index selects command number
        // (index minus effect count).
        if (kind == 4) {
            if (index < BattleUnit.effectList.size()) {
                Item2 item = (Item2) BattleUnit.effectList.elementAt(index);
                // An effect that still has time left cannot be picked.
                if (item.timeLeft > 0) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                    return;
                }
                // The pick is recorded only when no effect is held and item.unlocked is 0.
                // Categories 3 to 7 notify the server; any other category shows the item's icon
                // instead.
                if (MainCanvas.gameScreen.player.buttonRects == null && item.unlocked == 0) {
                    MainCanvas.gameScreen.player.buttonRects = item;
                    UnitData unitData = GameAssets.findItemById(item.itemId);
                    if (((UnitData)unitData).category >= 3 && ((UnitData)unitData).category <= 7) {
                        if (((UnitData)unitData).category >= 3 && ((UnitData)unitData).category < 8) {
                            PacketSender.getInstance().sendThreeBytesNoFlush(2, unitData.category, unitData.kind, (byte)0);
                            MainCanvas.repaintCanvas();
                        }
                    } else {
                        this.owner.icon = ImageRegistry.getSprite(unitData.iconId).image;
                    }
                }
                // The sub-selection and the power packet are sent even when the pick above was not
                // recorded.
                MenuScreen7.setSubSelection(this.owner, index);
                PacketSender.getInstance().sendShort(item.power);
            } else {
                // At most eight entries may be held at once.
                if (GameScreen.entries.size() >= 8) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                    return;
                }
                int i = this.index - BattleUnit.effectList.size();
                if (i < this.owner.commands.size()) {
                    ItemRecord record = (ItemRecord)this.owner.commands.elementAt(i);
                    TargetInfo target = new TargetInfo(record.altId);
                    target.spawnX = record.typeId;
                    int blocked = 0;
                    // When the current state value is 21 and no entry is held yet, a first item
                    // with type id 7 or below, or 155 or 156, is refused.
                    if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 21 && GameScreen.entries.size() == 0 && (target.spawnX <= 7 || target.spawnX == 155 || target.spawnX == 156)) {
                        blocked = 1;
                    }
                    if (blocked == 0) {
                        // At most one light item (type id below 5) and one weapon (type id 8 or
                        // more, except 155 and 156) may be held, according to BattleUnit's counts.
                        if (BattleUnit.countLightItems() >= 1 && record.typeId < 5) {
                            MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                            return;
                        }
                        if (BattleUnit.countWeapons() >= 1 && record.typeId >= 8 && record.typeId != 155 && record.typeId != 156) {
                            MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                            return;
                        }
                        GameScreen.entries.addElement(target);
                        // One unit moves from the record into entries, and a record that reaches
                        // zero is removed from the list.
                        --record.quantity;
                        if (record.quantity == 0) {
                            this.owner.commands.removeElement(record);
                        }
                        // Flag 0 tells the server the item was added; flag 1 below tells it the
                        // item was removed.
                        PacketSender.getInstance().sendShortByte(target.itemId, (byte)0);
                    } else {
                        MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
                    }
                }
            }
        } else if (this.index == 1) {
            if (MenuScreen7.getSubSelection(this.owner) != -1) {
                Item2 item = (Item2) BattleUnit.effectList.elementAt(MenuScreen7.getSubSelection(this.owner));
                PacketSender.getInstance().sendShort(item.power);
                MenuScreen7.setSubSelection(this.owner, -1);
                MainCanvas.gameScreen.player.buttonRects = null;
                this.owner.icon = null;
            }
        } else {
            // Maps the cell to an entry position, two per kind, with index/2 choosing between
            // them. For example, kind 2 and index 3 give 2*2+1 = 5.
            int i = (this.kind << 1) + this.index / 2;
            if (i < GameScreen.entries.size()) {
                TargetInfo target = (TargetInfo)GameScreen.entries.elementAt(i);
                GameScreen.entries.removeElement(target);
                int blocked = 0;
                int size = this.owner.commands.size();
                // Returns the unit to the record with the same type id, or creates a new record
                // when none matches.
                for (int i2 = 0; i2 < size; ++i2) {
                    ItemRecord record = (ItemRecord) this.owner.commands.elementAt(i2);
                    if (record.typeId == target.spawnX) {
                        ++record.quantity;
                        blocked = 1;
                        break;
                    }
                }
                if (blocked == 0) {
                    ItemRecord record = new ItemRecord(target.spawnX);
                    record.altId = target.itemId;
                    this.owner.commands.addElement(record);
                }
                PacketSender.getInstance().sendShortByte(target.itemId, (byte)1);
            }
        }
        // Recompute the grid size and keep the selection and scroll inside it
        int i = this.owner.selected % this.owner.columns;
        // Width becomes the total item count, at least 6, and the old column is clamped to fit.
        // For example, selection 7 at width 6 is row 1, column 1; with 9 items it becomes 1*9+1 =
        // 10.
        int i1 = this.owner.selected / this.owner.columns;
        this.owner.columns = BattleUnit.effectList.size() + this.owner.commands.size();
        if (this.owner.columns < 6) {
            this.owner.columns = 6;
        }
        if (i >= this.owner.columns) {
            i = this.owner.columns - 1;
        }
        this.owner.selected = i1 * this.owner.columns + i;
        // The scroll limit is width times cellHeight minus viewHeight plus 6, with a floor of 0.
        // Scrolling beyond the limit is pulled back, and scrollY is set to match.
        MenuScreen7.maxScroll = this.owner.columns * this.owner.cellHeight - this.owner.viewHeight + 6;
        if (MenuScreen7.maxScroll < 0) {
            MenuScreen7.maxScroll = 0;
        }
        if (MenuScreen7.scrollX > MenuScreen7.maxScroll) {
            MenuScreen7.scrollX = MenuScreen7.scrollY = MenuScreen7.maxScroll;
        }
    }
}
