package unnamed;

/** The skill tables GameScreen2's skill bar reads; they are the lookup tables under skill names. */
final class SkillTable {
    /** Attack code of each class's skill slots. */
    public static final byte[][] skillCodes = LookupTables.emptyBytes;
    /** 1 where a class's skill is cast on the caster itself. */
    public static final byte[][] selfTarget = LookupTables.masks;

    static int manaCost(int slot, int level) {
        return LookupTables.getShortAlt(slot, level);
    }

    static int cooldownFor(int slot, int level) {
        return LookupTables.getShort(slot, level);
    }
}
