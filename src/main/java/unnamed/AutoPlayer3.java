package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class AutoPlayer3 extends Thread implements Callback {
    public static boolean running = false;
    public static int loopCount = 0;
    public static int slotIndex = 0;
    public static boolean busy = false;
    public static int targetHealth = -1;

    private int actionId;
    private static String statusPrefix = Labels.label("");
    public static String statusText = Labels.label("");

    public static int completedCount = 0;
    public static int healthThreshold = 50;

    public static boolean autoRecover = true;
    public static boolean autoCollect = true;
    public static boolean autoAttack  = false;
    public static boolean autoMove    = true;
    public static boolean overlayEnabled = false;

    public static short[] overlayPosition = new short[3];

    private static long startTimeMillis = 0L;
    private static String[] slotNames = new String[10];
    private static boolean initialized = false;

    public static boolean alertSent = false;

    public static String getStatusLabel() {
        return statusPrefix + (running ? Strings.text("") : Strings.text(""));
    }

    AutoPlayer3(int actionId) {
        this.actionId = actionId;
        if (!initialized) {
            loadSlotNames();
            initialized = true;
        }
    }

    public void showMainMenu() {
        Vector items = new Vector();
        items.addElement(new MenuItem2(Strings.text(""), new AutoPlayer3(1)));
        items.addElement(new MenuItem2(Strings.text(""), new AutoPlayer3(2)));
        MainCanvas.messageBox.show(items, 2);
    }

    public void showToggleMenu() {
        Vector items = new Vector();
        items.addElement(new MenuItem2(Messages.message("") + this.describeFlag(autoRecover),  new AutoPlayer3(211)));
        items.addElement(new MenuItem2(Messages.message("") + this.describeFlag(autoCollect),  new AutoPlayer3(212)));
        items.addElement(new MenuItem2(Messages.message("") + this.describeFlag(autoMove),     new AutoPlayer3(214)));
        items.addElement(new MenuItem2(Messages.message(""), new AutoPlayer3(300)));
        MainCanvas.messageBox.show(items, 2);
    }

    public void showSlotMenu() {
        Vector items = new Vector();
        for (int i = 0; i < slotNames.length; i++) {
            if (slotNames[i] != null && slotNames[i].length() != 0) {
                String name = slotNames[i];
                if (name.length() > 15) {
                    name = name.substring(0, 15);
                }
                items.addElement(new MenuItem2(Labels.label("") + name, new AutoPlayer3(310 + i)));
            }
        }
        items.addElement(new MenuItem2(Labels.label(""), new AutoPlayer3(301)));
        MainCanvas.messageBox.show(items, 2);
    }

    public void showItemList() {
        Vector items = new Vector();
        if (BattleUnit.effectList.size() < 1) {
            MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
            return;
        }
        for (int i = 0; i < BattleUnit.effectList.size(); i++) {
            boolean alreadySaved = false;
            UnitData item = GameAssets.findItemById(((Item2)BattleUnit.effectList.elementAt(i)).itemId);
            for (int j = 0; j < slotNames.length; j++) {
                if (item.name.equals(slotNames[j])) {
                    alreadySaved = true;
                    break;
                }
            }
            if (alreadySaved) continue;
            String name = item.name;
            if (name.length() > 15) {
                name = name.substring(0, 15);
            }
            items.addElement(new MenuItem2(Strings.text("") + name, new AutoPlayer3(320 + i)));
        }
        MainCanvas.messageBox.show(items, 2);
    }

    private void saveSlotNames() {
        for (int i = 0; i < slotNames.length; i++) {
            RecordStoreUtil.saveString(Labels.label("") + i, slotNames[i]);
        }
    }

    private void loadSlotNames() {
        for (int i = 0; i < slotNames.length; i++) {
            slotNames[i] = RecordStoreUtil.readString(Messages.message("") + i) != null ? RecordStoreUtil.readString(Messages.message("") + i) : "";
        }
    }

    public String describeFlag(boolean flag) {
        String label = Strings.text("");
        if (flag) {
            label = Strings.text("");
        }
        return label;
    }

    public static String getOverlayInfo() {
        if (overlayEnabled) {
            return Strings.text("") + overlayPosition[1] / 16 + Strings.text("") + overlayPosition[2] / 16;
        } else {
            return Strings.text("");
        }
    }

    @Override
    public final void run2() {
        // Action ids from 320 pick an effect whose name goes into the first empty slot.
        if (this.actionId >= 320) {
            UnitData item = GameAssets.findItemById(((Item2)BattleUnit.effectList.elementAt(this.actionId - 320)).itemId);
            for (int i = 0; i < slotNames.length; ++i) {
                if (slotNames[i] != null && slotNames[i].length() != 0) continue;
                slotNames[i] = item.name;
                break;
            }
            this.saveSlotNames();
            this.showItemList();
            return;
        }
        switch (this.actionId) {
            case 0: {
                if (running) {
                    statusPrefix = Messages.message("");
                    statusText   = Messages.message("");
                    running = false;
                    break;
                }
                this.showMainMenu();
                break;
            }
            case 1:
            case 2: {
                statusPrefix = this.actionId == 1 ? Messages.message("") : Messages.message("");
                statusText   = this.actionId == 1 ? Messages.message("") : Messages.message("");
                running = !running;
                if (!running) break;
                MainCanvas.currentScreen = MainCanvas.gameScreen;
                this.start();
                break;
            }
            case 210: {
                this.showToggleMenu();
                break;
            }
            case 211: {
                autoRecover = !autoRecover;
                this.showToggleMenu();
                break;
            }
            case 212: {
                autoCollect = !autoCollect;
                this.showToggleMenu();
                break;
            }
            case 213: {
                autoAttack = !autoAttack;
                this.showToggleMenu();
                break;
            }
            case 214: {
                autoMove = !autoMove;
                this.showToggleMenu();
                break;
            }
            case 215: {
                overlayEnabled = !overlayEnabled;
                if (overlayEnabled) {
                    overlayPosition[0] = LevelMap.currentLevel;
                    overlayPosition[1] = MainCanvas.gameScreen.player.posX;
                    overlayPosition[2] = MainCanvas.gameScreen.player.posY;
                } else {
                    overlayPosition[0] = -1;
                }
                MainMenu.start();
                break;
            }
            case 310: case 311: case 312: case 313: case 314:
            case 315: case 316: case 317: case 318: case 319: {
                slotNames[this.actionId - 310] = "";
                this.saveSlotNames();
            }
            case 300: {
                this.showSlotMenu();
                break;
            }
            case 301: {
                this.showItemList();
                break;
            }
        }
    }

    @Override
    public final void run() {
        updateTargetHealth();
        startTimeMillis = System.currentTimeMillis();
        alertSent = false;

        new Thread(new AutoFeeder()).start();
        new Thread(new BoardTicker()).start();
        new Thread(new BotThread()).start();
        new Thread(new AttackThread()).start();

        MainCanvas.sessionData.setDifficulty(1);

        while (running) {
            try {
                NetUtil.sleepQuietly(500L);
                if (MainCanvas.gameScreen.player.state == 3 && !busy && this.isInTown() && autoRecover) {
                    NetUtil.sleepQuietly(1000L);
                    this.restartLoop();
                    continue;
                }

                if (SunHud.findActiveEffectTime() <= healthThreshold) {
                    this.useMatchingItem();
                    for (int i = 0; i < 7; ++i) {
                        if (this.isPaused()) break;
                        NetUtil.sleepQuietly(1000L);
                    }
                    if (!this.isPaused()) continue;

                    PacketSender.getInstance().sendByteSimple(2);
                    NetUtil.sleepQuietly(300L);
                    this.updateTargetHealth();
                    this.sendUnwantedItems();
                    NetUtil.sleepQuietly(300L);
                    this.useReadyItems();
                    NetUtil.sleepQuietly(300L);
                    PacketSender.getInstance().sendThreeShortsReset(23, 4, 4);
                    NetUtil.sleepQuietly(25L);
                    continue;
                }

                if (!alertSent) {
                    this.useSavedItems();
                    alertSent = true;
                }

                this.autoEat();
                this.clearSession();

            } catch (Exception e) {
                System.out.println(e);
                e.printStackTrace();
            }
        }
        MainCanvas.sessionData.setDifficulty(3);
    }

    public boolean isNear(int x1, int y1, int x2, int y2) {
        return Math.abs(x1 - x2) <= 32 && Math.abs(y1 - y2) <= 32;
    }

    public void sendUnwantedItems() {
        if (!autoAttack) return;

        for (int i = 0; i < GameScreen.itemRecords.size(); i++) {
            ItemRecord found = (ItemRecord)GameScreen.itemRecords.elementAt(i);
            DisplayConfig effectType = GameAssets.findEffectType(found.typeId);

            if (effectType.titleText.contains(Strings.text("")) ||
                effectType.titleText.contains(Strings.text("")) ||
                effectType.titleText.contains(Strings.text("")) ||
                effectType.titleText.contains(Strings.text(""))) continue;

            PacketSender.getInstance().sendItemUse(found.typeId, 0, (byte)0);
            NetUtil.sleepQuietly(75L);
        }
    }

    public void useReadyItems() {
        if (!autoCollect) return;
        for (int i = 0; i < MenuScreen6.getInstance().entries.size(); i++) {
            if (((Info)MenuScreen6.getInstance().entries.elementAt(i)).flags != 0) {
                PacketSender.getInstance().sendByteReversed(i, 3);
            }
        }
    }

    public void autoEat() {
        if (!autoMove) return;

        String name = MainCanvas.gameScreen.player.getRemainingTime();
        boolean noTarget = name.equals("");
        if (!noTarget) return;

        ItemRecord found = this.findTarget();
        if (noTarget) {
            if (found != null && found.quantity >= 1) {
                PacketSender.getInstance().sendShortFlush(found.altId);
                NetUtil.sleepQuietly(500L);
            } else {
                PacketSender.getInstance().sendByteFlush(0);
                NetUtil.sleepQuietly(500L);
            }
        }
    }

    public ItemRecord findTarget() {
        ItemRecord result = null;
        for (int i = 0; i < GameScreen.pendingItems.size(); i++) {
            ItemRecord candidate = (ItemRecord)GameScreen.pendingItems.elementAt(i);
            DisplayConfig effectType = GameAssets.findRewardType(candidate.typeId);
            if (effectType == null || !effectType.footerText.contains(Labels.label(""))) continue;
            return candidate;
        }
        return result;
    }

    public boolean isLoggedIn() {
        boolean result = false;
        if (MainCanvas.gameScreen.player != null) {
            result = true;
        }
        return result;
    }

    public static void sendKey(byte key) {
        if (running) {
            PacketSender.getInstance().sendByteShort(key, MainCanvas.gameScreen.target.id);
        } else {
            PacketSender.getInstance().sendShortByteNoFlush(MainCanvas.gameScreen.target.id, key);
        }
    }

    private void clearSession() {
        MainCanvas.gameScreen.active = false;
    }

    private void restartLoop() {
        MainCanvas.sessionData.setDifficulty(3);
        GameScreen p = MainCanvas.gameScreen.player;

        if (p.id == p.targetId) {
            MainCanvas.gameScreen.chatClient.setState((short)0, (byte)1);
        } else {
            MainCanvas.gameScreen.chatClient.setState(p.id, (byte)2);
        }

        BattleUnit.pendingA.removeAllElements();
        new MainLoopThread(MainCanvas.instance).run2();
        NetUtil.sleepQuietly(1000L);
    }

    private void runTravelLoop() {
        while (running && busy) {
            NetUtil.sleepQuietly(1000L);
            if (!this.isInWilderness()) continue;

            ItemListScreen2.currentIndex = loopCount;
            MainCanvas.mainMenu.onEnter();

            for (int i = 0; i < 206 && !this.isInDungeon(); i++) {
                NetUtil.sleepQuietly(100L);
            }
            if (!this.isInDungeon()) {
                ItemListScreen2.getInstance().onEnter();
                continue;
            }

            int countdown = 2;
            while (running && countdown > 0) {
                MainCanvas.showText(Labels.label("") + --countdown, true);
                NetUtil.sleepQuietly(1000L);
            }

            this.applyTravelTarget();

            for (int i = 0; i < 206 && !this.isInTown(); i++) {
                NetUtil.sleepQuietly(100L);
            }
            if (!this.isInTown()) {
                ItemListScreen2.getInstance().onEnter();
                continue;
            }

            ++completedCount;
            NetUtil.sleepQuietly(35L);
            busy = false;
            alertSent = false;
        }
    }

    private void applyTravelTarget() {
        PacketSender.getInstance().sendIntInt(ItemSelectScreen.getInstance().items[slotIndex].id, 1);
        MainCanvas.gameScreen.player.shadowImage = ItemSelectScreen.getInstance().itemSlots[slotIndex].shadowImage;
        MainCanvas.gameScreen.player.offsetY    = ItemSelectScreen.getInstance().itemSlots[slotIndex].offsetY;
        MainCanvas.gameScreen.player.targetId   = ItemSelectScreen.getInstance().itemSlots[slotIndex].targetId;
        RadarScreen.getInstance().onEnter();
        ItemSelectScreen.getInstance().itemSlots = null;
        ItemSelectScreen.instance = null;
    }

    private boolean isInTown() {
        return MainCanvas.currentScreen == MainCanvas.gameScreen;
    }

    private boolean isInDungeon() {
        return MainCanvas.currentScreen == ItemSelectScreen.getInstance();
    }

    private boolean isInWilderness() {
        return MainCanvas.currentScreen == ItemListScreen2.getInstance();
    }

    private void updateTargetHealth() {
        if (MainCanvas.gameScreen.player.getHealth() + 5 > 100) {
            targetHealth = 105;
        } else {
            targetHealth = MainCanvas.gameScreen.player.getHealth() + 5;
        }
    }

    private boolean isPaused() {
        return LevelMap.currentLevel == 73 || LevelMap.currentLevel == 103;
    }

    private boolean isHealthReached() {
        return MainCanvas.gameScreen.player.getHealth() >= targetHealth;
    }

    private void useMatchingItem() {
        for (int i = 0; i < BattleUnit.effectList.size(); i++) {
            Item2 entry = (Item2)BattleUnit.effectList.elementAt(i);
            UnitData itemDef = GameAssets.findItemById(entry.itemId);

            if (itemDef.name.contains(Labels.label(""))) {
                PacketSender.getInstance().sendShortFlush5(entry.power);
                return;
            }
        }
    }

    private void sendItemBatch() {
        if (this.actionId == 2) {
            MenuScreen2.visibleItems = Item2.getIdleBasicItems();
            for (int i = 0; i < MenuScreen2.visibleItems.size(); i++) {
                MenuScreen2.highlightItem = (Item2)MenuScreen2.visibleItems.elementAt(i);
                PacketSender.getInstance().sendShortIntInt(MenuScreen2.highlightItem.power, 4, 0, 0);
                NetUtil.sleepQuietly(35L);
            }
        } else {
            for (int i = 0; i < BattleUnit.effectList.size(); i++) {
                Item2 entry = (Item2)BattleUnit.effectList.elementAt(i);
                GameAssets.findItemById(entry.itemId);

                if (entry.kind == 1 || entry.kind == 4 || entry.mode == 1) continue;

                for (int j = 0; j < entry.effects.size(); j++) {
                    ShopItem stat = (ShopItem)entry.effects.elementAt(j);
                    String info = String.valueOf(stat.getLabel(entry.elementIndex))
                        + stat.getAmountText()
                        + (stat.isEquippable() ? Labels.label("") : "");

                    if (info.contains(Labels.label("")) ||
                        info.contains(Labels.label("")) ||
                        info.contains(Labels.label("")) ||
                        info.contains(Labels.label("")) ||
                        info.contains(Labels.label(""))) continue;

                    PacketSender.getInstance().sendShortFlush4(entry.power);
                    break;
                }
                NetUtil.sleepQuietly(75L);
            }
        }
        PacketSender.getInstance().sendByteSimple(2);
        NetUtil.sleepQuietly(2000L);
    }

    public static String getRemainingTime() {
        try {
            for (int i = BattleUnit.effectList.size() - 1; i >= 0; i--) {
                Item2 effect = (Item2)BattleUnit.effectList.elementAt(i);
                UnitData itemDef = GameAssets.findItemById(effect.itemId);

                if (!itemDef.name.contains(Messages.message(""))) continue;

                int totalMinutes = parseMinutesFromNow(effect.suffix);
                int days    = totalMinutes / 1440;
                int hours   = totalMinutes % 1440 / 60;
                int minutes = totalMinutes % 60;
                return days + Messages.message("") + hours + Messages.message("") + minutes;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return Messages.message("");
    }

    public static int parseMinutesFromNow(String timeStr) {
        try {
            if (timeStr == null || timeStr.trim().length() == 0) {
                return 0;
            }

            String normalized = timeStr.replaceAll(Labels.label(""), "").trim();

            if (normalized.startsWith(Labels.label(""))) {
                normalized = normalized.substring(3).trim();
            }

            SimpleDateFormat sdf = new SimpleDateFormat(Labels.label(""));
            Date expiry = sdf.parse(normalized);

            long nowMs    = System.currentTimeMillis();
            long diffMs   = expiry.getTime() - nowMs;
            return (int)(diffMs / 60000L);
        }
        catch (Exception ex) {
            return 0;
        }
    }

    private void useSavedItems() {
        for (int i = 0; i < BattleUnit.effectList.size(); i++) {
            Item2 entry = (Item2)BattleUnit.effectList.elementAt(i);
            UnitData itemDef = GameAssets.findItemById(entry.itemId);

            for (String savedName : slotNames) {
                if (itemDef.name.equals(savedName)) {
                    PacketSender.getInstance().sendShortFlush5(entry.power);
                    break;
                }
            }
        }
    }

    static void setPosition(int tileX, int tileY) {
        MainCanvas.gameScreen.player.posX = (short)(tileX * 16);
        MainCanvas.gameScreen.player.posY = (short)(tileY * 16);
        try {
            PacketSender.getInstance().sendMoveCheck(
                MainCanvas.gameScreen.player.posX,
                MainCanvas.gameScreen.player.posY
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
