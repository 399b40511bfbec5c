package unnamed;

import java.util.Vector;

public class AutoPlayer extends Thread implements Callback {
   private int mode;
   private static ItemListener mover = new ItemListener(MenuScreen7.shared);
   private static ItemActivator sequencer = new ItemActivator(MenuScreen7.shared, 1);
   private static int step = 0;
   private static int monthIndex = 0;
   private static int[] offsets = new int[]{0, 12, 24, 36, 48};
   private static int phase = 0;
   private static int yearIndex = 0;
   private static String[] yearLabels = new String[]{Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("")};
   private static boolean optionA = true;
   private static boolean optionB = true;
   private static int modeIndex = 0;
   private static int[] amounts = new int[0];
   private static int lastState = -1;
   private static int lastCounter = MainCanvas.gameScreen.player.countItems();
   private static boolean optionE = true;
   private static boolean optionD = true;
   private static int levelA = 5;
   private static int levelB = 5;
   private static boolean optionC = false;

   AutoPlayer(int mode) {
      this.mode = mode;
   }

   public void buildSettingsMenu() {
      String[] numbers = new String[12];
      int value = 30;

      for(int j = 0; j < 12; ++j) {
         numbers[j] = String.valueOf(value);
         value += 5;
      }

      String[] modeNames = new String[]{Labels.get(""), Labels.get(""), Labels.get("")};
      String[] levelNames = new String[]{Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get("")};
      Vector items = new Vector();
      items.addElement(new MenuItem2(Labels.get(""), new AutoPlayer(0)));
      items.addElement(new MenuItem2(Labels.get("") + numbers[monthIndex], new AutoPlayer(1)));
      items.addElement(new MenuItem2(Labels.get("") + yearLabels[yearIndex], new AutoPlayer(1998)));
      items.addElement(new MenuItem2(Labels.get("") + (optionC ? Labels.get("") : Labels.get("")), new AutoPlayer(1990)));
      items.addElement(new MenuItem2(Labels.get("") + optionA, new AutoPlayer(1997)));
      items.addElement(new MenuItem2(Labels.get("") + optionB, new AutoPlayer(1996)));
      items.addElement(new MenuItem2(Labels.get("") + levelNames[levelA], new AutoPlayer(1992)));
      items.addElement(new MenuItem2(Labels.get("") + levelNames[levelB], new AutoPlayer(1991)));
      if (RemoteConfigLoader.slotEnabled[21]) {
         items.addElement(new MenuItem2(Labels.get("") + modeNames[modeIndex], new AutoPlayer(1995)));
      }

      MainCanvas.messageBox.show(items, 3);
   }

   public void buildModeMenu() {
      Vector items = new Vector();
      items.addElement(new MenuItem2(Strings.get(""), new AutoPlayer(2)));
      items.addElement(new MenuItem2(Strings.get(""), new AutoPlayer(3)));
      MainCanvas.messageBox.show(items, 3);
   }

   public void buildPhaseMenu() {
      Vector items = new Vector();
      items.addElement(new MenuItem2(Strings.get(""), new AutoPlayer(4)));
      items.addElement(new MenuItem2(Strings.get(""), new AutoPlayer(5)));
      items.addElement(new MenuItem2(Strings.get(""), new AutoPlayer(6)));
      items.addElement(new MenuItem2(Strings.get(""), new AutoPlayer(7)));
      items.addElement(new MenuItem2(Strings.get(""), new AutoPlayer(8)));
      items.addElement(new MenuItem2(Strings.get(""), new AutoPlayer(9)));
      MainCanvas.messageBox.show(items, 3);
   }

