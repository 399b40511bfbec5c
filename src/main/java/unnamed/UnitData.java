/*
 * Holds one unit's stats, bonuses and tags as public fields that other code fills in. It also
 * keeps class-wide tables: a Hashtable registry and twenty default names.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class UnitData {
    public String name;
    public static String[] typeNames = {};
    public byte category;
    public byte tier;
    public int id;
    public short attack;
    public short defense;
    public short health;
    public short speed;
    public short range;
    public short price;
    public short level;
    public short cost;
    public short[] bonuses;
    public byte flags;
    public byte kind;
    public short spriteIndex;
    public short weight;
    public short tileBase;
    public int baseTime;
    public byte bonusCount;
    /**
     * Defaults to -1, unlike the other numeric fields, which start at 0.
     */
    public short extraBonus = -1;
    public short iconId;
    public Vector tags = new Vector();
    public static Hashtable registry;
    /**
     * Twenty names resolved through Strings.lookup once, during class initialization and before
     * registry is created.
     */
    public static final String[] defaultNames = {Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup("")};

    public UnitData() {
        this.level = 0;
        // Each unit starts with ten zeroed bonus slots.
        this.bonuses = new short[10];
        this.flags = 0;
        new Vector();
    }

    static {
        // Created empty when the class loads.
        UnitData.registry = new Hashtable();
    }
}
