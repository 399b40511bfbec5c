/*
 * Automates a repeated upgrade-like routine. Mode 0 offers a menu of target levels. Picking one
 * starts a thread that repeatedly finds a battle-list item whose unit level is at least 35 and
 * below the target, then drives the game's dialogs by sending packets and polling shared UI state
 * in MainCanvas and MenuScreen7. The loop ends when no such item remains or a step fails. The
 * static names, amounts and codes are filled by checkReady and read by sendStart, sendSelect and
 * sendFinal, so checkReady must run first.
 */
package unnamed;

import java.util.Vector;

/**
 * One class serves two roles: run2 is the menu callback and run is the background thread, and the
 * mode field decides what each does.
 */
public class ActionWorker extends Thread implements Callback {
   public static boolean active = false;
   /**
    * Index 0 holds values from the first MenuScreen7 button record and index 1 from the second.
    */
   public static String[] names = new String[2];
   public static int[] amounts = new int[2];
   public static int[] codes = new int[2];
   public static int level = 0;
   private int mode;
   private static boolean unusedFlag = false;
   /**
    * True when the target exceeds the current item's level by more than 5. It cuts the send count
    * in sendRepeated, switches the suffix in sendSelect, skips the first group in sendFinal and
    * moves a column in sendSlotsAndClose.
    */
   private static boolean fastPath = false;
   /**
    * Shared by all instances; filterItems rebuilds it and getItem reads it.
    */
   private static Vector filteredItems = new Vector();
   /**
    * The mode is 0 for the menu builder, otherwise the target level.
    */
   ActionWorker(int mode) {
      this.mode = mode;
   }

   @Override
   public final void run2() {
      // Mode 0 lists the targets, each listed target level starts the thread, and any other mode
      // only shows a message.
      switch(this.mode) {
      case 0:
         this.buildItemList();
         break;
      case 40:
      case 41:
      case 45:
      case 46:
      case 50:
      case 51:
      case 55:
      case 56:
      case 60:
      case 61:
      case 65:
      case 66:
      case 70:
      case 71:
      case 75:
      case 76:
      case 80:
      case 81:
      case 85:
      case 86:
         SunHud.overlayLine1 = Strings.get("");
         // This is set before start because runLoop exits as soon as it reads the flag as false.
         SunHud.overlayActive = true;
         this.start();
         break;
      default:
         MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
      }

   }

   public void buildItemList() {
      Vector entries = new Vector();

      // The loop yields 40, 45, ..., 80, nine entries, because a value of 85 would need 90 <= 85.
      for(int value = 40; value + 5 <= 85; value += 5) {
         entries.addElement(new MenuItem2(Strings.get("") + value, new ActionWorker(value)));
      }

      MainCanvas.messageBox.show(entries, 2);
   }

   @Override
   public final void run() {
      // Any exception that escapes runLoop ends the thread without a message.
      try {
         this.runLoop();
      } catch (Exception e) {
      }

   }

   private void filterItems() {
      // The list is cleared first so entries from an earlier call do not remain.
      filteredItems.removeAllElements();
      (new MenuScreen2()).layoutSlots((byte)5, false);

      // The layoutSlots call just above refreshes MenuScreen2.visibleItems, which this loop scans.
      for(int index = 0; index < MenuScreen2.visibleItems.size(); ++index) {
         Item2 item = (Item2)MenuScreen2.visibleItems.elementAt(index);
         if(item.kind == 1) {
            UnitData unit = GameAssets.findItemById(item.itemId);
            // Kind-1 items are kept when optionB is set; otherwise only those whose unit category
            // is 3 to 9 inclusive are kept.
            if(GameTask.optionB || unit.category >= 3 && unit.category <= 9) {
               filteredItems.addElement(item);
            }
         }
      }

   }

   public Item2 getItem(int index) {
      return (Item2)filteredItems.elementAt(index);
   }