   // Menu action: 0-9 open menus or start the worker thread, 1990-1999 change settings.
   @Override
   public final void run2() {
      switch (this.mode) {
         case 0:
            this.buildModeMenu();
            break;
         case 1:
            if (++monthIndex > 11) {
               monthIndex = 0;
            }

            this.buildSettingsMenu();
            MainCanvas.messageBox.selectedIndex = 1;
            break;
         case 2:
         case 3:
            phase = this.mode - 2;
            this.buildPhaseMenu();
            break;
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
            if (MainCanvas.gameScreen.player.countItems() > 90) {
               MainCanvas.showMessageUnlessSuppressed(Delimiters.get(""));
               return;
            }

            step = this.mode - 4;
            SunHud.overlayActive = true;
            SunHud.overlayLine1 = Delimiters.get("");
            this.start();
            break;
         case 9:
            if (MainCanvas.gameScreen.player.countItems() > 90) {
               MainCanvas.showMessageUnlessSuppressed(Delimiters.get(""));
               return;
            }

            SunHud.overlayActive = true;
            SunHud.overlayLine1 = Delimiters.get("");
            this.start();
            break;
         case 1990:
            optionC = !optionC;
            this.buildSettingsMenu();
            break;
         case 1991:
            if (++levelB > 5) {
               levelB = 0;
            }

            this.buildSettingsMenu();
            break;
         case 1992:
            if (++levelA > 5) {
               levelA = 0;
            }

            this.buildSettingsMenu();
            break;
         case 1993:
            optionD = !optionD;
            this.buildSettingsMenu();
            break;
         case 1994:
            optionE = !optionE;
            this.buildSettingsMenu();
            break;
         case 1995:
            if (++modeIndex > 2) {
               modeIndex = 0;
            }

            this.buildSettingsMenu();
            break;
         case 1996:
            optionB = !optionB;
            this.buildSettingsMenu();
            break;
         case 1997:
            optionA = !optionA;
            this.buildSettingsMenu();
            MainCanvas.messageBox.selectedIndex = 3;
            break;
         case 1998:
            if (++yearIndex >= yearLabels.length) {
               yearIndex = 0;
            }

            this.buildSettingsMenu();
            MainCanvas.messageBox.selectedIndex = 2;
            break;
         case 1999:
            this.buildSettingsMenu();
      }

   }

   @Override
   public final void run() {
      if (this.mode < 9) {
         if (modeIndex == 0) {
            this.playRound();
            this.setStatus(0);
         } else {
            this.waitForChange();
            this.setStatus(1);
         }
      } else {
         this.runSequence();
      }

   }

   private void setStatus(int status) {
      int count = BattleUnit.effectList.size();
      UnitData data = GameAssets.findItemById(((Item2)BattleUnit.effectList.elementAt(count - 1)).itemId);
      SunHud.overlayLine1 = status == 0 ? data.name + Delimiters.get("") : data.name + Delimiters.get("") + this.expectedText() + Delimiters.get("");
   }

   private void runSequence() {
      step = 0;

      for(yearIndex = 0; SunHud.overlayActive && step < 5; ++step) {
         System.out.println(Labels.get("") + step);
         if (modeIndex == 0) {
            this.playRound();
            NetUtil.sleepQuietly(200L);
            if (optionE) {
               ++yearIndex;
            }
         } else {
            lastCounter = MainCanvas.gameScreen.player.countItems();
            this.waitForChange();
            NetUtil.sleepQuietly(200L);
            if (optionE) {
               ++yearIndex;
            }
         }
      }

      step = 0;
      yearIndex = 0;
   }

   // Repeats rounds until the last unit shows the expected result.
   private void waitForChange() {
      lastCounter = MainCanvas.gameScreen.player.countItems();

      while(SunHud.overlayActive && !this.checkMatch()) {
         this.playRound();

         try {
            Thread.sleep(200L);
         } catch (Exception e) {
         }

         if (modeIndex == 0 || this.checkMatch()) {
            return;
         }
      }

   }

   private String expectedText() {
      String text = Strings.get("");
      if (modeIndex == 1) {
         text = Strings.get("");
      }

      if (modeIndex == 2) {
         text = Strings.get("");
      }

      return text;
   }

   private boolean checkMatch() {
      if (MainCanvas.gameScreen.player.countItems() == lastCounter) {
         return false;
      } else {
         boolean result = false;
         int count = BattleUnit.effectList.size();
         Item2 unit = (Item2)BattleUnit.effectList.elementAt(count - 1);
         String store = Labels.get("");

         for(byte i = 0; i < unit.effects.size(); ++i) {
            ShopItem item = (ShopItem)unit.effects.elementAt(i);
            String level = item.getLabel(unit.elementIndex) + item.getAmountText() + (item.isEquippable() ? Labels.get("") : "");
            store = store + Item2.prefixEach(level, String.valueOf(item.getKind(unit.phase == 1)));
         }

         if (store.contains(this.expectedText())) {
            result = true;
         } else if (optionD) {
            PacketSender.getInstance().sendShortFlush6(unit.power);
         }

         System.out.println(store);
         return result;
      }
   }

