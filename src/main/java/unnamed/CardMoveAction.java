/*
 * Handles a tap on one cell of a MenuScreen7 card grid and moves the card between the screen's
 * item and record lists and the shared GameScreen.entries list, sending each change through
 * PacketSender. The bar and index given at construction pick the case. After any change, run2
 * resizes the grid and clamps the cursor and scroll offsets to the new card count.
 */
package unnamed;

final class CardMoveAction implements Callback {
    private MenuScreen7 screen;
    private final int bar;
    private final int index;

    CardMoveAction(MenuScreen7 screen, int bar, int index) {
        this.screen = screen;
        this.bar = bar;
        this.index = index;
    }

    public final void run2() {
        if (bar == 4) {
            if (index < this.screen.items.size()) {
                Item2 item = (Item2) this.screen.items.elementAt(index);

                if (item.timeLeft > 0) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.get(""));

                    return;
                }
                // An item becomes the player's buttonRects only when no item is held yet and its
                // unlocked flag is 0; otherwise it is only selected below.
                if (MainCanvas.gameScreen.player.buttonRects == null && item.unlocked == 0) {
                    MainCanvas.gameScreen.player.buttonRects = item;
                    UnitData unitData = GameAssets.findItemById(item.itemId);
                    if (unitData.category < 3 || unitData.category > 7)
                        ImageRegistry.getSprite(unitData.iconId);
                    // Categories 3 to 7 inclusive send their category and level and refresh the
                    // view.
                    if (unitData.category >= 3 && unitData.category < 8) {
                        PacketSender.getInstance().sendThreeBytesNoFlush(2, (int) unitData.category, (int) unitData.level, (byte) 0);

                        MainCanvas.refreshView();
                    }
                }

                MenuScreen7.select(this.screen, index);
                PacketSender.getInstance().sendShort(item.power);
            } else {
                // GameScreen.entries holds at most 8 tokens, so a record cannot be added once 8
                // are placed.
                if (GameScreen.entries.size() >= 8) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.get(""));

                    return;
                }

                // Records sit after the items in one index range, e.g. with 3 items, index 5 maps
                // to record 2.
                int recordIndex = index - this.screen.items.size();
                if (recordIndex < this.screen.records.size()) {
                    ItemRecord entry = (ItemRecord) this.screen.records.elementAt(recordIndex);
                    TargetInfo token = new TargetInfo(entry.altId);
                    token.spawnX = entry.typeId;
                    boolean blocked = false;
                    // In state 21, the first token placed may not have type 7 or below, 155 or
                    // 156.
                    if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 21 && GameScreen.entries.size() == 0 &&
                            (token.spawnX <= 7 || token.spawnX == 155 || token.spawnX == 156))
                        blocked = true;


                    if (!blocked) {

                        // At most one light item is allowed, so a second record with typeId below
                        // 5 is refused.
                        if ((BattleUnit.countLightItems()) >= 1 && entry.typeId < 5) {
                            MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                            return;
                        }
                        // At most one weapon is allowed, counting typeIds of 8 and above except
                        // 155 and 156.
                        if ((BattleUnit.countWeapons()) >= 1 && entry.typeId >= 8 && entry.typeId != 155 && entry.typeId != 156) {
                            MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                            return;
                        }

                        GameScreen.entries.addElement(token);
                        // A record stays listed while it has quantity left, and is dropped when
                        // the last one is placed.
                        --entry.quantity;
                        if (entry.quantity == 0) {
                            this.screen.records.removeElement(entry);
                        }

                        // Byte 0 marks a card placed, matching byte 1 below for a card taken back.
                        PacketSender.getInstance().sendShortByteNoFlush2(token.itemId, (byte) 0);
                    } else {
                        MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                    }
                }
            }
        } else if (index == 1) {
            // Clears the current selection only when there is one, re-sending its power before
            // resetting buttonRects.
            if (MenuScreen7.getSelectedIndex(this.screen) != -1) {
                Item2 item = (Item2) this.screen.items.elementAt(MenuScreen7.getSelectedIndex(this.screen));
                PacketSender.getInstance().sendShort(item.power);
                MenuScreen7.select(this.screen, -1);
                MainCanvas.gameScreen.player.buttonRects = null;
            }
        } else {
            // Two entries per bar, e.g. bar 1 with index 3 gives entry 2 + 1 = 3.
            int entryIndex = (bar << 1) + index / 2;
            if (entryIndex < GameScreen.entries.size()) {
                TargetInfo removed = (TargetInfo) GameScreen.entries.elementAt(entryIndex);
                GameScreen.entries.removeElement(removed);
                boolean merged = false;
                int size = this.screen.records.size();

                // A returned token adds to the first record of the same type, so records of one
                // type are not duplicated.
                for (int i = 0; i < size; ++i) {
                    ItemRecord record = (ItemRecord) this.screen.records.elementAt(i);
                    if (record.typeId == removed.spawnX) {
                        ++record.quantity;
                        merged = true;
                        break;
                    }
                }

                if (!merged) {
                    ItemRecord newRecord;
                    (newRecord = new ItemRecord(removed.spawnX)).altId = removed.itemId;
                    this.screen.records.addElement(newRecord);
                }

                PacketSender.getInstance().sendShortByteNoFlush2(removed.itemId, (byte) 1);
            }
        }

        // Re-layout the grid for the new item count, keeping the cursor's row and clamping its column
        int column = this.screen.selected % this.screen.columns;
        int row = this.screen.selected / this.screen.columns;
        // The grid gets at least 6 columns, e.g. 3 items and 5 records give 8, and a cursor at 10
        // under 6 columns (row 1, column 4) becomes 8 + 4 = 12.
        this.screen.columns = this.screen.items.size() + this.screen.records.size();
        if (this.screen.columns < 6) {
            this.screen.columns = 6;
        }

        if (column >= this.screen.columns) {
            column = this.screen.columns - 1;
        }

        this.screen.selected = row * this.screen.columns + column;
        // For example, 8 columns of height 20 in a view width of 100 give 160 - 100 + 6 = 66.
        MenuScreen7.maxScroll = this.screen.columns * this.screen.cellHeight - this.screen.viewWidth + 6;
        if (MenuScreen7.maxScroll < 0) {
            MenuScreen7.maxScroll = 0;
        }

        if (MenuScreen7.scrollY > MenuScreen7.maxScroll) {
            // Both scroll offsets are pulled back to the limit together.
            MenuScreen7.scrollY = MenuScreen7.scrollX = MenuScreen7.maxScroll;
        }

    }
}
