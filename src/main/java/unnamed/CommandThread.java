package unnamed;

import java.util.Vector;

public class CommandThread extends Thread implements Callback {
    private int mode;
    private int pendingValue;
    private static int thresholdA = 35;
    private static int thresholdB = 5000;
    private static int retryDelay = 100;

    CommandThread(int n) {
        this.mode = n;
    }

    // ── Menu builders ───────────────────────────────────────────────────────

    public void buildMainMenu() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(0)));
        vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(1)));
        if (RemoteConfigLoader.slotEnabled[8]) {
            vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(2)));
        }
        if (RemoteConfigLoader.slotEnabled[9]) {
            vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(3)));
        }
        if (RemoteConfigLoader.slotEnabled[10]) {
            vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(4)));
        }
        if (RemoteConfigLoader.slotEnabled[11]) {
            vector.addElement(new MenuItem2(Strings.get(""), new SessionThread2(1999)));
        }
        if (RemoteConfigLoader.slotEnabled[12]) {
            vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(1998)));
        }
        vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(19977)));
        if (RemoteConfigLoader.slotEnabled[13]) {
            vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(1996)));
            vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(1995)));
        }
        if (RemoteConfigLoader.slotEnabled[14]) {
            vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(2994)));
        }
        if (RemoteConfigLoader.slotEnabled[15]) {
            vector.addElement(new MenuItem2(Strings.get(""), new ItemCommand(0)));
            vector.addElement(new MenuItem2(Strings.get(""), new LoadGameThread()));
        }
        if (RemoteConfigLoader.slotEnabled[16]) {
            vector.addElement(new MenuItem2(Strings.get(""), new PageLoader(0)));
        }
        if (RemoteConfigLoader.slotEnabled[27]) {
            vector.addElement(new MenuItem2(Strings.get(""), new SlotMenuTask(2000)));
        }
        vector.addElement(new MenuItem2(Strings.get(""), new NameSlotTask(null, 2003)));
        vector.addElement(new MenuItem2(Strings.get(""), new SlotListThread(null, 2003)));
        vector.addElement(new MenuItem2(Strings.get(""), new TextCycler(0)));
        vector.addElement(new MenuItem2(Strings.get(""), new MenuItemAction2(22)));
        vector.addElement(new MenuItem2(
                Strings.get("") + (SunHud.sunEnabled ? Strings.get("") : Strings.get("")),
                new CommandThread(2985)));
        vector.addElement(new MenuItem2(
                Strings.get("") + (!SunHud.messagesSuppressed ? Strings.get("") : Strings.get("")),
                new CommandThread(2984)));
        vector.addElement(new MenuItem2(Strings.get(""), new MainLoopThread(MainCanvas.instance)));
        MainCanvas.messageBox.show(vector, 3);
    }

    public void buildSlotMenu() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(2992)));
        vector.addElement(new MenuItem2(Strings.get(""), new CommandThread(2993)));
        MainCanvas.messageBox.show(vector, 3);
    }

    public void buildSettingsMenu() {
        Vector vector = new Vector();
        vector.addElement(new MenuItem2(Labels.get(""), new CommandThread(2988)));
        vector.addElement(new MenuItem2(Labels.get("") + thresholdA, new CommandThread(2990)));
        vector.addElement(new MenuItem2(Labels.get("") + thresholdB, new CommandThread(2991)));
        vector.addElement(new MenuItem2(Labels.get("") + retryDelay + Labels.get(""), new CommandThread(2987)));
        MainCanvas.messageBox.show(vector, 3);
    }

    // ── Thread entry ────────────────────────────────────────────────────────

    @Override
    public final void run2() {
        if (this.mode != 1999) {
            SunHud.overlayLine1 = Strings.get("");
            SunHud.overlayActive = true;
        }
        this.start();
    }

    // ── Main dispatcher ─────────────────────────────────────────────────────

    @Override
    public final void run() {
        switch (this.mode) {

            case 0:
                runStartup();
                break;

            case 1:
                runSequenceA();
                break;

            case 2:
                runSequenceB();
                break;

            case 3:
                runSlotSweep();
                break;

            case 4:
                promptDelay();
                // falls through to 5
            case 5:
                try {
                    int delay = Integer.parseInt(MainCanvas.hud.box.getText());
                    if (delay > 0) {
                        this.pendingValue = delay;
                        sendTimedValue();
                    }
                } catch (Exception e) {
                    // ignore invalid input
                }
                break;

            case 19977:
                buildSettingsMenu();
                break;

            case 1995:
            case 1996:
                promptChoice();
                break;

            case 1997:  // Set threshold A (1–89)
                try {
                    int val = Integer.parseInt(MainCanvas.hud.box.getText());
                    if (val <= 89 && val >= 1) {
                        thresholdA = val;
                        MainCanvas.overlay = null;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
                    return;
                }
                buildSettingsMenu();
                break;

            case 1998:
                buildSlotMenu();
                break;

            case 1999:
                buildMainMenu();
                break;

            case 2984:
                SunHud.messagesSuppressed = !SunHud.messagesSuppressed;
                buildMainMenu();
                break;

            case 2985:
                SunHud.sunEnabled = !SunHud.sunEnabled;
                buildMainMenu();
                break;

            case 2986:  // Set retry delay (10–5000ms)
                try {
                    int val = Integer.parseInt(MainCanvas.hud.box.getText());
                    if (val <= 5000 && val >= 10) {
                        retryDelay = val;
                        MainCanvas.overlay = null;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
                    return;
                }
                buildSettingsMenu();
                break;

            case 2987:
                promptRetryDelay();
                break;

            case 2988:
                runBattleLoop();
                break;

            case 2989:  // Set threshold B (50–2000000)
                try {
                    int val = Integer.parseInt(MainCanvas.hud.box.getText());
                    if (val <= 2000000 && val >= 50) {
                        thresholdB = val;
                        MainCanvas.overlay = null;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
                    return;
                }
                buildSettingsMenu();
                break;

            case 2990:  // Show threshold A prompt (from settings menu)
                promptThresholdA();
                break;

            case 2991:
                promptThresholdB();
                break;

            case 2992:
            case 2993:
                useOnEntries(this.mode - 2992);
                break;

            case 2994:
                runItemLoop();
                break;

            case 2995:
                runStatLoop();
                break;

            case 2996:
                runRepeatLoop();
                break;
        }
    }

    // ── Item loop ────────────────────────────────────────────────────────────

    public void runItemLoop() {
        while (SunHud.overlayActive) {
            MainCanvas.currentScreen = MainCanvas.gameScreen;
            MainCanvas.overlay = null;
            MainCanvas.messageBox.visible = false;

            for (int i = 0; i < BattleUnit.effectList.size(); i++) {
                Item2 item = (Item2) BattleUnit.effectList.elementAt(i);
                UnitData unit = GameAssets.findItemById(item.itemId);
                if (unit.name.contains(Strings.get("")) ||
                        unit.name.contains(Strings.get(""))) {
                    PacketSender.getInstance().sendShortFlush5(item.power);
                    break;
                }
            }
            while (SunHud.overlayActive && !MainCanvas.messageBox.visible) {
                NetUtil.sleepQuietly(35L);
            }
            PacketSender.getInstance().sendShortByteByte(-513, (byte) 0, 1);
            PacketSender.getInstance().sendShortByteByte(-513, (byte) 1, 0);

            while (SunHud.overlayActive && MainCanvas.overlay == null) {
                NetUtil.sleepQuietly(35L);
            }
            if (SunHud.lastMessage.contains(Strings.get(""))) {
                return;
            }
        }

        NetUtil.sleepQuietly(300L);
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        SunHud.clearOverlay();
        MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
    }

    // ── Stat-use loop ────────────────────────────────────────────────────────

    public void runStatLoop() {
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        String lastValue = MainCanvas.hud.box.getText();

        while (SunHud.overlayActive) {
            if (MainCanvas.gameScreen.player.statCounts[100] <= 0) {
                PacketSender.getInstance().sendByteFlush(81);
                NetUtil.sleepQuietly(175L);
            } else {
                MainCanvas.gameScreen.applySkill(100);
                while (SunHud.overlayActive && MainCanvas.overlay == null) {
                    NetUtil.sleepQuietly(35L);
                }
                PacketSender.getInstance().sendShortByteString(
                        MainCanvas.gameScreen.player.id, (byte) 1, lastValue);
                NetUtil.sleepQuietly(3000L);
            }
        }

        NetUtil.sleepQuietly(300L);
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        SunHud.clearOverlay();
        MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
    }

    // ── Repeat loop ──────────────────────────────────────────────────────────

    public void runRepeatLoop() {
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        String lastValue = MainCanvas.hud.box.getText();

        while (SunHud.overlayActive) {
            if (MainCanvas.gameScreen.player.statCounts[61] <= 0) {
                PacketSender.getInstance().sendByteFlush(42);
                NetUtil.sleepQuietly(175L);
            } else {
                MainCanvas.gameScreen.applySkill(61);
                while (SunHud.overlayActive && MainCanvas.overlay == null) {
                    NetUtil.sleepQuietly(35L);
                }
                PacketSender.getInstance().sendShortByteString(
                        MainCanvas.gameScreen.player.id, (byte) 0, lastValue);
                NetUtil.sleepQuietly(200L);
            }
        }

        NetUtil.sleepQuietly(300L);
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        SunHud.clearOverlay();
        MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
    }

    // ── Prompts ──────────────────────────────────────────────────────────────

    public void promptChoice() {
        int returnMode = (this.mode == 1996) ? 2996 : 2995;
        String prompt = (this.mode == 1996) ? Labels.get("") : Labels.get("");
        MainCanvas.hud.showInput(prompt, new CommandThread(returnMode), 1, 10, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    public void promptThresholdA() {
        MainCanvas.hud.showInput(Strings.get(""), new CommandThread(1997), 1, 2, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    public void promptThresholdB() {
        MainCanvas.hud.showInput(Labels.get(""), new CommandThread(2989), 1, 11, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    public void promptRetryDelay() {
        MainCanvas.hud.showInput(Strings.get(""), new CommandThread(2986), 1, 11, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    // ── Auto-action loop ─────────────────────────────────────────────────────

    public void runBattleLoop() {
        int attempts = 0;
        while (SunHud.overlayActive) {
            PacketSender.getInstance().sendByteFlushTick(-10);
            PacketSender.getInstance().sendShortByteByte(-10, (byte) 0, 2);
            PacketSender.getInstance().sendShortByteByte(-10, (byte) 2, 1);
            PacketSender.getInstance().sendShortByteByte(-10, (byte) 3, 2);
            MainCanvas.gameScreen.chatClient.sendByteOpt((byte) 2, (byte) 100);
            MainCanvas.overlay = null;

            for (int i = 0; i < 30 && MainCanvas.overlay == null; i++) {
                NetUtil.sleepQuietly(15L);
            }

            if (MainCanvas.gameScreen.player.progress < thresholdA &&
                    MainCanvas.gameScreen.player.elapsed > thresholdB &&
                    !SunHud.lastMessage.contains(Strings.get(""))) {
                NetUtil.sleepQuietly(retryDelay);
            } else {
                MainCanvas.messageBox.visible = false;
                MainCanvas.overlay = null;
                SunHud.clearOverlay();
                String msg = "";
                if (MainCanvas.gameScreen.player.progress >= thresholdA) {
                    msg = msg + Strings.get("") + thresholdA;
                }
                msg = msg + Strings.get("") + attempts + Strings.get("");
                if (SunHud.lastMessage.contains(Strings.get(""))) {
                    msg = Strings.get("");
                }
                MainCanvas.showMessageUnlessSuppressed(msg);
                return;
            }
        }
        SunHud.clearOverlay();
    }

    // ── Item use loop ────────────────────────────────────────────────────────

    public void useOnEntries(int unitSlot) {
        int total = GameScreen.primaryRecords.size() + GameScreen.secondaryRecords.size();
        Vector matchingItems = new Vector();

        for (int i = 0; i < total; i++) {
            try {
                ItemRecord record = null;
                if (unitSlot == 1) {
                    if (i < GameScreen.secondaryRecords.size()) {
                        record = (ItemRecord) GameScreen.secondaryRecords.elementAt(i);
                    }
                } else {
                    if (i < GameScreen.primaryRecords.size()) {
                        record = (ItemRecord) GameScreen.primaryRecords.elementAt(i);
                    }
                }
                if (record != null) {
                    DisplayConfig config = GameAssets.findEffectType(record.typeId);
                    if (config != null && config.titleText != null &&
                            config.titleText.contains(Delimiters.get(""))) {
                        System.out.println(config.titleText + Delimiters.get("") + record.typeId);
                        matchingItems.addElement(record);
                    }
                }
            } catch (Exception e) {
                System.err.println(Delimiters.get("") + i + Delimiters.get("") + e.getMessage());
            }
        }

        for (int i = 0; SunHud.overlayActive && i < matchingItems.size(); i++) {
            ItemRecord record = (ItemRecord) matchingItems.elementAt(i);
            for (int k = 0; k < 21; k++) {
                PacketSender.getInstance().sendShortByteFlush2(record.typeId, (byte) unitSlot);
                NetUtil.sleepQuietly(35L);
            }
        }
    }

    // ── Delay timed value loop ───────────────────────────────────────────────

    public void promptDelay() {
        MainCanvas.hud.showInput(Labels.get(""), new CommandThread(5), 1, 10, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    public void sendTimedValue() {
        MainCanvas.overlay = null;
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        while (SunHud.overlayActive && MainCanvas.gameScreen.player.progress < 89) {
            try {
                PacketSender.getInstance().sendByteFlush3(this.pendingValue);
                Thread.sleep(35L);
            } catch (Exception e) {
                // ignore errors and keep sending
            }
        }
        NetUtil.sleepQuietly(300L);
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        SunHud.clearOverlay();
    }

    // ── Slot sweep ───────────────────────────────────────────────────────────

    public void runSlotSweep() {
        int slot = 0;
        while (SunHud.overlayActive && slot <= 9) {
            try {
                MainCanvas.messageBox.visible = false;
                if (isSlotReady(slot)) {
                    slot++;
                } else {
                    PacketSender.getInstance().sendByteFlushTick(-15);
                    PacketSender.getInstance().sendShortByteByte(-15, (byte) 0, 0);
                    PacketSender.getInstance().sendShortByteByte(-15, (byte) 3, 0);
                    PacketSender.getInstance().sendShortByteByte(-15, (byte) 1, slot);
                    while (MainCanvas.overlay == null) {
                        NetUtil.sleepQuietly(40L);
                    }
                    NetUtil.sleepQuietly(200L);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        NetUtil.sleepQuietly(300L);
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        SunHud.clearOverlay();
        MainCanvas.showMessageUnlessSuppressed(Delimiters.get(""));
    }

    public boolean isSlotReady(int slot) {
        if (slot < 0 || slot >= MainCanvas.gameScreen.player.items.size()) {
            SunHud.overlayActive = false;
            return false;
        }
        int[] targetTypes = {};
        if (slot >= 0 && slot < targetTypes.length) {
            return ((Item2) MainCanvas.gameScreen.player.items.elementAt(slot)).targetIndex == targetTypes[slot];
        }
        return false;
    }

    // ── Packet sequences ─────────────────────────────────────────────────────

    private void runSequenceA() {
        for (int x = 5; x < 30; x += 6) {
            PacketSender.getInstance().sendByteFlushTick(-11);
            PacketSender.getInstance().sendShortByteByte(-11, (byte) 0, 1);
            PacketSender.getInstance().sendShortByteByte(-11, (byte) 1, x);
        }
        for (int x = 5; x < 30; x += 6) {
            PacketSender.getInstance().sendByteFlushTick(-12);
            PacketSender.getInstance().sendShortByteByte(-12, (byte) 0, 0);
            PacketSender.getInstance().sendShortByteByte(-12, (byte) 1, x);
        }
        NetUtil.sleepQuietly(300L);
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        SunHud.clearOverlay();
        MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
    }

    private void runSequenceB() {
        long delay = 150L;
        SunHud.overlayActive = true;
        while (SunHud.overlayActive && !SunHud.lastMessage.contains(Delimiters.get(""))) {
            try {
                SunHud.lastMessage = "";
                while (SunHud.overlayActive && !SunHud.lastMessage.contains(Delimiters.get(""))) {
                    PacketSender.getInstance().sendByteFlushTick(-6);
                    PacketSender.getInstance().sendShortByteByte(-6, (byte) 0, 1);
                    PacketSender.getInstance().sendShortByteByte(-6, (byte) 2, 0);
                    NetUtil.sleepQuietly(delay);
                }
                SunHud.lastMessage = "";
                while (SunHud.overlayActive && !SunHud.lastMessage.contains(Delimiters.get(""))) {
                    PacketSender.getInstance().sendByteFlushTick(-6);
                    PacketSender.getInstance().sendShortByteByte(-6, (byte) 0, 1);
                    PacketSender.getInstance().sendShortByteByte(-6, (byte) 2, 1);
                    NetUtil.sleepQuietly(delay);
                }
                SunHud.lastMessage = "";
                while (SunHud.overlayActive && !SunHud.lastMessage.contains(Delimiters.get(""))) {
                    PacketSender.getInstance().sendByteFlushTick(-6);
                    PacketSender.getInstance().sendShortByteByte(-6, (byte) 0, 1);
                    PacketSender.getInstance().sendShortByteByte(-6, (byte) 2, 2);
                    PacketSender.getInstance().sendShortByteByte(-6, (byte) 3, 1);
                    NetUtil.sleepQuietly(delay);
                }
                SunHud.lastMessage = "";
                PacketSender.getInstance().sendByteFlushTick(-6);
                PacketSender.getInstance().sendShortByteByte(-6, (byte) 0, 2);
                NetUtil.sleepQuietly(delay);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        NetUtil.sleepQuietly(300L);
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        SunHud.clearOverlay();
        MainCanvas.showMessageUnlessSuppressed(Delimiters.get(""));
    }

    private void moveToCell(int tileX, int tileY) {
        short pixelX = (short) (tileX * 16);
        short pixelY = (short) (tileY * 16);
        int stepSize = 16;
        while (((GameScreen) MainCanvas.gameScreen.player).posX != pixelX ||
                ((GameScreen) MainCanvas.gameScreen.player).posY != pixelY &&
                        MainCanvas.gameScreen.player.phase != 3) {
            try {
                if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
                    if (((GameScreen) MainCanvas.gameScreen.player).posX < pixelX) {
                        ((GameScreen) MainCanvas.gameScreen.player).posX =
                                (short) Math.min(((GameScreen) MainCanvas.gameScreen.player).posX + stepSize, pixelX);
                    } else if (((GameScreen) MainCanvas.gameScreen.player).posX > pixelX) {
                        ((GameScreen) MainCanvas.gameScreen.player).posX =
                                (short) Math.max(((GameScreen) MainCanvas.gameScreen.player).posX - stepSize, pixelX);
                    }
                    if (((GameScreen) MainCanvas.gameScreen.player).posY < pixelY) {
                        ((GameScreen) MainCanvas.gameScreen.player).posY =
                                (short) Math.min(((GameScreen) MainCanvas.gameScreen.player).posY + stepSize, pixelY);
                    } else if (((GameScreen) MainCanvas.gameScreen.player).posY > pixelY) {
                        ((GameScreen) MainCanvas.gameScreen.player).posY =
                                (short) Math.max(((GameScreen) MainCanvas.gameScreen.player).posY - stepSize, pixelY);
                    }
                    PacketSender.getInstance().sendMoveCheck(
                            ((GameScreen) MainCanvas.gameScreen.player).posX,
                            ((GameScreen) MainCanvas.gameScreen.player).posY);
                    NetUtil.sleepQuietly(5L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ── Startup sequence ─────────────────────────────────────────────────────

    private void runStartup() {
        // each request is acknowledged by a change of the shared sequence value
        short sentinel = ServerState.sequence;
        PacketSender.getInstance().sendByteShort((byte) 0, 3);
        while (ServerState.sequence == sentinel) {
            NetUtil.sleepQuietly(500L);
        }

        sentinel = ServerState.sequence;
        PacketSender.getInstance().sendByteShort((byte) 0, 6);
        while (ServerState.sequence == sentinel) {
            NetUtil.sleepQuietly(500L);
        }

        sentinel = ServerState.sequence;
        PacketSender.getInstance().sendByteShort((byte) 1, 9);
        while (ServerState.sequence == sentinel) {
            NetUtil.sleepQuietly(500L);
        }

        PathWalker2.moving = true;
        PathWalker2.launchPath(35, 4);
        while (PathWalker2.moving) {
            NetUtil.sleepQuietly(500L);
        }

        PacketSender.getInstance().sendThreeShortsReset(201, 39, 90);
    }
}
