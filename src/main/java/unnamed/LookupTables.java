/*
 * Static, process-wide tables keyed by a group (0–4) and a row or code are filled once by the
 * static initialiser when the class is first used, so every accessor reads data already in place.
 * The numeric getters return 0 for a negative column instead of indexing, but never range-check
 * the row. lookupValue chains two lookups: BattleUnit.attackIds gives a type for a code, the
 * code's position in its group's codes list picks a row of tables, and the type picks the column.
 * getHandler returns shared EffectPlayer instances from a fixed per-group grid, while
 * createHandler builds a new one on each call.
 */
package unnamed;

import java.util.Hashtable;

public final class LookupTables extends Hashtable {
   public static byte[][] codes;
   public static byte[][] byteRows;
   private static byte[][][] tables;
   public static short[][][] shortTable;
   public static int[][][] intTable;
   public static short[][] shortRows;
   public static short[][] byteValues;
   public static short[][][] shortTable2;
   public static final String[][] names;
   public static String[][] labels;
   private static EffectPlayer[][] handlers;
   public static final byte[][] emptyBytes;
   public static final byte[][] masks;

   /**
    * Only the column's sign is checked, so a row or column past 10 throws
    * ArrayIndexOutOfBoundsException. With the initialiser's values, getShort(3, 5) yields 1000 and
    * getShort(3, -1) yields 0.
    */
   public static int getShort(int row, int col) {
      return col > -1?shortTable[0][row][col]:0;
   }

   /**
    * Reads the zero-filled 11 by 11 grid, so any in-range call returns 0, the same result as the
    * negative-column case.
    */
   public static int getShortAlt(int row, int col) {
      return col > -1?shortTable2[0][row][col]:0;
   }

   public static long getLong(byte row, int col) {
      return col > -1?intTable[0][row][col]:0;
   }

   /**
    * The byte row is used directly as the index into the single row of 11 entries of 40. So
    * getByteValue((byte) 4) is 40, and a negative row throws.
    */
   public static int getByteValue(byte row) {
      return byteValues[0][row];
   }

   public static short getShortAt(int row, int col) {
      return col > -1?byteRows[row][col]:0;
   }

   /**
    * Builds a fresh DefaultHandler on each call. It is not stored in handlers, so getHandler never
    * returns it.
    */
   public static EffectPlayer createHandler() {
      return new DefaultHandler(false);
   }

   /**
    * Linear scan over the group's codes; a group with no entries returns false without comparing
    * anything. The group is not range-checked, so a group outside 0–4 throws.
    */
   public static boolean containsCode(int group, int code) {
      int index = 0;

      do {
         if(index >= codes[group].length) {
            return false;
         }

         if(code == codes[group][index]) {
            return true;
         }

         ++index;
      } while(true);
   }

   // Returns 1984 when the code has no type or is not in the group.
   public static int lookupValue(int group, int code) {
      int target = code;
      int index;
      byte type;
      // A negative type from attackIds ends the lookup early. The code itself must be a valid
      // index into attackIds, or this line throws.
      if((type = BattleUnit.attackIds[code]) > -1) {
         index = 0;

         do {
            if(index >= codes[group].length) {
               return '\u07c0';
            }

            // The match's position in the group, not the group, selects the row of tables[0],
            // which has three rows of 11. So the match must lie at positions 0–2 and the type in
            // 0–10; position 1 with type 4 gives 80.
            if(target == codes[group][index]) {
               return tables[0][index][type];
            }

            ++index;
         } while(true);
      } else {
         return '\u07c0';
      }
   }

   /**
    * The group is the first array index but the second parameter. Slots the initialiser leaves
    * unset, such as 4 and 5 in every group, hold null, and an index beyond a group's length (9, 9,
    * 11, 9 or 10) throws.
    */
   public static EffectPlayer getHandler(int index, int group) {
      return handlers[group][index];
   }

