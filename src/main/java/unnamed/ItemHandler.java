/*
 * Steps a unit's animation once per initState call, and on step 9 launches one projectile for each
 * bound target into the pending effect list. bindList and unbindList both just store the given
 * vector as the target list. The alternate flag chooses the projectile. When it is false, homing
 * missiles start from a direction-dependent offset. When it is true, bursts start 30 below the
 * unit. Each projectile can carry a damage label and a sound name.
 */
package unnamed;

import java.util.Vector;

public final class ItemHandler extends EffectPlayer {
    private Vector targets;
    private boolean alternate;

    public ItemHandler(boolean alternate) {
        this.alternate = alternate;
    }

    public final void bindList(Vector list) {
        this.targets = list;
    }

    public final void unbindList(Vector list) {
        this.targets = list;
    }

    /**
     * Frame table by stepCounter: up to 9 gives frame 4 on row 4, 10-11 gives frame 5 on row 4,
     * 12-13 gives frame 6 on row 5, and 14-15 gives frame 7 on row 5. At 16 the unit returns to
     * state 0 with frame and counter zeroed, and the final increment then leaves the counter at 1.
     */
    public final void initState(BattleUnit unit) {
        unit.tileY = 4;
        if (unit.stepCounter == 16) {
            unit.state = 0;
            unit.stepCounter = 0;
            unit.spriteFrame = 0;
        } else if (unit.stepCounter >= 14 && unit.stepCounter < 16) {
            unit.tileY = 5;
            unit.spriteFrame = 7;
        } else if (unit.stepCounter == 13 || unit.stepCounter == 12) {
            unit.tileY = 5;
            unit.spriteFrame = 6;
        } else if (unit.stepCounter == 11 || unit.stepCounter == 10) {
            unit.tileY = 4;
            unit.spriteFrame = 5;
        } else {
            unit.tileY = 4;
            unit.spriteFrame = 4;
        }

        // Spawning happens only on the step where the counter equals 9, so each cycle fires once,
        // and a null target list skips it.
        if (unit.stepCounter == 9 && this.targets != null) {
            int i;
            if (!this.alternate) {
                // An attack value of 0 puts a floating label above the owner in place of
                // per-projectile damage text.
                if (unit.attackValue == 0) {
                    MainCanvas.gameScreen.addFloatingLabel(Labels.label(""), 0,
                            ((UiComponent) unit.owner).posX,
                            ((UiComponent) unit.owner).posY - 15, 1, -2);
                }
                for(i = 0; i < this.targets.size(); ++i) {
                    Actor target;
                    HomingMissile2
                            missile = new HomingMissile2(unit.posX + EffectPlayer.padB[unit.direction],
                            unit.posY + EffectPlayer.padC[unit.direction],
                            unit,
                            target = (Actor)this.targets.elementAt(i), (byte)3);
                    // Values 0 and 2000000 leave the damage label unset.
                    if (unit.attackValue != 0 && unit.attackValue != 2000000) {
                        missile.labels[0] = (new StringBuffer(Labels.label(""))).append(unit.attackValue).toString();
                    }

                    // spare7 indexes the sound names; 0 or an index past the array sets no sound
                    // label.
                    if (unit.spare7 != 0 && unit.spare7 < SoundEffect.soundNames.length) {
                        missile.labels[1] = SoundEffect.soundNames[unit.spare7];
                    }

                    EffectList.pendingEffects.addElement(missile);
                }
            } else {
                for(i = 0; i < this.targets.size(); ++i) {
                    Actor target = (Actor)this.targets.elementAt(i);
                    BurstEffect burst = new BurstEffect(unit.posX,
                            unit.posY + 30, target, 0, true);
                    if (unit.attackValue != 0 && unit.attackValue != 2000000) {
                        burst.labels[0] = (new StringBuffer(Labels.label(""))).append(unit.attackValue).toString();
                    }

                    if (unit.spare7 != 0 && unit.spare7 < SoundEffect.soundNames.length) {
                        burst.labels[1] = SoundEffect.soundNames[unit.spare7];
                    }

                    EffectList.pendingEffects.addElement(burst);
                }
            }
        }

        // The increment runs after spawning, so the step-9 check sees the value from before this
        // call.
        ++unit.stepCounter;
    }

    public final void attachPiece(Wanderer wanderer) {
   }
}
