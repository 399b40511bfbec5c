/*
 * Plays an eight-step hit reaction on a BattleUnit, one step per initState call after the
 * inherited step. Steps 0 and 1 show tile 4 frame 4, steps 2 and 3 tile 4 frame 5, steps 4 and 5
 * tile 5 frame 6, and steps 6 and 7 tile 5 frame 7. At step 3 it applies the hit to the owner, and
 * at step 8 it returns the unit to state 0.
 */
package unnamed;

public final class HitReaction extends EffectPlayer {

    public final void attachPiece(Wanderer piece) {
    }

    @Override
    public final void initState(BattleUnit q) {
        super.initState(q);
        if (q.state == 0) {
            // While the unit is in state 0 the counter is not advanced, so the sequence waits.
            return;
        }
        
        if (q.stepCounter == 8) {
            // After the reset the increment below leaves stepCounter at 1, and later calls stop at
            // the early return until the state changes.
            q.state = 0;
            q.stepCounter = 0;
            q.spriteFrame = 0;
        } else if (q.stepCounter == 7 || q.stepCounter == 6) {
            q.tileY = 5;
            q.spriteFrame = 7;
        } else if (q.stepCounter == 5 || q.stepCounter == 4) {
            q.tileY = 5;
            q.spriteFrame = 6;
        } else if (q.stepCounter == 3 || q.stepCounter == 2) {
            q.tileY = 4;
            q.spriteFrame = 5;
        } else {
            q.tileY = 4;
            q.spriteFrame = 4;
        }
        
        // The hit lands once, at step 3, and only when an owner is set.
        if (q.stepCounter == 3 && q.owner != null) {
            if (((UiComponent) q.owner).kind == 1) {
                if (q.spare7 == 0) {
                    EffectList.addPendingEffect(((UiComponent) q.owner).posX, ((UiComponent) q.owner).posY - 10, 11);
                    ((Wanderer) q.owner).setJumpState();
                } else if (q.spare7 == 2) {
                    EffectList.addPendingEffect(((UiComponent) q.owner).posX, ((UiComponent) q.owner).posY - 10, 12);
                    ((Wanderer) q.owner).setFallState();
                }
            }
            
            ((Actor) q.owner).phaseTime = 2;
            // A damage number and effect 15 appear unless the value is 0 or 2000000.
            if (q.attackValue != 0 && q.attackValue != 2000000) {
                MainCanvas.gameScreen.addFloatingLabel(Strings.fetch("") + q.attackValue, 0,  ((UiComponent) q.owner).posX,  ((UiComponent) q.owner).posY - 15, -1, -2);
                EffectList.addPendingEffect(((UiComponent) q.owner).posX, ((UiComponent) q.owner).posY - 20, 15);
            }
            
            if (q.spare7 != 0 && q.spare7 < SoundEffect.soundNames.length) {
                MainCanvas.gameScreen.addFloatingLabel(SoundEffect.soundNames[q.spare7], 0,  ((UiComponent) q.owner).posX,  ((UiComponent) q.owner).posY - 15, 2, -2);
            }
        }
        
        q.stepCounter++;
    }
}
