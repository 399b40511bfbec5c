/*
 * Keeps two saved sets of items in static arrays, a primary and a reserve set, each with twenty
 * category-indexed slots and two pet slots, and replays either set to the server. Each instance is
 * a menu callback that carries a target item and a menu id. run2 dispatches on that id to open a
 * submenu, flip the toggled flag, store the target into a set, or start the thread. The thread's
 * run then sends the power value of every filled slot, plus an extra packet for each pet slot.
 * Because the arrays are static, every instance shares the same two sets.
 */
package unnamed;

import java.util.Vector;

public class ActionThread extends Thread implements Callback {
    /**
     * Selects what run2 does: 1999 and 2000 open submenus, 1996 flips toggled, 1997 and 1998 store
     * the target, and 2146 and 2147 send a set.
     */
    int menuId;
    private Item2 target;
    public static Item2[] slots = new Item2[20];
    public static Item2[] reserveSlots = new Item2[20];
    public static Item2[] petSlots = new Item2[2];
    public static Item2[] reservePetSlots = new Item2[2];
    int pendingCount = 0;
    public static boolean toggled = false;

    ActionThread(Item2 item, int i) {
        this.target = item;
        this.menuId = i;
    }

    /**
     * Each entry is a fresh ActionThread with the same target, so choosing an entry runs run2 with
     * that entry's id.
     */
    public void showMainMenu() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem2(Labels.decode(""), new ActionThread(this.target, 1996)));
        vector.addElement(new MenuItem2(Labels.decode(""), new ActionThread(this.target, 1995)));
        MainCanvas.messageBox.show(vector, 3);
    }

    /**
     * Entries 1997 and 1998 store the target into the primary or the reserve set.
     */
    public void showSecondMenu() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem2(Labels.decode(""), new ActionThread(this.target, 1997)));
        vector.addElement(new MenuItem2(Labels.decode(""), new ActionThread(this.target, 1998)));
        MainCanvas.messageBox.show(vector, 3);
    }

    /**
     * Entries 2146 and 2147 send the primary or the reserve set.
     */
    public void showThirdMenu() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem2(Strings.decode(""), new ActionThread(this.target, 2146)));
        vector.addElement(new MenuItem2(Strings.decode(""), new ActionThread(this.target, 2147)));
        MainCanvas.messageBox.show(vector, 3);
    }

    @Override
    public final void run2() {
        switch (this.menuId) {
            case 1999: {
                showSecondMenu();
                break;
            }
            case 1996: {
                toggled = !toggled;
                break;
            }
            case 1997: {
                storeInSlot();
                break;
            }
            case 1998: {
                storeInReserve();
                break;
            }
            case 2000: {
                showThirdMenu();
                break;
            }
            case 2146:
            case 2147: {
                // Sending runs on this instance's own thread. A Thread can be started only once,
                // and each menu entry builds a new instance, so each choice starts a new thread.
                this.start();
            }
        }
    }

    @Override
    public final void run() {
        // Switches the display back to the game screen before any packets go out.
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        // 2146 sends the primary slot set, anything else the reserve set
        if (this.menuId == 2146) {
            for (int i = 0; i < slots.length; ++i) {
                if (slots[i] == null) continue;
                PacketSender.getInstance().sendShortFlush5(slots[i].power);
            }
            if (petSlots[0] != null) {
                PacketSender.getInstance().sendShortFlush5(petSlots[0].power);
                // After a pet's power value, a -507 packet carries that pet's slot index: 0 here
                // and 1 below.
                PacketSender.getInstance().sendShortByteByte(-507, (byte) 0, 0);
            }
            if (petSlots[1] != null) {
                PacketSender.getInstance().sendShortFlush5(petSlots[1].power);
                PacketSender.getInstance().sendShortByteByte(-507, (byte) 0, 1);
            }
        } else {
            for (int i = 0; i < reserveSlots.length; ++i) {
                if (reserveSlots[i] == null) continue;
                PacketSender.getInstance().sendShortFlush5(reserveSlots[i].power);
            }
            if (reservePetSlots[0] != null) {
                PacketSender.getInstance().sendShortFlush5(reservePetSlots[0].power);
                PacketSender.getInstance().sendShortByteByte(-507, (byte) 0, 0);
            }
            if (reservePetSlots[1] != null) {
                PacketSender.getInstance().sendShortFlush5(reservePetSlots[1].power);
                PacketSender.getInstance().sendShortByteByte(-507, (byte) 0, 1);
            }
        }
    }

    private void storeInSlot() {
        try {
            short slotIndex;
            String s = "";
            // The item's category from the asset table is its slot index, so only one item per
            // category is kept and a later one replaces it. Category 8 goes to the two pet slots
            // instead.
            slotIndex = GameAssets.findItemById(this.target.itemId).category;
            if (slotIndex == 8) {
                // Fills the first empty pet slot. When both pet slots are full, the item is not
                // stored and neither slot is replaced.
                for (int i = 0; i < petSlots.length; ++i) {
                    if (petSlots[i] != null) continue;
                    petSlots[i] = this.target;
                    return;
                }
                return;
            }
            slots[slotIndex] = this.target;
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Works like storeInSlot but writes into the reserve arrays, which menu id 2147 sends.
     */
    private void storeInReserve() {
        try {
            short slotIndex;
            String s = "";
            slotIndex = GameAssets.findItemById(this.target.itemId).category;
            if (slotIndex == 8) {
                for (int i = 0; i < reservePetSlots.length; ++i) {
                    if (reservePetSlots[i] != null) continue;
                    reservePetSlots[i] = this.target;
                    return;
                }
                return;
            }
            reserveSlots[slotIndex] = this.target;
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