   private void playRound() {
      boolean firstUnit = false;

      for(int i = 0; i < 5; ++i) {
         if (LevelMap.currentLevel != 73 && LevelMap.currentLevel != 103) {
            this.sendStart();
            short cur = LevelMap.currentLevel;

            for(int i2 = 0; i2 < 210 && cur == LevelMap.currentLevel; ++i2) {
               NetUtil.sleepQuietly(35L);
            }

            NetUtil.sleepQuietly(200L);
         }

         this.executeStep(0, false);
         if (!firstUnit) {
            this.executeStep(1, false);
            this.executeStep(2, true);
            firstUnit = true;
         }

         this.executeRun();
         if (LevelMap.currentLevel != 0 && LevelMap.currentLevel != 301 && LevelMap.currentLevel != 1701 && LevelMap.currentLevel != 70) {
            this.sendSelect();
         }

         short cur = LevelMap.currentLevel;

         for(int i2 = 0; i2 < 210 && cur == LevelMap.currentLevel; ++i2) {
            NetUtil.sleepQuietly(35L);
         }

         NetUtil.sleepQuietly(200L);
         this.runFirstBatch();
         this.runSecondBatch();
      }

      this.runThirdBatch();
   }

   private void sendStart() {
      lastState = LevelMap.currentLevel;
      PacketSender.getInstance().sendThreeShortsReset(73, 6, 5);
   }

   private void sendSelect() {
      int[] coords = new int[]{31, 50};
      if (MainCanvas.gameScreen.player.variant == 1) {
         coords[0] = 34;
         coords[1] = 46;
      }

      if (lastState != -1) {
         PacketSender.getInstance().sendThreeShortsReset(1701, 31, 50);
      }

   }

   private void runFirstBatch() {
      try {
         for(int i = 0; i < 5; ++i) {
            this.sendCommand(0);
            NetUtil.sleepQuietly(35L);
         }
      } catch (Exception e) {
         System.out.println(Labels.get("") + e);
      }

   }

   private void runSecondBatch() {
      try {
         for(int i = 0; i < 1; ++i) {
            this.sendCommand(1);
            NetUtil.sleepQuietly(35L);
         }
      } catch (Exception e) {
         System.out.println(Strings.get("") + e);
      }

   }

   private void runThirdBatch() {
      try {
         for(int i = 0; i < 1; ++i) {
            this.sendCommand(2);
            NetUtil.sleepQuietly(35L);
         }
      } catch (Exception e) {
         System.out.println(Strings.get("") + e);
      }

   }

   public void executeStep(int index, boolean fast) {
      try {
         if (!optionB) {
            return;
         }

         MainCanvas.gameScreen.itemList.removeAllElements();
         PacketSender.getInstance().sendByteFlushTick(6);

         while((MainCanvas.currentScreen != MenuScreen7.getInstance()) && SunHud.overlayActive) {
            NetUtil.sleepQuietly(35L);
         }

         int[] cells = new int[]{21, 27, 38};
         int level = 0;
         int amount = fast ? 1 : 5;
         CellAction dialog = new CellAction(MenuScreen7.shared);
         Object ir = MainCanvas.gameScreen.itemList.elementAt(cells[index]);
         DisplayConfig component = (DisplayConfig)ir;
         DisplayConfig text = GameAssets.findEffectType(((DisplayConfig)ir).endY);
         ItemRecord record = ItemRecord.findById(((DisplayConfig)ir).endY);
         if (record != null) {
            level = record.quantity;
         }

         ThreadedBatchRunner feSelect = new ThreadedBatchRunner(dialog, text, component, level);
         (new TradeAction(feSelect, component, level, amounts[monthIndex] * amount, text)).run2();
         NetUtil.sleepQuietly(35L);
         MainCanvas.messageBox.visible = false;
         mover.moveNow();
         NetUtil.sleepQuietly(35L);
         MainCanvas.currentScreen = MainCanvas.gameScreen;
      } catch (Exception e) {
         System.out.println(Strings.get("") + e);
      }

   }

