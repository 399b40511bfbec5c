/*
 * Keeps the party's units in a public Vector, with index-checked lookup and removal of a unit's
 * first occurrence.
 */
package unnamed;

import java.util.Vector;

// GameScreen2.party: the player's party members (SelectionAction, ResetGameAction)
public final class Party {
    public Vector units = new Vector();

    public final BattleUnit getUnit(int index) {
        // An index outside 0 to size-1, such as -1 or size, gives null instead of throwing.
        if (index < 0 || index >= this.units.size()) {
            return null;
        }
        return (BattleUnit) this.units.elementAt(index);
    }

    public final void removeUnit(BattleUnit unit) {
        this.units.removeElement(unit);
    }
}
