/*
 * Steps an active battle unit through a 16-call sprite sequence after the base update. Calls 0–9
 * show frame 4 and leave a pending effect on even steps; 10–11 show frame 5, 12–13 frame 6 and
 * 14–15 frame 7. Step 9 also fires a kind-1 shot offset by the unit's direction, and step 16 puts
 * the unit back in state 0.
 */
package unnamed;

public final class LayoutStep extends EffectPlayer {
    public final void attachPiece(final Wanderer wanderer) {
    }

    public final void initState(final BattleUnit battleUnit) {
        super.initState(battleUnit);
        if (battleUnit.state == 0) {
            return;
        }
        if (battleUnit.stepCounter == 16) {
            battleUnit.state = 0;
            // The counter reset here is incremented at the end of this same call, so the next call
            // sees 1, not 0.
            battleUnit.stepCounter = 0;
            battleUnit.spriteFrame = 0;
        } else if (battleUnit.stepCounter < 14 || battleUnit.stepCounter >= 16) {
            if (battleUnit.stepCounter == 13 || battleUnit.stepCounter == 12) {
                battleUnit.tileY = 5;
                battleUnit.spriteFrame = 6;
            } else if (battleUnit.stepCounter == 11 || battleUnit.stepCounter == 10) {
                battleUnit.tileY = 4;
                battleUnit.spriteFrame = 5;
            } else {
                if (battleUnit.stepCounter % 2 == 0) {
                    EffectList.addPendingEffect(battleUnit.posX + EffectPlayer.padA[battleUnit.direction], battleUnit.posY + EffectPlayer.fadeSteps[battleUnit.direction], 3);
                }
                battleUnit.tileY = 4;
                battleUnit.spriteFrame = 4;
            }
        } else {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 7;
        }
        if (battleUnit.stepCounter == 9) {
            GameScreen2.addShot(1, battleUnit, battleUnit.owner, battleUnit.posX + EffectPlayer.padA[battleUnit.direction], battleUnit.posY + EffectPlayer.fadeSteps[battleUnit.direction], battleUnit.attackValue, battleUnit.spare7);
        }
        ++battleUnit.stepCounter;
    }
}
