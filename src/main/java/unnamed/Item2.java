/*
 * Holds the state of one item, unit or market listing and turns it into display text and an icon.
 * Each text builder looks up the catalogue entry for itemId through GameAssets.findItemById, then
 * appends localized labels, this object's fields and entries from the static name tables.
 * prefixEach wraps each block at width 95 and prefixes every wrapped line. The static finders
 * filter BattleUnit.effectList by team code (auxC), catalogue kind and timers. drawItem draws the
 * icon, and for some quantities it also draws a border that pulses because animOffset advances on
 * every call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Item2
{
  /**
   * Label pairs indexed by catalogue kind in buildDescription, for kinds 0 to 12 only (13 rows).
   * Row 8 has a second pair, used when variant is not 1.
   */
  private static String[][] labelTable = {
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }, 
    { Strings.get(""), Strings.get("") }   };
  /**
   * Indexed by targetIndex when the sub-index lines are added. Its five rows line up with the five
   * entries of targetNames.
   */
  public static String[][] descTable = { { Strings.get("") }, 
    { Strings.get("") }, 
    { Strings.get("") }, 
    { Strings.get("") }, 
    { Strings.get("") }   };
  /**
   * Indexed by kind - 14, so its five rows cover the extended kinds 14 to 18 that isExtendedType
   * accepts.
   */
  private static String[][] extraTable = { { Strings.get("") }, 
    { Strings.get("") }, 
    { Strings.get("") }, 
    { Strings.get("") }, 
    { Strings.get("") }   };
  public String ownerName;
  public String titleText;
  public byte[] skillBytes = new byte[10];
  /**
   * 3 makes the text builders produce item text, and every builder except buildShortLabel returns
   * only blanks otherwise. 4 together with active makes buildStatusText describe the character
   * slot at slotIndex.
   */
  public byte state = 3;
  public byte kind = 0;
  public short itemId;
  public short power;
  public int cooldownTicks;
  public byte slotIndex;
  public byte level;
  /**
   * -1 means no target. Any other value indexes targetNames and descTable, which both have five
   * entries.
   */
  public byte targetIndex = -1;
  public byte phase = 0;
  /**
   * -1 means none and skips the sub-name. Values 1 to 4 also add the label-table line in
   * buildDescription.
   */
  public byte subIndex = -1;
  /**
   * Indexes classNames, which has three entries, so only 0 to 2 are valid.
   */
  public byte rankIndex = 2;
  /**
   * When positive, it is appended after the name. It also raises the time figures, by quantity *
   * 1000 or by quantity. In drawItem, 13 to 15 pick one of the three border colors, and any larger
   * value would index past colors.
   */
  public short quantity;
  public short[] cooldowns = new short[10];
  public short baseValue;
  public short maxValue;
  /** Lower bound (exclusive) of the amount that may be bought from a listing; maxValue, its count, is the upper one. */
  public short minValue;
  /**
   * Remaining minutes, counted from startTime. A non-zero value adds a countdown line, and
   * getFreeItems and getIdleBasicItems accept only items where it is 0.
   */
  public int timeLeft;
  /** Set once the full description has been asked of the server (or came with the listing). */
  public boolean loaded;
  /** Socket count and filled sockets of a market listing. */
  public byte slotCount;
  public byte repeatCount;
  /**
   * Millisecond clock reading that timeLeft is measured from.
   */
  public long startTime;
  /**
   * -1 means none. buildStatusText and buildShortLabel check this field itself, but
   * buildDescription appends it whenever the catalogue entry's extraBonus is not -1.
   */
  public short bonus = -1;
  /**
   * When set, buildDescription shows displayCount in place of the timed value.
   */
  public boolean showValue = false;
  public boolean active = false;
  public int displayCount = 0;
  /**
   * 1 adds an extra label in buildDescription. getFreeItems only accepts items where it is 0.
   */
  public int unlocked = 0;
  /**
   * -1 means no element. Otherwise it indexes rankNames, GameAssets.effectNames and
   * OptionsScreen2.settingsGrid, and buildStatusText's local five-name table.
   */
  public byte elementIndex = -1;
  private static String[] statNames = { 
    Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), 
    Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), 
    Strings.get("") };
  public short[] extraStats = null;
  /**
   * buildStatusText reads this from MenuScreen7 extra items whose slotIndex matches, and adds it
   * to the slot's maximum HP.
   */
  public short extraValue;
  public short weight;
  public short spareValue;
  public boolean ready = false;
  /**
   * Border phase for drawItem. It starts at a random value, so borders drawn side by side need not
   * pulse in step, and it wraps back to 0 once it passes 68.
   */
  private int animOffset = GameAssets.randomInt(68);
  public byte[] statusBytes = new byte[15];
  public byte auxA;
  public byte auxB;
  /**
   * Team code. The finders compare it with a team number, and the description builders turn it
   * into text and use it as the per-line prefix of the name block.
   */
  public byte auxC;
  /**
   * Only read for kind 8, where 1 selects the first label pair of labelTable.
   */
  public byte variant;
  public short[] stats;
  /**
   * ShopItem entries. Each one adds a wrapped line made of its label, amount and an optional
   * marker.
   */
  public Vector effects = new Vector();
  public byte[] levelBytes = new byte[3];
  public int durability;
  /**
   * Absolute expiry in milliseconds. Any positive value adds the listing block: title, note,
   * durability, owner and time left.
   */
  public long expireTime;
  public String note = "";
  /**
   * When not empty, it is appended lowercased in buildDescription and uppercased in
   * buildShortLabel.
   */
  public String suffix = "";
  /** Set on own units the market list shows as already on sale (GameScreen2); the stall tools skip them. */
  public boolean flagSet;
  /** Fields of the full unit/shop records GameScreen2 reads into an Item2. */
  public boolean dirty;
  public byte subKind;
  public boolean enabled;
  public int score;
  public byte priority = -1;
  public short ownerId;
  public short position;
  public byte slotKey;
  public short slotId;
  public byte tier;
  public byte quality;
  public int rating;
  public byte altLevel;
  public byte slotSub;
  public byte extraA;
  public byte extraB;
  public byte extraC;
  public short originX;
  public byte kindCode;
  public byte unitTeam;
  public short unitId;
  public boolean placed;               // PlaceItemCommand places an item only once
  public boolean highlighted;          // SlotPainter fills the cell behind it
  public int equipped;                 // EquipUnitAction refuses units already equipped
  public int equipSlot;
  public short unitTurn;
  public byte ownerCount;
  public byte ownerFlags;
  public byte extraFlag;
  public byte extraFlagB;
  public byte stepCount;
  public byte rank;
  public short iconId;
  public byte classType;
  public byte bound;
  public byte color;
  public byte tradable;
  public byte stackable;
  public int price;
  public int sellPrice;
  public byte startLevel;
  public short basePower;
  public short maxPower;
  public byte rarity;
  public short worth;
  /**
   * Rows are catalogue kinds 0 to 19 and columns match the ten statNames. A true cell makes
   * buildStatusText list that stat, so a kind of 20 or more would index past the table.
   */
  private static boolean[][] flagTable = {
    { 
    false, true, true, true, false, 
    false, true, false, false, false }, 
    { 
    false, true, true, true, false, 
    false, true, false, false, false }, 
    { 
    false, true, true, true, false, 
    false, true, false, false, false }, 
    { 
    true, false, false, true, true, 
    false, false, false, false, false }, 
    { 
    true, false, false, true, true, 
    false, false, false, false, false }, 
    { 
    true, false, false, true, true, 
    false, false, false, false, false }, 
    { 
    true, false, false, true, true, 
    false, false, false, false, false }, 
    { 
    true, false, false, true, true, 
    false, false, false, false, false }, 
    { 
    true, false, false, true, false, 
    false, false, false, false, false }, 
    { 
    true, false, false, false, true, 
    false, false, false, false, false }, 
    { 
    false, true, true, false, false, 
    false, true, false, false, false }, 
    { 
    false, true, false, true, true, 
    false, true, false, false, false }, 
    { 
    false, false, false, true, true, 
    true, false, false, false, false }, 
    { 
    true, false, false, false, false, 
    false, false, false, false, false }, 
    { 
    false, true, false, false, false, 
    false, true, false, false, false }, 
    { 
    true, false, false, true, false, 
    false, false, false, false, false }, 
    { 
    false, true, false, false, false, 
    false, true, false, false, false }, 
    { 
    true, false, false, false, true, 
    false, false, false, false, false }, 
    { 
    false, true, false, false, false, 
    false, true, false, false, false }, 
    { 
    false, true, false, false, false, 
    false, true, false, false, false } };
  /**
   * Indexed by elementIndex, but only for kinds below 3.
   */
  private static String[] rankNames = { 
    Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), "" };
  /**
   * Indexed by subIndex in buildDescription and buildShortLabel.
   */
  private static String[] subNames = { "", Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("") };
  private static String[] targetNames = { Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), };
  private static String[] classNames = { Strings.get(""), Strings.get(""), "" };
  /**
   * Shared by all items. In buildStatusText, 0 moves stat 1 into slot 6 and divides stat 1 by 10,
   * and any other value keeps stat 1 and puts a tenth of it in slot 6. With stat 1 = 250, mode 0
   * gives slot 6 = 250 and stat 1 = 25, and mode 2 gives slot 6 = 25 and stat 1 = 250.
   */
  public static byte mode = 2; 
  /**
   * Only 1 counts as set. Callers pass the catalogue's bonuses[9]: when set, buildDescription uses
   * its short name-and-effects form, and getFreeItems and getVisibleItems leave the item out.
   */
  public static boolean isFlagSet(int slotIndex)
  {
    if (slotIndex == 1)
      return true; 
    return false;
  }
  /**
   * One border color each for quantity 13, 14 and 15 in drawItem.
   */
  private static int[] colors = { 7667443, 3334656, 16705024 };


  /**
   * Compares titleText with the current player's name, read from MainCanvas.gameScreen.
   */
  public final boolean isNamed()
  {
    return this.titleText.equals(MainCanvas.gameScreen.player.name);
  }

  public final UnitData getInfo()
  {
    return GameAssets.findItemById(itemId);
  }

  public final String[] getDetailLines()
  {
    String[] detailLines = { "", "", "" };
    if (state == 3) {
      UnitData info = GameAssets.findItemById(itemId);
      String symbol = "";
      if (quantity > 0) {
        symbol = 
          new StringBuffer(String.valueOf(symbol)).append(Strings.get("")).append(
          quantity).toString();
      }
      symbol = 
        new StringBuffer(String.valueOf(symbol)).append(Strings.get("")).append(
        classNames[rankIndex]).toString();

      detailLines[0] = 
        new StringBuffer(String.valueOf(auxC)).append(info.name).append(
        (quantity > 0) ? 
        new StringBuffer(Strings.get("")).append(quantity).toString() : 
        "").toString();
      detailLines[1] = 
        new StringBuffer(Strings.get("")).append(
        displayCount).append(Strings.get("")).toString();
      detailLines[2] = 
        new StringBuffer(Strings.get("")).append(
        durability).append(Strings.get("")).toString();
    }return detailLines;
  }
  /**
   * Builds the full multi-line description. When timed is set and showValue is not, it adds a time
   * value taken from the catalogue's baseTime. Blocks are appended in a fixed order: name line,
   * suffix, unlock label, rank and element lines, value or time, bonus, baseValue, effects,
   * sub-index lines, countdown and listing block. Returns blank unless state is 3.
   */
  public final String buildDescription(boolean timed) {
    String fullDesc = "";
    if (state == 3) {
      String symbol = "";
      UnitData unitData = GameAssets.findItemById(itemId);
      if (!isFlagSet(unitData.bonuses[9])) {
        if (quantity > 0) {
          symbol = 
            new StringBuffer(String.valueOf(symbol)).append(Labels.get("")).append(
            quantity).toString();
        }
        symbol = 
          new StringBuffer(String.valueOf(symbol)).append(Labels.get(
          "")).append(
          classNames[rankIndex]).toString();
        if (subIndex > -1) {
          symbol = 
            new StringBuffer(String.valueOf(symbol)).append(Labels.get(
            "")).append(
            subNames[subIndex]).toString();
        }
        if (targetIndex > -1) {
          symbol = 
            new StringBuffer(String.valueOf(symbol)).append(Labels.get(
            "")).append(
            targetNames[targetIndex]).toString();
        }
        // The name plus its quantity, class, sub and target parts is wrapped as one block, and
        // each wrapped line is prefixed with the team code.
        fullDesc = 
          new StringBuffer(String.valueOf(fullDesc)).append(
          prefixEach(new StringBuffer(String.valueOf(unitData.name)).append(
          symbol).toString(), 
          new StringBuffer(String.valueOf(auxC)).toString())).toString();

        if (!suffix.equals("")) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Labels.get(
            "")).append(
            suffix.toLowerCase()).append(
            suffix.indexOf(Labels.get("")) > -1 ? 
            "" : 
            Labels.get("")).toString();
        }
        if (unlocked == 1) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(
            Labels.get("")).toString();
        }
        // Rank names exist only for kinds below 3 that have an element.
        boolean isBasic = (unitData.kind < 3) && (elementIndex != -1);
        if ((isBasic) && 
          (unitData.kind != 13) && 
          (!isExtendedType(unitData.kind))) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Labels.get(
            "")).append(
            rankNames[elementIndex]).toString();
        }
        // The element's effect name is shown for every element-bearing kind except 13, 19 and the
        // extended kinds 14 to 18.
        if ((elementIndex != -1) && 
          (unitData.kind != 13) && 
          (unitData.kind != 19) && 
          (!isExtendedType(unitData.kind))) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Labels.get(
            "")).append(
            GameAssets.effectNames[elementIndex]).toString();
        }
        // showValue takes priority over timed. The timed figure is baseTime / 5 + quantity * 1000,
        // so baseTime 5000 with quantity 2 gives 1000 + 2000 = 3000 before formatNumber.
        if (showValue) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Labels.get(
            "")).append(
            MainCanvas.formatNumber(displayCount)).append(Labels.get("")).toString();
        }
        else if (timed) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Labels.get(
            "")).append(
            MainCanvas.formatNumber(unitData.baseTime / 5 + quantity * 1000)).append(Labels.get("")).toString();
        }
        if (unitData.extraBonus != -1) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Labels.get(
            "")).append(
            bonus).toString();
        }

        fullDesc = 
          new StringBuffer(String.valueOf(fullDesc)).append(Labels.get(
          "")).append(
          baseValue).toString();
        // Each effect's line prefix comes from ShopItem.getKind, asked with phase == 1.
        for (byte i = 0; i < effects.size(); i = (byte)(i + 1)) {
          ShopItem shopItem = (ShopItem)effects.elementAt(i);
          String effectText = 
            new StringBuffer(String.valueOf(shopItem.getLabel(elementIndex))).append(shopItem.getAmountText()).append(
            shopItem.isEquippable() ? Labels.get("") : "").toString();

          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(
            prefixEach(effectText, new StringBuffer(String.valueOf(
            shopItem.getKind(phase == 1))).toString())).toString();
        }
        // Any exception in this block ends the rest of these lines, for example descTable indexed
        // while targetIndex is still -1. fullDesc is only assigned after each append finishes, so
        // the text built so far is kept.
        try
        {
          // Only ordinary kinds 0 to 12 with a sub-index from 1 to 4 get the label-table line.
          // Kind 8 chooses its label pair by variant.
          if ((subIndex > 0) && (subIndex < 5) && (unitData.kind != 13) && 
            (unitData.kind < 13)) {
            if (unitData.kind != 8) {
              fullDesc = 
                new StringBuffer(String.valueOf(fullDesc)).append(
                prefixEach(new StringBuffer(Labels.get("")).append(labelTable[unitData.kind][0]).append(Labels.get("")).append(labelTable[unitData.kind][1]).append(Labels.get("")).append(descTable[targetIndex][0]).append(Labels.get("")).toString(), 
                Labels.get(""))).toString();
            }
            else if (variant == 1) {
              fullDesc = 
                new StringBuffer(String.valueOf(fullDesc)).append(
                prefixEach(new StringBuffer(Labels.get("")).append(labelTable[unitData.kind][0]).append(Labels.get("")).append(labelTable[unitData.kind][1]).append(Labels.get("")).append(descTable[targetIndex][0]).append(Labels.get("")).toString(), 
                Labels.get(""))).toString();
            }
            else
            {
              fullDesc = 
                new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(new StringBuffer(Labels.get("")).append(labelTable[unitData.kind][2]).append(Labels.get("")).append(labelTable[unitData.kind][3]).append(Labels.get("")).append(descTable[targetIndex][0]).append(Labels.get("")).toString(), Labels.get(""))).toString();
            }
          }
          // Extended kinds take their single label from extraTable at kind - 14 instead.
          if ((subIndex > 0) && (subIndex < 5) && (isExtendedType(unitData.kind))) {
            fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(new StringBuffer(Labels.get("")).append(extraTable[(unitData.kind - 14)][0]).append(Labels.get("")).append(descTable[targetIndex][0]).append(Labels.get("")).toString(), Labels.get(""))).toString();
          }
        }
        catch (Exception e) {  }
      }
      else {
        // Flagged catalogue entries only show the bare name, the suffix and the effect lines.
        fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(unitData.name).toString();

        if (!suffix.equals("")) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Labels.get("")).append(suffix.toLowerCase())
            .append(suffix.indexOf(Labels.get("")) > -1 ? "" : Labels.get("")).toString();
        }

        for (byte i = 0; i < effects.size(); i = (byte)(i + 1)) {
          ShopItem shopItem = (ShopItem)effects.elementAt(i);
          String effectText = new StringBuffer(String.valueOf(shopItem.getLabel(elementIndex))).append(shopItem.getAmountText()).append(shopItem.isEquippable() ? Labels.get("") : "").toString();

          fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(effectText, new StringBuffer(String.valueOf(shopItem.getKind(phase == 1))).toString())).toString();
        }
      }
      // remaining = timeLeft minus the whole minutes elapsed since startTime, and a negative
      // result is shown as 1. Hours and minutes come from / 60 and % 60, and a zero part is left
      // out. timeLeft 130 with 5 minutes elapsed gives 125, shown as 2 hours and 5 minutes. An
      // exact 0 leaves only the leading label.
      if (timeLeft != 0) {
        long remaining = timeLeft - 
          (System.currentTimeMillis() - startTime) / 60000L;
        if (remaining < 0L)
          remaining = 1L;
        String timeText = prefixEach(
          new StringBuffer(Labels.get("")).append(
          (remaining / 60L > 0L) ? new StringBuffer(String.valueOf(
          remaining / 60L)).append(
          Labels.get("")).toString() : "").append(
          remaining % 60L > 0L ? new StringBuffer(String.valueOf(
          remaining % 60L)).append(
          Labels.get("")).toString() : "").toString(), 
          Labels.get(""));
        fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(timeText).toString();
      }
      // The owner line falls back to a separate label when ownerName is empty. The time left uses
      // whole seconds below one minute and whole minutes above, so 45000 ms reads as 45 seconds
      // and 150000 ms as 2 minutes. Anything not after now gets the expired label.
      if (expireTime > 0L) {
        fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(titleText, Labels.get(""))).toString();
        fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(note, Labels.get(""))).toString();
        fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(new StringBuffer(Labels.get("")).append(durability).append(Labels.get("")).toString(), Labels.get(""))).toString();
        fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(ownerName.equals("") ? Labels.get("") : new StringBuffer(String.valueOf(ownerName)).append(Labels.get("")).toString(), Labels.get(""))).toString();

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        String timeText = "";
        if (diff <= 0L)
          timeText = Labels.get("");
        else if ((diff > 0L) && (diff / 60000L == 0L)) {
            timeText = diff > 0L ? new StringBuffer(Labels.get("")).append(diff / 1000L).append(Labels.get("")).toString() : "";
          }
        else
          timeText = diff > 0L ? new StringBuffer(Labels.get("")).append(diff / 60000L).append(Labels.get("")).toString() : "";
        fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(timeText, Labels.get(""))).toString();
      }
    }
    return fullDesc;
  }

  /**
   * Splits desc with Fonts.font.splitText at width 95. Each resulting line is emitted as a
   * separator label, then symbol, then the line, so every block built with it starts on its own
   * line prefix.
   */
  public static String prefixEach(String desc, String symbol) {
    String fullDesc = "";
    String[] lines = Fonts.font.splitText(desc, 95);
    for (int i = 0; i < lines.length; i++) {
      fullDesc = 
      new StringBuffer(String.valueOf(fullDesc)).append(Labels.get("")).append(symbol).append(lines[i])
      .toString();
    }
    return fullDesc;
  }

  /**
   * Builds the stat summary. For state 3 that means catalogue stats scaled by level, filtered by
   * flagTable. For state 4 with active set, it describes the character slot at slotIndex: HP,
   * grade and maximum HP. Any exception stops the build and returns whatever was appended up to
   * then.
   */
  public final String buildStatusText()
  {
    String fullDesc = "";
    try {
      String[] elementNames = { Strings.get(""), Strings.get(""), Strings.get(""), Strings.get(""), Strings.get("") };
      if (state == 3) {
        String symbol = "";
        UnitData unitData = GameAssets.findItemById(itemId);
        // Item ids 264 to 267 skip the stat list and show the first four catalogue bonuses
        // instead.
        if ((itemId < 264) || (itemId > 267)) {
          if (quantity > 0) {
            symbol = 
              new StringBuffer(String.valueOf(symbol)).append(Strings.get("")).append(
              quantity).toString();
          }
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
            unitData.name).toString();
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
            symbol).toString();

          // Elements are only named for tile bases outside 79 to 137, and only for extended kinds.
          boolean isBasic = 
            (unitData.tileBase < 79) || 
            (unitData.tileBase > 137);

          if ((isBasic) && 
            (unitData.kind != 13) && 
            (isExtendedType(unitData.kind))) {
            fullDesc = 
              new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
              elementNames[elementIndex]).toString();
          }
          // Tile bases 114 to 137 show the element's effect name instead.
          if ((unitData.tileBase > 113) && 
            (unitData.tileBase <= 137) && 
            (unitData.kind != 13)) {
            fullDesc = 
              new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
              GameAssets.effectNames[elementIndex]).toString();
          }
          // With no bonuses, quantity counts in thousands: baseTime 500 with quantity 3 gives
          // 3500. With bonuses, quantity is added as it is, giving 503.
          if (unitData.bonusCount == 0)
            fullDesc = 
              new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
              MainCanvas.formatNumber(unitData.baseTime + quantity * 1000)).append(Strings.get("")).append(Strings.get("")).toString();
          else {
            fullDesc = 
              new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
              MainCanvas.formatNumber(unitData.baseTime + quantity)).append(Strings.get("")).toString();
          }
          if (bonus != -1) {
            fullDesc = 
              new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
              bonus).toString();
          }
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
            baseValue).toString();
          if ((unitData.tier != -1) && (unitData.kind != 13)) {
            fullDesc = 
              new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
              OptionsScreen2.settingsGrid[elementIndex][OptionsScreen2.side].text).toString();
          }

          // The stat array is indexed 0 to 9 below, one entry per statNames column.
          int statValues[] = GameAssets.scaledStats(level, itemId, 
            unitData.kind);
          // Kinds 0, 1, 10, 11 and 14 to 18 fill slot 6 from stat 1, as set out at mode.
          if ((unitData.kind < 2) || 
            (unitData.kind == 10) || 
            (unitData.kind == 11) || 
            (isExtendedType(unitData.kind))) {
            if (mode == 0) {
              statValues[6] = statValues[1];
              statValues[1] /= 10;
            }
            else {
              statValues[6] = (statValues[1] / 10);
            }
          }
          for (byte i = 0; i < 10; i = (byte)(i + 1)) {
            if (flagTable[unitData.kind][i] != false) {
              fullDesc = 
                new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
                statNames[i]).append(Strings.get("")).append(statValues[i]).toString();
            }
          }
        }
        else {
          fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(unitData.name).toString();
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
            unitData.bonuses[0]).append(Strings.get("")).toString();
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
            unitData.bonuses[1]).append(Strings.get("")).toString();
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
            unitData.bonuses[2]).toString();
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
            unitData.bonuses[3]).toString();
        }
        if (unitData.bonusCount > 0) {
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(
            prefixEach(new StringBuffer(Strings.get("")).append(unitData.bonusCount).append(Strings.get("")).toString(), 
            Strings.get(""))).toString();
        }
      }
      // This block starts over from the slot's tile title, so it replaces any state-3 text.
      if ((state == 4) && (active)) {
        fullDesc = new StringBuffer().append(GameScreen.tiles[slotIndex].title).toString();
        fullDesc = 
          new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
          MainCanvas.formatNumber(GameAssets.characterSlots[slotIndex].hp)).append(Strings.get("")).toString();

        // Grades of 80 and over show the number and the tile caption. Grades 0 and -1 each get a
        // fixed label, and other grades add nothing.
        if (GameAssets.characterSlots[slotIndex].grade >= 80)
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(GameAssets.characterSlots[slotIndex].grade).append(Strings.get("")).append(GameScreen.tiles[slotIndex].caption).toString();
        else if (GameAssets.characterSlots[slotIndex].grade == 0)
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).toString();
        else if (GameAssets.characterSlots[slotIndex].grade == -1) {
          fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).toString();
        }
        // Base maximum HP comes from the player's statCounts for this slot. The boost comes from
        // the last matching MenuScreen7 extra item, because later matches overwrite earlier ones.
        // 500 with a boost of 40 shows both figures and totals 540.
        int baseMaxHp = MainCanvas.gameScreen.player.statCounts[slotIndex];
        short boost = 0;
        for (int i = 0; i < MenuScreen7.getInstance().extraItems.size(); i++) {
          Item2 it = (Item2)MenuScreen7.getInstance().extraItems.elementAt(i);
          if (it.slotIndex == slotIndex) {
            boost = it.extraValue;
          }
        }
        int maxHp = baseMaxHp + boost;
        if (boost == 0)
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(baseMaxHp).append(Strings.get("")).toString();
        else
          fullDesc = 
            new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(baseMaxHp).append(Strings.get("")).append(boost).append(Strings.get("")).toString();
        // A total of 999 or more adds one more label.
        if (maxHp >= 999) {
          fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).toString();
        }
      }
    }
    catch (Exception e)
    {
    }
    return fullDesc;
  }

  /**
   * Compact label that does not check state or the catalogue flag. It shows the name line, the
   * uppercased suffix, the bonus (only when not -1), baseValue, the element setting name, effects
   * prefixed by getKind(false), and displayCount when positive.
   */
  public final String buildShortLabel()
  {
    String fullDesc = "";
    UnitData unitData = GameAssets.findItemById(itemId);
    String symbol = "";
    if (quantity > 0) {
      symbol = 
        new StringBuffer(String.valueOf(symbol)).append(Strings.get("")).append(
        quantity).toString();
    }
    symbol = 
      new StringBuffer(String.valueOf(symbol)).append(Strings.get("")).append(
      classNames[rankIndex]).toString();

    if (subIndex > -1) {
      symbol = 
        new StringBuffer(String.valueOf(symbol)).append(Strings.get("")).append(
        subNames[subIndex]).toString();
    }
    if (targetIndex > -1) {
      symbol = 
        new StringBuffer(String.valueOf(symbol)).append(Strings.get("")).append(
        targetNames[targetIndex]).toString();
    }
    fullDesc = 
      new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(new StringBuffer(String.valueOf(unitData.name)).append(
      symbol).toString(), 
      new StringBuffer(String.valueOf(auxC)).toString())).toString();

    if (!suffix.equals("")) {
      fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(suffix.toUpperCase()).append(Strings.get("")).toString();
    }

    if (bonus != -1) {
      fullDesc = 
        new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
        bonus).toString();
    }

    fullDesc = 
      new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
      baseValue).toString();

    if (elementIndex != -1) {
      fullDesc = 
        new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(
        OptionsScreen2.settingsGrid[elementIndex][OptionsScreen2.side].text).toString();
    }

    for (byte i = 0; i < effects.size(); i = (byte)(i + 1)) {
      ShopItem shopItem = (ShopItem)effects.elementAt(i);
      String effectText = 
        new StringBuffer(String.valueOf(shopItem.getLabel(elementIndex))).append(shopItem.getAmountText()).append(shopItem.isEquippable() ? Strings.get("") : "").toString();

      fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(prefixEach(effectText, new StringBuffer(String.valueOf(shopItem.getKind(false))).toString())).toString();
    }

    if (displayCount > 0) {
      fullDesc = new StringBuffer(String.valueOf(fullDesc)).append(Strings.get("")).append(MainCanvas.formatNumber(displayCount)).toString();
      new StringBuffer(String.valueOf(
        displayCount)).append(
        Strings.get("")).append(
        MainCanvas.formatNumber(displayCount)).toString();
    }

    return fullDesc;
  }

  /**
   * Returns the effect-list items whose team code equals team, keeping the list order.
   */
  public static Vector getItemsByTeam(int team)
  {
    Vector result = new Vector();
    for (int i = 0; i < BattleUnit.effectList.size(); i++) {
      Item2 item = (Item2)BattleUnit.effectList.elementAt(i);
      if (item.auxC == team) {
        result.addElement(item);
      }
    }
    return result;
  }

  /**
   * Returns items from every other team whose catalogue kind is ordinary, meaning below 13.
   */
  public static Vector getEnemyBasicItems(int team)
  {
    Vector result = new Vector();
    for (int i = 0; i < BattleUnit.effectList.size(); i++) {
      Item2 item = (Item2)BattleUnit.effectList.elementAt(i);
      if (item.auxC != team) {
        UnitData unitData = GameAssets.findItemById(item.itemId);
        boolean isBasic = 
          isBasicType(unitData.kind);
        if (isBasic)
          result.addElement(item);
      }
    }
    return result;
  }

  /**
   * Returns items of team whose subIndex is exactly 1 and whose kind is extended (14 to 18).
   */
  public static Vector getItemsByTeamAndRange(int team, int range)
  {
    Vector result = new Vector();
    for (int i = 0; i < BattleUnit.effectList.size(); i++) {
      Item2 item = (Item2)BattleUnit.effectList.elementAt(i);
      if ((item.auxC == team) && 
        (item.subIndex == 1)) {
        UnitData unitData = GameAssets.findItemById(item.itemId);
        boolean isExt = 
          (unitData.kind >= 14) && 
          (unitData.kind <= 18);
        if (isExt)
          result.addElement(item);
      }
    }
    return result;
  }

  /**
   * Returns items that are not catalogue-flagged, not unlocked (unlocked == 0) and have no running
   * timer.
   */
  public static Vector getFreeItems()
  {
    Vector result = new Vector();
    for (int i = 0; i < BattleUnit.effectList.size(); i++) {
      Item2 item = (Item2)BattleUnit.effectList.elementAt(i);
      UnitData unitData = GameAssets.findItemById(item.itemId);
      if ((!isFlagSet(unitData.bonuses[9])) && 
        (item.unlocked == 0) && 
        (item.timeLeft == 0)) {
        result.addElement(item);
      }
    }
    return result;
  }

  /**
   * Returns ordinary-kind items with no running timer that either have kind field 1 or belong to
   * any team other than 0.
   */
  public static Vector getIdleBasicItems()
  {
    Vector result = new Vector();
    for (int i = 0; i < BattleUnit.effectList.size(); i++) {
      Item2 item = (Item2)BattleUnit.effectList.elementAt(i);
      UnitData unitData = GameAssets.findItemById(item.itemId);
      boolean isBasic = 
        isBasicType(unitData.kind);
      if ((isBasic) && 
        (item.timeLeft == 0) && (
        (item.kind == 1) || 
        (item.auxC != 0))) {
        result.addElement(item);
      }
    }
    return result;
  }

  /**
   * Returns every effect-list item whose catalogue entry is not flagged by isFlagSet.
   */
  public static Vector getVisibleItems()
  {
    Vector result = new Vector();
    for (int i = 0; i < BattleUnit.effectList.size(); i++) {
      Item2 item = (Item2)BattleUnit.effectList.elementAt(i);
      UnitData unitData = GameAssets.findItemById(item.itemId);
      if (!isFlagSet(unitData.bonuses[9])) {
        result.addElement(item);
      }
    }
    return result;
  }

  /**
   * True only for kinds 14 to 18, the kinds that use extraTable.
   */
  public static boolean isExtendedType(int typeId)
  {
    if ((typeId >= 14) && (typeId <= 18)) {
      return true;
    }
    return false;
  }

  /**
   * True for any kind below 13, negative values included.
   */
  private static boolean isBasicType(int typeId) {
    if (typeId < 13) {
      return true;
    }
    return false;
  }

  /**
   * Draws the catalogue icon at x, y. For quantity 13 to 15 it adds a 17 by 17 bar starting 9
   * pixels up and to the left. animOffset moves by 3 on each call and wraps to 0 after passing 68,
   * so 66 becomes 69 and then 0.
   */
  public final void drawItem(Graphics g, int x, int y)
  {
    UnitData unitData = GameAssets.findItemById(itemId);
    ImageRegistry.drawSprite(g, unitData.iconId, x, y);

    if (quantity > 12) {
      int idx = quantity - 13;
      int color = colors[idx];
      GameAssets.drawBorderedBar(g, x - 9, y - 9, 17, 17, animOffset, color, 16516369);

      animOffset += 3;
      if (animOffset > 68)
        animOffset = 0;
    }
  }
}