   static {
      new LookupTables();
      labels = new String[][]{
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")},
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")},
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")},
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")},
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")}};
      emptyBytes = new byte[][]{};
      // the skill tables' data is lost (decompiler); the plainest values the attack (GameScreen2.chaseTarget) needs:
      // 11 skills of 11 levels cost nothing, reach 40 pixels, and no class has area skills
      shortTable2 = new short[][][]{new short[11][11]};
      // the skills' cooldowns (ms, BattleUnit.beginAttack) are lost too: one blow a second at every level
      shortTable = new short[][][]{new short[11][11]};
      for (int i = 0; i < 11; i++) {
         for (int j = 0; j < 11; j++) {
            shortTable[0][i][j] = 1000;
         }
      }
      // getByteValue always reads row 0 of this array, so each of its 11 indices yields 40.
      byteValues = new short[][]{{40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40}};
      // All five groups are empty, so as initialised here containsCode returns false and
      // lookupValue returns its fallback for every code.
      codes = new byte[][]{{}, {}, {}, {}, {}};
      masks = new byte[][]{{-1, 0}, {0, -1}, {0, -1, 1, 0}, {0, -1}, {0, -1}};
      // One table of three identical rows; for example, type 7 gives 102 whichever row the code's
      // position selects.
      tables = new byte[][][]{{{0, 64, 64, 80, 80, 96, 96, 102, 118, 124, 124}, {0, 64, 64, 80, 80, 96, 96, 102, 118, 124, 124}, {0, 64, 64, 80, 80, 96, 96, 102, 118, 124, 124}}};
      names = new String[][]{
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")},
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")},
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")},
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")},
         {Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode(""), Strings.Decoder.decode("")}};
      // The assignments below fill only some slots of each hand-sized group. Slot 0 of groups 0–3
      // gets a separate HitHandler2 instance each, while group 4 uses an AnimationTicker there.
      handlers = new EffectPlayer[][]{new EffectPlayer[9], new EffectPlayer[9], new EffectPlayer[11], new EffectPlayer[9], new EffectPlayer[10]};
      handlers[0][0] = new HitHandler2();
      handlers[0][1] = new HitHandler();
      handlers[0][2] = new LayoutStep();
      handlers[0][3] = new BulletPattern(0);
      handlers[0][6] = new ItemListScreen(4);
      handlers[0][7] = new ItemListScreen(5);
      handlers[0][8] = new PageTagHandler();
      handlers[1][0] = new HitHandler2();
      handlers[1][1] = new HitReaction();
      handlers[1][2] = new StaticAnimator();
      handlers[1][3] = new FrameAnimator(0);
      handlers[1][6] = new ItemHandler(false);
      handlers[1][7] = new ItemHandler(true);
      handlers[1][8] = new SpawnHandler();
      handlers[2][0] = new HitHandler2();
      handlers[2][1] = new SpawnStep();
      handlers[2][2] = new TileRenderer();
      handlers[2][3] = new FrameAnimation(0);
      handlers[2][8] = new TargetStep(false);
      handlers[2][9] = new TargetStep(true);
      handlers[2][10] = new ParticleSpawner(0);
      handlers[3][0] = new HitHandler2();
      handlers[3][1] = new StateUpdater();
      handlers[3][2] = new StepSkipper();
      handlers[3][3] = new TimedSprite(0);
      handlers[3][6] = new DamageIndicator(false);
      handlers[3][7] = new DamageIndicator(true);
      handlers[3][8] = new CellStep(0);
      handlers[4][0] = new AnimationTicker();
      handlers[4][1] = new StateUpdater();
      handlers[4][2] = new DelayedEffect();
      handlers[4][3] = new TimedEffect2(0);
      // The ItemLayer instances in slots 6, 7 and 9 differ only in their constructor arguments.
      // getHandler returns these same objects to every caller, so anything they keep between calls
      // is shared.
      handlers[4][6] = new ItemLayer((byte) 4, false, (byte) 2);
      handlers[4][7] = new ItemLayer((byte) 5, true, (byte) 2);
      handlers[4][8] = new SparkLayer(0);
      handlers[4][9] = new ItemLayer((byte) 4, false, (byte) 5);
   }
}
