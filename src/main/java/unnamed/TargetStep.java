/*
 * Plays the same 18-call sprite sequence as SpawnStep, but at step 3 it acts on every actor in the
 * bound target list. It fires either one kind-5 shot per target or, in homing mode, one
 * HomingMissile2 per target queued on EffectList.pendingEffects. An empty list means step 3
 * produces nothing.
 */
package unnamed;

import java.util.Vector;

public final class TargetStep extends EffectPlayer {
    private boolean homing;
    private Vector targets;

    public TargetStep(final boolean homing) {
        this.targets = new Vector();
        this.homing = homing;
    }

    public final void bindList(final Vector targets) {
        this.targets = targets;
    }

    /**
     * Unlike the other steps, this does not call the base initState or skip units in state 0, so
     * it advances on every call.
     */
    public final void initState(final BattleUnit battleUnit) {
        // Default tile row; only the reset branch at step 18 leaves it unchanged.
        battleUnit.tileY = 4;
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
            if (!this.homing) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    GameScreen2.addShot(5, battleUnit, (Actor) this.targets.elementAt(i), battleUnit.posX + EffectPlayer.padB[battleUnit.direction], battleUnit.posY + EffectPlayer.padC[battleUnit.direction], battleUnit.attackValue, battleUnit.spare7);
                }
            } else {
                for (int i = 0; i < this.targets.size(); ++i) {
                    final HomingMissile2 homingMissile2 = new HomingMissile2(battleUnit.posX + EffectPlayer.padB[battleUnit.direction], battleUnit.posY + EffectPlayer.padC[battleUnit.direction], battleUnit, (Actor) this.targets.elementAt(i), (byte) 4);
                    // The first label, a message followed by attackValue, is left unset when the
                    // value is 0 or 2000000.
                    if (battleUnit.attackValue != 0 && battleUnit.attackValue != 2000000) {
                        homingMissile2.labels[0] = new StringBuffer(Messages.get("")).append(battleUnit.attackValue).toString();
                    }
                    // spare7 picks a sound name only when it is nonzero and a valid index into
                    // SoundEffect.soundNames; with 5 names, for example, a value of 5 is skipped.
                    if (battleUnit.spare7 != 0 && battleUnit.spare7 < SoundEffect.soundNames.length) {
                        homingMissile2.labels[1] = SoundEffect.soundNames[battleUnit.spare7];
                    }
                    EffectList.pendingEffects.addElement(homingMissile2);
                }
            }
        }
        ++battleUnit.stepCounter;
    }

    public final void attachPiece(final Wanderer wanderer) {
    }
}
