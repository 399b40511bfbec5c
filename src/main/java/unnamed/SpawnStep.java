/*
 * Steps an active battle unit through an 18-call sprite sequence after the base update: frame 4
 * for calls 0–1, 5 for 2–3, 6 for 4–5 and 7 for 6–17. Step 3 fires a kind-0 shot from a
 * direction-based offset, and step 18 returns the unit to state 0.
 */
package unnamed;

public final class SpawnStep extends EffectPlayer {
    public final void attachPiece(final Wanderer wanderer) {
    }

    public final void initState(final BattleUnit battleUnit) {
        super.initState(battleUnit);
        if (battleUnit.state == 0) {
            return;
        }
        // After this reset the closing increment leaves the counter at 1, so the next cycle skips
        // call 0.
        if (battleUnit.stepCounter == 18) {
            battleUnit.state = 0;
            battleUnit.stepCounter = 0;
            battleUnit.spriteFrame = 0;
        } else if (battleUnit.stepCounter < 6 || battleUnit.stepCounter >= 18) {
            if (battleUnit.stepCounter == 5 || battleUnit.stepCounter == 4) {
                battleUnit.tileY = 5;
                battleUnit.spriteFrame = 6;
            } else if (battleUnit.stepCounter == 3 || battleUnit.stepCounter == 2) {
                battleUnit.tileY = 4;
                battleUnit.spriteFrame = 5;
            } else {
                battleUnit.tileY = 4;
                battleUnit.spriteFrame = 4;
            }
        } else {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 7;
        }
        if (battleUnit.stepCounter == 3) {
            GameScreen2.addShot(0, battleUnit, battleUnit.owner, battleUnit.posX + EffectPlayer.padB[battleUnit.direction], battleUnit.posY + EffectPlayer.padC[battleUnit.direction], battleUnit.attackValue, battleUnit.spare7);
        }
        ++battleUnit.stepCounter;
    }
}
