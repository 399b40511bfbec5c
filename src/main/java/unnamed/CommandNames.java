/*
 * Keeps up to five player names in a static array filled from record storage when the class loads,
 * lets the user edit them through a menu, and runs a background thread that, while enabled, scans
 * the game screen's sprites and sends a kick request for each sprite whose name matches a stored
 * entry. Each instance carries only a command id, and execute dispatches on it: 0 builds the menu,
 * 1–5 open a text box for a slot, 6–10 store the text entered, and 1999 toggles the scanner. Menu
 * items and the text box call back through run2, so every selection ends in execute.
 */
package unnamed;

import java.util.Vector;

public class CommandNames extends Thread implements Callback {
    public static boolean enabled = false;
    private int commandId;
    public static String[] names = new String[5];

    static {
        // Slot 0 gets a normalized default first; the loop then overwrites any slot that has a
        // saved value, and slots 1–4 without one stay null.
        names[0] = normalize("");
        for (int i = 0; i < 5; i++) {
            // The key is a prefix plus the slot index, the same form saveString uses in execute,
            // so slot 2 reads what command id 8 wrote.
            if (RecordStoreUtil.readString(Delimiters.get("") + String.valueOf(i)) == null) continue;
            names[i] = RecordStoreUtil.readString(Delimiters.get("") + String.valueOf(i));
        }
    }

    CommandNames(int n) {
        this.commandId = n;
    }

    public static void buildMenu() {
        Vector items = new Vector<>();
        // The label reflects enabled at build time, so it only changes when the menu is rebuilt.
        items.addElement(new MenuItem2(Strings.get("") + (enabled ? Strings.get("") : Strings.get("")), new CommandNames(1999)));
        // Slot i is reached through command id i+1; a null slot shows a placeholder label instead
        // of a name.
        items.addElement(new MenuItem2(Strings.get("") + (names[0] == null ? Strings.get("") : names[0]), new CommandNames(1)));
        items.addElement(new MenuItem2(Strings.get("") + (names[1] == null ? Strings.get("") : names[1]), new CommandNames(2)));
        items.addElement(new MenuItem2(Strings.get("") + (names[2] == null ? Strings.get("") : names[2]), new CommandNames(3)));
        items.addElement(new MenuItem2(Strings.get("") + (names[3] == null ? Strings.get("") : names[3]), new CommandNames(4)));
        items.addElement(new MenuItem2(Strings.get("") + (names[4] == null ? Strings.get("") : names[4]), new CommandNames(5)));
        MainCanvas.messageBox.show(items, 2);
    }

    /**
     * Command id 1 returns from the text box as id 6, which execute maps back to names[0].
     */
    public void showSubmenu() {
        // ids 6..10 store the text entered for slots 1..5
        MainCanvas.hud.show(Delimiters.get(""), new CommandNames(this.commandId + 5), 0, 40, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    public final void execute() {
        switch (this.commandId) {
            case 0: {
                CommandNames.buildMenu();
                break;
            }
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: {
                this.showSubmenu();
                break;
            }
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: {
                try {
                    String string = MainCanvas.hud.box.getText();
                    // Entering text equal to this string clears the slot, storing null both in
                    // memory and in the record store.
                    if (string.equals(Delimiters.get(""))) {
                        string = null;
                    }
                    // Subtracting 6 maps ids 6..10 to indexes 0..4, e.g. id 8 writes names[2].
                    names[this.commandId - 6] = string;
                    RecordStoreUtil.saveString(Delimiters.get("") + String.valueOf(this.commandId - 6), string);
                    // The text box overlay is dropped before the menu is rebuilt, so the menu
                    // shows again with the new name.
                    MainCanvas.overlay = null;
                    CommandNames.buildMenu();
                    break;
                }
                catch (Exception exception) {
                    System.out.println(Delimiters.get("") + String.valueOf(exception));
                    break;
                }
            }
            // Turning off only clears the flag, and run exits at its next loop check. Turning on
            // starts this instance as a thread, which works because a Thread can be started only
            // once and buildMenu creates a fresh instance for each toggle item.
            case 1999: {
                if (enabled) {
                    enabled = false;
                    break;
                }
                enabled = true;
                this.start();
                break;
            }
        }
    }

    public final void run() {
        while (enabled) {
            try {
                Thread.sleep(1500L);
                // Scanning is skipped unless the game screen is current and the menu list holds at
                // most three items.
                if (MainCanvas.currentScreen != MainCanvas.gameScreen || GameScreen.menuItems.size() > 3) continue;
                System.out.println(Delimiters.get(""));
                for (int i = 0; i < MainCanvas.gameScreen.sprites.size(); ++i) {
                    UiComponent entity = (UiComponent)MainCanvas.gameScreen.sprites.elementAt(i);
                    // Skips the own player, names found in the menu list, and sprites whose kind
                    // is not 0 or whose groupIndex is not -1.
                    if (this.isIgnored(entity) || entity.kind != 0 || entity.groupIndex != -1 || entity.toString2().equalsIgnoreCase(MainCanvas.gameScreen.player.toString2().trim())) continue;
                    for (int j = 0; j < names.length; ++j) {
                        // Null and empty slots never match; both sides are trimmed and compared
                        // ignoring case, so " Bob" matches "bob". A sprite matching two slots is
                        // sent twice.
                        if (names[j] == null || names[j].equals("") || !entity.toString2().trim().equalsIgnoreCase(names[j].trim())) continue;
                        this.kickPlayer(entity);
                    }
                }
                Thread.sleep(1500L);
            }
            catch (Exception exception) {
                System.out.println(Delimiters.get("") + String.valueOf(exception));
                break;
            }
        }
    }

    private boolean isIgnored(UiComponent entity) {
        if (entity.toString2().equals(MainCanvas.gameScreen.player.toString2())) {
            return true;
        }
        if (GameScreen.menuItems.size() > 0) {
            for (int i = 0; i < GameScreen.menuItems.size(); ++i) {
                if (!((MenuItem)GameScreen.menuItems.elementAt(i)).label.equals(entity.toString2())) continue;
                return true;
            }
        }
        return false;
    }

    public void kickPlayer(UiComponent entity) {
        // With sourceId -1 the own player's id is sent and the target is kept in
        // PendingRequest.targetId for a later step; otherwise the target id goes out directly with
        // 0.
        if (MainCanvas.gameScreen.player.sourceId == -1) {
            MainCanvas.gameScreen.chatClient.sendIntFlush(MainCanvas.gameScreen.player.id);
            PendingRequest.targetId = entity.id;
        } else {
            MainCanvas.gameScreen.chatClient.sendShortByteFlush(entity.id, 0);
        }
    }

    @Override
    public final void run2() {
        this.execute();
    }

    /**
     * Lowercases and trims; a null argument throws.
     */
    public static String normalize(String string) {
        return string.toLowerCase().trim();
    }
}
