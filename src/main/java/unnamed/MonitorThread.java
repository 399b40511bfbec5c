/*
 * Offers a menu of matching modes and runs a background loop that keeps cycling the game screen's
 * target while a shared static flag stays set. Modes 1996-1998 first load up to 15 strings from
 * record storage, under a mode-specific key prefix, into the shared results. Modes other than 4
 * cycle every 30 ms until the current target matches, while mode 4 cycles once per second without
 * matching. Mode 1999 either turns the loop off or opens the menu. Choosing a menu mode toggles
 * the flag and starts that item's thread only when the flag becomes set.
 */
package unnamed;

import java.util.Vector;

public class MonitorThread extends Thread implements Callback
{
    /**
     * Shared by every instance and polled by the running loop, so clearing it ends the thread
     * after its current pass.
     */
    public static boolean enabled = false;
    private int mode;
    public static int counter = 0;
    public static String[] keywords = {
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get(""),
        Labels.get("")
    };
    public static String[] keyword = {
        Labels.get("")
    };
    /**
     * Filled by modes 1996-1998 from record storage; a slot with no stored value keeps whatever it
     * held before, which may be null.
     */
    public static String[] results = new String[15];
    
    MonitorThread(int mode) {
        this.mode = mode;
    }
    
    public void showMenu() {
        Vector items;
        (items = new Vector()).addElement(new MenuItem2(Strings.get(""), new MonitorThread(1998)));
        items.addElement(new MenuItem2(Strings.get(""), new MonitorThread(1997)));
        items.addElement(new MenuItem2(Strings.get(""), new MonitorThread(1996)));
        items.addElement(new MenuItem2(Strings.get(""), new MonitorThread(1)));
        items.addElement(new MenuItem2(Strings.get(""), new MonitorThread(2)));
        items.addElement(new MenuItem2(Strings.get(""), new MonitorThread(3)));
        items.addElement(new MenuItem2(Strings.get(""), new MonitorThread(4)));
        // Each menu item holds a fresh MonitorThread, so the thread later started is the chosen
        // item's, not this instance.
        MainCanvas.messageBox.show(items, 3);
    }
    
    @Override
    public final void run2() {
        if (this.mode == 1999) {
            if (enabled) {
                enabled = false;
                return;
            }
            this.showMenu();
            return;
        }
        // Choosing a mode while the loop is running clears the flag, which stops the loop instead
        // of starting a second one.
        if (this.mode == 1 || this.mode == 2 || this.mode == 3 || this.mode == 4 || this.mode == 1996 || this.mode == 1997 || this.mode == 1998) {
            enabled = !enabled;
            if (enabled) {
                this.start();
            }
        }
    }
    
    @Override
    public final void run() {
        if (this.mode == 1996 || this.mode == 1997 || this.mode == 1998) {
            String prefix = this.mode == 1996 ? StoreKeys.get("") : this.mode == 1997 ? StoreKeys.get("") : StoreKeys.get("");
            
            for(int i = 0; i < 15; ++i) {
                String value;
                // Keys are the prefix followed by the slot number 0 through 14.
                if ((value = RecordStoreUtil.readString(prefix + i)) != null) {
                    results[i] = value;
                }
            }
        }

        while (enabled) {
            try {
                if (this.mode != 4) {
                    NetUtil.sleepQuietly(30L);
                    // Cycling happens only while a target exists and fails to match, so the loop
                    // stops moving once a matching target is selected.
                    if (!this.matches(MainCanvas.gameScreen.target) && MainCanvas.gameScreen.target != null) {
                        MainCanvas.gameScreen.cycleTarget(true);
                    }
                    continue;
                }
                // Mode 4 ignores matching and advances the target once per second.
                NetUtil.sleepQuietly(1000L);
                MainCanvas.gameScreen.cycleTarget(true);
            } catch (Exception e) { System.out.println(e); }
        }
    }
    
    // Modes 1996-1998 match against the stored results, the others against fixed criteria.
    public boolean matches(UiComponent component) {
        if (this.mode == 1996 || this.mode == 1997 || this.mode == 1998) {
            // Case-insensitive substring test: a match occurs when any stored result, trimmed and
            // lowercased, occurs within the trimmed, lowercased name.
            String name = component.toString2().toLowerCase().trim();

            for(int i = 0; i < 15; ++i) {
                if (results[i] != null && name.indexOf(results[i].toLowerCase().trim()) >= 0) {
                    return true;
                }
            }

            return false;
        }
        if (this.mode == 1) {
            // Mode 1 matches kind 0. Mode 2 is a case-sensitive substring test against the single
            // keyword. Mode 3 needs exact equality with one of the keywords.
            return component.kind == 0;
        }
        if (this.mode == 2) {
            return component.toString2().indexOf(keyword[0]) >= 0;
        }

        if (this.mode == 3) {
            String s = component.toString2();
            for (String keyword : keywords) {
                if (s.equals(keyword)) {
                    return true;
                }
            }
        }

        // Mode 4 and any other unlisted mode reach here and never match.
        return false;
    }
}