   /**
    * Each pass handles one pending item. Every wait polls in 95 ms steps, at most 30 times, which
    * is about 2.85 s.
    */
   private void runLoop() {
      int round = 0;

      while(SunHud.overlayActive) {
         Object lastItem = null;
         Object lastUnit = null;
         int attempts = 0;

         try {
            Thread.sleep(95L);
            Item2 item = this.findPendingItem();
            UnitData unit = GameAssets.findItemById(item.itemId);
            if(item == null || unit == null) {
               SunHud.clearOverlay();
               break;
            }

            SunHud.overlayLine4 = Labels.get("") + unit.name;
            if(this.hasConflict()) {
               SunHud.clearOverlay();
               break;
            }

            // Items not in state 1 get an extra round first: send, wait for the message box, send
            // the first button's limit, then wait for an overlay.
            if(item.state != 1) {
               PacketSender.getInstance().sendIntByte2(12, item.power);
               PacketSender.getInstance().sendShortByteByte(-502, (byte)0, 2);

               int tick;
               for(tick = 0; tick < 30 && SunHud.overlayActive && !MainCanvas.messageBox.visible; ++tick) {
                  Thread.sleep(95L);
               }

               ResultRecord first = (ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
               // Only row 0, column 5 is set; every other cell stays zero.
               byte[][] matrix = new byte[MenuScreen7.instance.buttons.size()][6];
               matrix[0][5] = first.limit;
               PacketSender.getInstance().sendMatrix((short)MenuScreen7.instance.buttons.size(), MenuScreen7.selectedId, matrix);
               MainCanvas.messageBox.visible = false;

               for(tick = 0; tick < 30 && SunHud.overlayActive && MainCanvas.overlay == null; ++tick) {
                  Thread.sleep(95L);
               }

               MainCanvas.messageBox.visible = false;
               MainCanvas.overlay = null;
            }

            // For example, mode 60 and item level 50 give 10 > 5, so fastPath is true; level 55
            // gives 5, so it is false.
            fastPath = this.mode - item.level > 5;
            MainCanvas.messageBox.visible = false;
            MainCanvas.overlay = null;
            PacketSender.getInstance().sendIntByte2(11, item.power);
            PacketSender.getInstance().sendShortByteByte(-502, (byte)0, 2);

            int tick;
            for(tick = 0; tick < 30 && SunHud.overlayActive && !MainCanvas.messageBox.visible && MainCanvas.overlay == null; ++tick) {
               Thread.sleep(95L);
            }

            // When the ActionThread3 flag is on and checkReady fails, runSequence runs and the
            // pass ends without sendPairs.
            if(ActionThread3.enabled) {
               Thread.sleep(95L);
               if(!this.checkReady()) {
                  this.runSequence();
                  continue;
               }
            }

            MainCanvas.messageBox.visible = false;
            this.sendPairs();

            for(tick = 0; tick < 30 && SunHud.overlayActive && MainCanvas.overlay == null; ++tick) {
               Thread.sleep(95L);
            }

            MainCanvas.overlay = null;
         } catch (Exception e) {
            // A failure in any step of a pass clears the overlay.
            SunHud.clearOverlay();
         }
      }

      SunHud.clearOverlay();
      // Shown once after the loop, with the target level appended.
      MainCanvas.showMessageUnlessSuppressed(Labels.get("") + this.mode);
   }

   /**
    * Returns false as soon as either list holds an item, other than kinds 0 and 4, whose unit
    * level is in [35, mode). For example, with mode 60 a level-40 kind-1 item gives false and
    * runLoop continues; true means nothing is left and the loop stops.
    */
   private boolean hasConflict() {
      (new MenuScreen2()).layoutSlots((byte)5, false);

      int index;
      Item2 item;
      UnitData unit;
      for(index = 0; index < MenuScreen2.visibleItems.size(); ++index) {
         item = (Item2)MenuScreen2.visibleItems.elementAt(index);
         unit = GameAssets.findItemById(item.itemId);
         if(item.kind != 0 && item.kind != 4 && unit.level < this.mode && unit.level >= 35) {
            return false;
         }
      }

      for(index = 0; index < BattleUnit.effectList.size(); ++index) {
         item = (Item2)BattleUnit.effectList.elementAt(index);
         unit = GameAssets.findItemById(item.itemId);
         if(item.kind != 0 && item.kind != 4 && unit.level < this.mode && unit.level >= 35) {
            return false;
         }
      }

      return true;
   }

   /**
    * Works like the single-row send in runLoop but also puts the second button's limit in row 1,
    * column 5, so it needs at least two buttons.
    */
   private void sendPairs() {
      ResultRecord second = (ResultRecord)MenuScreen7.instance.buttons.elementAt(1);
      ResultRecord first = (ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
      byte[][] matrix = new byte[MenuScreen7.instance.buttons.size()][6];
      matrix[0][5] = first.limit;
      matrix[1][5] = second.limit;
      PacketSender.getInstance().sendMatrix((short)MenuScreen7.instance.buttons.size(), MenuScreen7.selectedId, matrix);
   }

   /**
    * Returns the first kind-1 effect-list item whose unit level is in [35, mode), or null when
    * there is none.
    */
   public Item2 findPendingItem() {
      Item2 found = null;

      for(int index = 0; index < BattleUnit.effectList.size(); ++index) {
         Item2 item = (Item2)BattleUnit.effectList.elementAt(index);
         UnitData unit = GameAssets.findItemById(item.itemId);
         if(item.kind == 1 && unit.level < this.mode && unit.level >= 35) {
            found = item;
            break;
         }
      }

      return found;
   }

   public static void setLevel(int value) {
      level = value;
   }

   /**
    * Takes the last effect-list entry, or the one before it when the last unit's name contains the
    * label; that case needs at least two entries.
    */
   private Item2 getLastOrPrevious() {
      Item2 item = (Item2)BattleUnit.effectList.elementAt(BattleUnit.effectList.size() - 1);
      UnitData unit = GameAssets.findItemById(item.itemId);
      if(unit.name.contains(Labels.get(""))) {
         item = (Item2)BattleUnit.effectList.elementAt(BattleUnit.effectList.size() - 2);
      }

      return item;
   }

   /**
    * The three steps run 175 ms apart, and an exception in any step skips the remaining steps.
    */
   private void runSequence() {
      try {
         this.sendStart();
         NetUtil.sleepQuietly(175L);
         this.sendSelect();
         NetUtil.sleepQuietly(175L);
         this.sendFinal();
         NetUtil.sleepQuietly(175L);
      } catch (Exception e) {
      }

   }

   /**
    * Uses the record's endY for both the effect type and the held quantity, which is 0 when no
    * ItemRecord matches. It runs the trade with amounts[1] * 5 and then the MenuScreen7 listener.
    */
   public void openItem(int index) {
      int count = 0;
      MenuScreen7 screen = MenuScreen7.instance;
      CellAction cellAction = new CellAction(screen);
      DisplayConfig record = (DisplayConfig)MainCanvas.gameScreen.records.elementAt(index);
      DisplayConfig effectType = GameAssets.findEffectType(record.endY);
      ItemRecord itemRecord = ItemRecord.findById(record.endY);
      if(itemRecord != null) {
         count = itemRecord.quantity;
      }

      ThreadedBatchRunner runner = new ThreadedBatchRunner(cellAction, effectType, record, count);
      (new TradeAction(runner, record, count, amounts[1] * 5, effectType)).run2();
      (new ItemListener(MenuScreen7.instance)).run2();
   }

   public void sendRepeated(int id) {
      // Sends amounts[0] times on the fast path and five times that otherwise; for example,
      // amounts[0] = 3 gives 3 or 15 sends, 25 ms apart.
      int multiplier = fastPath?1:5;
      int sent = 0;
      int total = amounts[0] * multiplier;

      // a failed send is retried without counting it
      while(sent < total) {
         try {
            PacketSender.getInstance().sendByteFlush(id);
            NetUtil.sleepQuietly(25L);
            ++sent;
         } catch (Exception e) {
         }
      }

   }

   /**
    * Opens the first game-screen record whose title equals names[1] plus the label; if none
    * matches, only the request is sent.
    */
   public void sendStart() {
      String title = names[1] + Labels.get("");
      PacketSender.getInstance().sendByteFlushTick(6);
      // Records are scanned only after this 500 ms pause following the request.
      NetUtil.sleepQuietly(500L);

      for(int index = 0; index < MainCanvas.gameScreen.records.size(); ++index) {
         if(((DisplayConfig)MainCanvas.gameScreen.records.elementAt(index)).titleText.equals(title)) {
            this.openItem(index);
            break;
         }
      }

   }

   /**
    * Sends repeatedly for the first effect type whose title contains names[0] plus a suffix chosen
    * by fastPath.
    */
   public void sendSelect() {
      String suffix = fastPath?Labels.get(""):Labels.get("");

      for(int index = 0; index < GameAssets.effectTypes.size(); ++index) {
         DisplayConfig entry = (DisplayConfig)GameAssets.effectTypes.elementAt(index);
         if(entry.titleText.contains(names[0] + suffix)) {
            this.sendRepeated(entry.endY);
            break;
         }
      }

   }

   public static void sendSlotsAndClose() {
      int offset = 0;
      // On the fast path the first limit goes in column 3 instead of column 5.
      if(fastPath) {
         offset = 2;
      }

      ResultRecord first = (ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
      ResultRecord second = (ResultRecord)MenuScreen7.instance.buttons.elementAt(1);
      byte[][] matrix = new byte[MenuScreen7.instance.buttons.size()][6];
      matrix[0][5 - offset] = first.limit;
      matrix[1][5] = second.limit;
      PacketSender.getInstance().sendMatrix((short)MenuScreen7.instance.buttons.size(), MenuScreen7.selectedId, matrix);
      MenuScreen7.instance.rightButton.action.run2();
      MainCanvas.refreshScreen();
   }

   /**
    * Copies the first two buttons' limits and labels into the statics before checking, so later
    * steps see them even when this returns false. On the fast path only the second record must be
    * available.
    */
   public boolean checkReady() {
      ResultRecord first = (ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
      ResultRecord second = (ResultRecord)MenuScreen7.instance.buttons.elementAt(1);
      amounts[0] = first.limit;
      amounts[1] = second.limit;
      names[0] = first.label;
      names[1] = second.label;
      int firstIndex = this.lookupIndex(names[0]);
      int secondIndex = this.lookupIndex(names[1]);
      codes[0] = this.lookupCode(names[0]);
      codes[1] = this.lookupCode(names[1]);
      boolean firstOk = this.isAvailable(first, firstIndex);
      boolean secondOk = this.isAvailable(second, secondIndex);
      if(fastPath) {
         firstOk = true;
      }

      return firstOk && secondOk;
   }

   /**
    * Returns the value paired with the first key found in the name, or -1 when no key matches.
    */
   public int lookupIndex(String name) {
      String[] keys = new String[]{Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("")};
      int[] values = new int[]{};

      for(int index = 0; index < keys.length; ++index) {
         if(name.contains(keys[index])) {
            return values[index];
         }
      }

      return -1;
   }

   public int lookupCode(String name) {
      String[] keys = new String[]{Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("")};
      int[] values = new int[]{};

      for(int index = 0; index < keys.length; ++index) {
         if(name.contains(keys[index])) {
            return values[index];
         }
      }

      return -1;
   }

   /**
    * The -11 group, carrying codes[0], is sent only off the fast path and is followed by a 75 ms
    * pause; the -12 group, carrying codes[1], is always sent.
    */
   public void sendFinal() {
      if(!fastPath) {
         PacketSender.getInstance().sendByteFlushTick(-11);
         PacketSender.getInstance().sendShortByteByte(-11, (byte)0, 1);
         PacketSender.getInstance().sendShortByteByte(-11, (byte)1, codes[0]);
         NetUtil.sleepQuietly(75L);
      }

      PacketSender.getInstance().sendByteFlushTick(-12);
      PacketSender.getInstance().sendShortByteByte(-12, (byte)0, 0);
      PacketSender.getInstance().sendShortByteByte(-12, (byte)1, codes[1]);
   }

   /**
    * True when any command record has this typeId and a quantity of at least the record's limit.
    */
   public boolean isAvailable(ResultRecord record, int typeId) {
      byte required = record.limit;

      for(int index = 0; index < MenuScreen7.instance.commands.size(); ++index) {
         ItemRecord itemRecord = (ItemRecord)MenuScreen7.instance.commands.elementAt(index);
         if(itemRecord.typeId == typeId && itemRecord.quantity >= required) {
            return true;
         }
      }

      return false;
   }

}
