/*
 * Manages 30 stored name slots and the menus over them, choosing the behaviour by the action code.
 * 2004 starts a background scan, 2003 and 2002 open menus, 2001 lists the names, 2000 stores the
 * source item's title, and codes below 2000 clear that slot. The names array and the running flag
 * are static, so every instance shares them. The scan thread walks GameScreen.pendingItems and
 * sends a packet for each item whose title contains a stored name. It stops when no item matches,
 * the list empties or the screen changes.
 */
package unnamed;

import java.util.Vector;

public class NameSlotTask extends Thread implements Callback {
    /**
     * Set before the thread starts and cleared by the thread on each exit path.
     */
    private static boolean running = false;
    private static String[] names = new String[30];
    private ItemRecord source;
    int action;

    static {
        // Loads each slot from the record store under a key built from a prefix plus the slot
        // index.
        for(int i = 0; i < names.length; ++i) {
            names[i] = RecordStoreUtil.readString(Labels.text("") + i);
        }
    }

    NameSlotTask(ItemRecord source, int action) {
        this.source = source;
        this.action = action;
    }

    @Override
    public final void run2() {
        if(this.action == 2004) {
            running = true;
            // The scan stops at once when the current screen is not gameScreen, so the screen is
            // switched before start.
            MainCanvas.currentScreen = MainCanvas.gameScreen;
            this.start();
        } else if(this.action == 2003) {
            this.showMainMenu();
        } else if(this.action == 2002) {
            this.showSlotMenu();
        } else if(this.action == 2001) {
            // Joins the non-empty slots, each followed by a separator.
            String list = "";

            for(int i = 0; i < names.length; ++i) {
                if(names[i] != null) {
                    list = list + names[i] + Labels.text("");
                }
            }

            MainCanvas.showMessageUnlessSuppressed(list);
        } else if(this.action == 2000) {
            String title = GameAssets.findRewardType(this.source.typeId).titleText;

            // A single pass stops at the first match or at the first empty slot, whichever comes
            // first. A match shows a message, and an empty slot receives the title, which is then
            // saved.
            for(int i = 0; i < names.length; ++i) {
                if(names[i] != null && names[i].equals(title)) {
                    MainCanvas.showMessageUnlessSuppressed(title + Labels.text(""));
                    return;
                }

                if(names[i] == null) {
                    names[i] = title;
                    this.saveNames();
                    return;
                }
            }

            // Reached only when all 30 slots hold other names.
            MainCanvas.showMessageUnlessSuppressed(Labels.text(""));
        } else if(this.action < 2000) {
            // Codes below 2000 are slot indexes from showSlotMenu. The slot is cleared and saved,
            // and then the menu is rebuilt to show the change.
            MainCanvas.showMessageUnlessSuppressed(Labels.text("") + names[this.action] + Labels.text(""));
            names[this.action] = null;
            this.saveNames();
            this.showSlotMenu();
        }
    }

    /**
     * Each menu item carries its slot index as the action, so choosing it clears that slot. Empty
     * slots show a placeholder label.
     */
    public void showSlotMenu() {
        Vector items = new Vector();

        for(int i = 0; i < names.length; ++i) {
            String label = names[i] == null ? Labels.text("") : names[i];
            items.addElement(new MenuItem2(label, new NameSlotTask(this.source, i)));
        }

        MainCanvas.messageBox.show(items, 3);
    }

    public void showMainMenu() {
        Vector items = new Vector();
        // These entries map to 2004 (start the scan), 2001 (list the names) and 2002 (the slot
        // menu).
        items.addElement(new MenuItem2(Delimiters.text(""), new NameSlotTask(this.source, 2004)));
        items.addElement(new MenuItem2(Delimiters.text(""), new NameSlotTask(this.source, 2001)));
        items.addElement(new MenuItem2(Delimiters.text(""), new NameSlotTask(this.source, 2002)));
        MainCanvas.messageBox.show(items, 3);
    }

    private void saveNames() {
        for(int i = 0; i < names.length; ++i) {
            // Writes all 30 slots, including empty ones, under a key prefix from StoreKeys.
            RecordStoreUtil.saveString(StoreKeys.text("") + i, names[i]);
        }

    }

    @Override
    public final void run() {
        // The index resets to 0 after each match, since sending may change the list. Otherwise it
        // advances, and once it passes the end the scan stops. For example, with 3 items and no
        // match it checks indexes 0, 1 and 2 and then ends. Exceptions are swallowed and the loop
        // carries on.
        int index = 0;

        while (running) {
            try {
                MainCanvas.showText(Labels.text(""), true);
                if (MainCanvas.currentScreen != MainCanvas.gameScreen) {
                    running = false;
                    return;
                }
                int size = GameScreen.pendingItems.size();
                if (size == 0) {
                    running = false;
                    MainCanvas.overlay = null;
                    return;
                }
                // The list can shrink between passes, so the index is pulled back into range.
                if (index >= size)
                    index = 0;
                ItemRecord item = (ItemRecord) GameScreen.pendingItems.elementAt(index);
                DisplayConfig config = GameAssets.findRewardType(item.typeId);
                if (containsAny(config.titleText, names)) {
                    MainCanvas.showText(Labels.text("") + config.titleText, true);
                    PacketSender.getInstance().sendShortByteByte(item.typeId, (byte) 0, (byte) 0);
                    sleep(200L);
                    index = 0;
                } else if (++index >= size) {
                    // no pending item matches a saved name
                    MainCanvas.overlay = null;
                    running = false;
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Substring test that ignores null and empty patterns. For example, "Gold Ring" matches a
     * pattern of "Ring".
     */
    private boolean containsAny(String text, String[] patterns) {
        if (text != null && patterns != null) {
            for (int i = 0; i < patterns.length; ++i) {
                String pattern = patterns[i];
                if (pattern != null && pattern.length() != 0 && text.indexOf(pattern) != -1) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
