/*
 * Runs a multi-step item dialog and then a background loop that places items and sends a packet
 * for each one. Each step is a fresh ActionThread2, and its mode picks what run2 does. Modes 1998
 * and 1999 open an option menu, mode 1 asks for a count, mode 2 reads that count and asks for a
 * price, and modes 4 and 6 ask for a price directly. Modes 3, 5 and 7 read the price into
 * lastInput, raise the SunHud overlay and call start(). The loop that run then picks keeps going
 * while SunHud.overlayActive stays true, and the static fields carry the count, price and progress
 * from one instance to the next.
 */
package unnamed;

import java.util.Vector;

public class ActionThread2 extends Thread implements Callback {
    public static boolean busy = false;
    private int mode;
    private short itemId;
    /**
     * Passed to every paintItem call; nothing in this class changes it.
     */
    private static int pace = 1;
    /**
     * Price text sent with every packet; it is empty when the box held no text.
     */
    private static String lastInput = "";
    /**
     * Number of sends repeatSend aims for; set in mode 2 from the typed count or from the held
     * quantity.
     */
    private static int target = 1;
    /**
     * Reset to 0 here, and nothing in this class raises it, so repeatSend depends on it being
     * advanced after each send.
     */
    public static int progress = 0;
    public static int actionCount;      // items equipped by the server's answers (GameScreen2)

    /**
     * mode selects the step that run2 performs; itemId is handed on to every follow-up instance.
     */
    ActionThread2(int mode, short itemId) {
        super();
        this.mode = mode;
        this.itemId = itemId;
    }

    /**
     * The first entry always leads to mode 0, mode 1999 adds the count path (mode 1), mode 1998
     * adds mode 4, and an enabled remote slot 18 adds mode 6.
     */
    public void showOptions() {
        Vector options = new Vector<>();
        options.addElement(new MenuItem2(Strings.get(""), new ActionThread2(0, itemId)));
        if (mode == 1999) {
            options.addElement(new MenuItem2(Strings.get(""), new ActionThread2(1, itemId)));
        }
        if (mode == 1998) {
            options.addElement(new MenuItem2(Strings.get(""), new ActionThread2(4, itemId)));
        }
        if (RemoteConfigLoader.slotEnabled[18]) {
            options.addElement(new MenuItem2(Strings.get(""), new ActionThread2(6, itemId)));
        }
        MainCanvas.messageBox.show(options, 3);
    }

    private void showCountInput() {
        MainCanvas.hud.showInput(Messages.get(""), new ActionThread2(2, itemId), 1, 6, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    /**
     * Picks the callback for the price box: mode 4 leads to 5, mode 6 to 7, and any other mode
     * (for example 2) to 3.
     */
    private void showPriceInput() {
        int nextMode = 3;
        if (mode == 4) {
            nextMode = 5;
        }
        else if (mode == 6) {
            nextMode = 7;
        }

        MainCanvas.hud.showInput(Labels.get(""), new ActionThread2(nextMode, itemId), 3, 14, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    @Override
    public final void run2() {
        switch (mode) {
            case 0: {
                MenuScreen7.instance.showItemPrompt((Item2)null, itemId);
                break;
            }
            case 1: {
                showCountInput();
                break;
            }
            case 2: {
                try {
                    String s = MainCanvas.hud.box.getText();
                    // An empty box closes the step without a price prompt.
                    if (s.equals("")) {
                        return;
                    }
                    int value = Integer.parseInt(s);
                    if (value >= 0) {
                        // Zero means the whole stack, so with 12 held the target becomes 12.
                        if (value == 0) {
                            target = ItemRecord.findByAltId(itemId).quantity;
                            showPriceInput();
                            break;
                        }
                            target = value;
                            showPriceInput();
                            break;
                    }
                    // A negative count is dropped without a message.
                    return;
                }
                catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                    return;
                }
            }
            case 3: {
                try {
                    String s = MainCanvas.hud.box.getText();
                    // Both branches raise the overlay and start the loop; they differ only in what
                    // lastInput holds.
                    if (s != "" && s != null) {
                        lastInput = s;
                        MainCanvas.overlay = null;
                        // Lets repeatSend count from 0 up to target.
                        progress = 0;
                        SunHud.overlayLine1 = Strings.get("");
                        SunHud.overlayActive = true;
                        // Runs run() on this same instance, whose mode 3 selects repeatSend; a
                        // Thread can be started only once, which is why each step is a new
                        // instance.
                        start();
                        break;
                    }
                    lastInput = "";
                    MainCanvas.overlay = null;
                    progress = 0;
                    SunHud.overlayLine1 = Strings.get("");
                    SunHud.overlayActive = true;
                    start();
                    break;
                }
                catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                    return;
                }
            }
            case 4:
            case 6: {
                showPriceInput();
                break;
            }
            // Same as mode 3 but without resetting progress, which scanUnits does not use.
            case 5: {
                try {
                    String s = MainCanvas.hud.box.getText();
                    if (s != "" && s != null) {
                        lastInput = s;
                        MainCanvas.overlay = null;
                        SunHud.overlayLine1 = Strings.get("");
                        SunHud.overlayActive = true;
                        start();
                        break;
                    }
                    lastInput = "";
                    MainCanvas.overlay = null;
                    SunHud.overlayLine1 = Strings.get("");
                    SunHud.overlayActive = true;
                    start();
                    break;
                }
                catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                    return;
                }
            }
            case 7: {
                try {
                    String s = MainCanvas.hud.box.getText();
                    if (s != "" && s != null) {
                        lastInput = s;
                        MainCanvas.overlay = null;
                        SunHud.overlayLine1 = Strings.get("");
                        SunHud.overlayActive = true;
                        start();
                        break;
                    }
                    lastInput = "";
                    MainCanvas.overlay = null;
                    SunHud.overlayLine1 = Strings.get("");
                    SunHud.overlayActive = true;
                    start();
                    break;
                }
                catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
                    return;
                }
            }
            case 1998:
            case 1999: {
                showOptions();
                break;
            }
            default:
        }
    }