   private void executeRun() {
      try {
         if (!optionA) {
            return;
         }

         MainCanvas.gameScreen.itemList.removeAllElements();
         PacketSender.getInstance().sendByteFlushTick(2);
         PacketSender.getInstance().sendShortByteByte(2, (byte)0, 1);
         PacketSender.getInstance().sendShortByteByte(2, (byte)1, phase);

         while((MainCanvas.currentScreen != MenuScreen7.getInstance()) && SunHud.overlayActive) {
            NetUtil.sleepQuietly(35L);
         }

         int vectorSize = MainCanvas.gameScreen.itemList.size();
         Object item = null;
         int index = monthIndex + offsets[step];
         Item2 source = (Item2)MainCanvas.gameScreen.itemList.elementAt(index);
         UnitData data = GameAssets.findItemById(source.itemId);
         PurchaseCommand2 connector = new PurchaseCommand2(sequencer, data, source);

         for(int i = 0; i < 25 && SunHud.overlayActive; ++i) {
            connector.run2();
         }

         NetUtil.sleepQuietly(35L);
         MainCanvas.messageBox.visible = false;
         mover.moveNow();
         NetUtil.sleepQuietly(35L);
         MainCanvas.currentScreen = MainCanvas.gameScreen;
      } catch (Exception e) {
         System.out.println(Strings.get("") + e);
      }

   }

   private void sendCommand(int i) {
      int command = -8;
      int confirm = optionC ? 2 : 0;
      MainCanvas.messageBox.visible = false;
      PacketSender.getInstance().sendByteFlushTick(command);
      PacketSender.getInstance().sendShortByteByte(command, (byte)0, 2);
      PacketSender.getInstance().sendShortByteByte(command, (byte)7, monthIndex);
      PacketSender.getInstance().sendShortByteByte(command, (byte)8, phase);
      PacketSender.getInstance().sendShortByteByte(command, (byte)9, i);
      PacketSender.getInstance().sendShortByteByte(command, (byte)10, confirm);

      int i2;
      for(i2 = 0; i2 < 210 && SunHud.overlayActive && !MainCanvas.messageBox.visible; ++i2) {
         NetUtil.sleepQuietly(35L);
      }

      MainCanvas.overlay = null;
      NetUtil.sleepQuietly(75L);
      this.collectAndSubmit(i);

      for(i2 = 0; i2 < 210 && SunHud.overlayActive && MainCanvas.overlay == null; ++i2) {
         NetUtil.sleepQuietly(35L);
      }

   }

   private void collectAndSubmit(int slot) {
      try {
         int[] commands = new int[]{137, 143, 154};
         if (slot < 0 || slot >= commands.length) {
            return;
         }

         short type = (short)commands[slot];
         if (MenuScreen7.shared.itemPool.isEmpty()) {
            return;
         }

         Item2[] buttons = MenuScreen7.getButtons(MenuScreen7.shared);
         if (buttons == null || buttons.length < 5) {
            return;
         }

         // The unit matching the current target goes into the middle slot.
         for(int i = 0; i < MenuScreen7.shared.itemPool.size(); ++i) {
            Item2 candidate = (Item2)MenuScreen7.shared.itemPool.elementAt(i);
            if (candidate.targetIndex == yearIndex) {
               buttons[2] = candidate;
               MenuScreen7.shared.itemPool.removeElement(candidate);
               break;
            }
         }

         int index;
         Item2 remaining;
         for(index = 0; index < 5; ++index) {
            remaining = (Item2)MenuScreen7.shared.itemPool.elementAt(0);
            if (buttons[index] == null) {
               buttons[index] = remaining;
               MenuScreen7.shared.itemPool.removeElement(remaining);
            }
         }

         if (MenuScreen7.shared.commands.isEmpty()) {
            return;
         }

         ItemRecord original = (ItemRecord)MenuScreen7.shared.commands.elementAt(0);
         ItemRecord payload = new ItemRecord(type);
         ItemRecord.copyInto(original, payload);
         payload.quantity = MenuScreen7.pendingSlot;
         MenuScreen7.shared.records.addElement(payload);
         Vector selected = new Vector();
         if (buttons.length > 2 && buttons[2] != null) {
            selected.addElement(buttons[2]);

            for(index = 0; index < 5; ++index) {
               if (index != 2 && buttons[index] != null) {
                  selected.addElement(buttons[index]);
               }
            }

            int position = 0;
            if (slot == 2) {
               position = 5;
            } else if (slot == 0) {
               position = 5 - levelA;
            } else if (slot == 1) {
               position = 5 - levelB;
            }

            byte[] flags = new byte[6];
            flags[position] = MenuScreen7.pendingSlot;
            PacketSender.getInstance().sendVectorBytes(selected, flags);
            MenuScreen7.shared.rightButton.action.run2();
            return;
         }
      } catch (Exception e) {
         System.out.println(Labels.get("") + e.getMessage());
         e.printStackTrace();
      }

   }
}
