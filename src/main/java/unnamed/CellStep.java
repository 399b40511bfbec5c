/*
 * Advances a battle unit's animation by one step per call. At step 13 it launches homing effects
 * from the unit's position: one toward each actor in the bound list, or one toward the unit's
 * owner.
 */
package unnamed;

import java.util.Vector;

public final class CellStep extends EffectPlayer {
    private Vector cells;

    public CellStep(final int n) {
        this.cells = new Vector();
    }

    public final void bindList(final Vector cells) {
        this.cells = cells;
    }

    public final void initState(final BattleUnit battleUnit) {
        super.initState(battleUnit);
        if (battleUnit.state == 0) {
            return;
        }
        advanceFrame(battleUnit, 0);
        if (battleUnit.stepCounter == 13) {
            // An empty list falls back to the owner, so step 13 always launches at least one
            // effect.
            if (this.cells.size() > 0) {
                for (int i = 0; i < this.cells.size(); ++i) {
                    final Actor cellUnit = (Actor) this.cells.elementAt(i);
                    EffectList.effects.addElement(new HomingEffect(cellUnit, battleUnit.posX, battleUnit.posY, false));
                }
            } else {
                EffectList.effects.addElement(new HomingEffect(battleUnit.owner, battleUnit.posX, battleUnit.posY, false));
            }
        }
        ++battleUnit.stepCounter;
    }
}