    @Override
    public final void run() {
        if (mode == 3) {
            repeatSend();
        }
        if (mode == 5) {
            scanUnits();
        }
        if (mode == 7) {
            pollItems();
        }
    }

    /**
     * While records remain, it waits 45 ms and, if the column holds 18 items or fewer, places a
     * free unit or else the first record's item, then waits 45 ms more and sends. When the column
     * is full it spins without sending.
     */
    private void pollItems() {
        int i = -1;
        while (SunHud.overlayActive) {
            try {
                if (GameScreen.itemRecords.size() > 0) {
                    ItemRecord item2 = (ItemRecord) GameScreen.itemRecords.elementAt(0);
                    Thread.sleep(45L);
                    if (MenuScreen7.getInstance().columnItems.size() <= 18 && item2 != null) {
                        if (findAvailableUnit() != null) {
                            MenuScreen7.instance.paintItem(findAvailableUnit(), (short) -1, pace, true);
                        }
                        else {
                            MenuScreen7.instance.paintItem(null, item2.altId, pace, true);
                        }
                        Thread.sleep(45L);
                        PacketSender.getInstance().sendShortByteString(-32047, (byte) 0, lastInput);
                    }
                    // Repeats while the record list is non-empty; the break below is reached only
                    // when that list is empty.
                    continue;
                }
            }
            catch (Exception e) {
                // Errors are printed and the overlay is cleared, after which the loop tests
                // overlayActive again.
                System.out.println(e);
                SunHud.clearOverlay();
                continue;
            }
            break;
        }
        SunHud.clearOverlay();
    }

    /**
     * Returns the first effect whose unit name contains the lookup string and whose flagSet is
     * false, or null if there is none.
     */
    private Item2 findAvailableUnit() {
        Item2 item = null;
        for (int index = 0; index < BattleUnit.effectList.size(); ++index) {
            Item2 candidate = (Item2) BattleUnit.effectList.elementAt(index);
            if (GameAssets.findItemById(candidate.itemId).name.contains(Strings.get("")) && !candidate.flagSet) {
                item = candidate;
                break;
            }
        }
        return item;
    }

    /**
     * Walks effectList with index i and wraps back to 0 at the end. An empty list makes elementAt
     * throw, which ends the loop.
     */
    private void scanUnits() {
        int i = 0;
        while (SunHud.overlayActive) {
            try {
                Item2 item2 = (Item2) BattleUnit.effectList.elementAt(i);
                UnitData item = GameAssets.findItemById(item2.itemId);
                // The limit here is 17 items, against 18 in the other loops.
                if (MenuScreen7.getInstance().columnItems.size() <= 17 && item2 != null && item.name.contains(Labels.get("")) && !item2.flagSet) {
                    MenuScreen7.instance.paintItem(item2, (short) -1, pace, true);
                    PacketSender.getInstance().sendShortByteString(-32047, (byte) 0, lastInput);
                    Thread.sleep(85L);
                    // i is not advanced, so the same entry is tested again after the 85 ms pause.
                    continue;
                }
                ++i;
                if (i < BattleUnit.effectList.size()) {
                    continue;
                }
                i = 0;
            }
            catch (Exception e) {
                SunHud.overlayLine1 = "";
                return;
            }
        }
        SunHud.overlayLine1 = "";
    }

    /**
     * Sends one placement per pass until progress reaches target or the overlay drops.
     */
    private void repeatSend() {
        while (SunHud.overlayActive && progress < target) {
            try {
                int counter = progress;
                if (MenuScreen7.getInstance().columnItems.size() > 18) {
                    // With more than 18 column items it loops again at once, with no pause.
                    continue;
                }
                MenuScreen7.instance.paintItem(null, itemId, pace, true);
                PacketSender.getInstance().sendShortByteString(-32047, (byte) 0, lastInput);
                // For a target of 100 or less, it waits in 32 ms steps for progress to change
                // before the next send. A larger target, such as 200, sends every 75 ms instead.
                if (target < 101) {
                    while (SunHud.overlayActive && counter == progress) {
                        Thread.sleep(32L);
                    }
                    continue;
                }
                Thread.sleep(75L);
            }
            catch (Exception e) {
                SunHud.overlayLine1 = "";
                progress = 0;
                return;
            }
        }
        // Resets progress on a normal exit so the next run starts from zero.
        progress = 0;
        SunHud.overlayLine1 = "";
    }
}
