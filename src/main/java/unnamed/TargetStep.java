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

    public final void initState(final BattleUnit battleUnit) {
        battleUnit.tileY = 4;
        if (battleUnit.stepCounter == 18) {
            battleUnit.activeFlag = 0;
            battleUnit.stepCounter = 0;
            battleUnit.frameIndex = 0;
        } else if (battleUnit.stepCounter < 6 || battleUnit.stepCounter >= 18) {
            if (battleUnit.stepCounter == 5 || battleUnit.stepCounter == 4) {
                battleUnit.tileY = 5;
                battleUnit.frameIndex = 6;
            } else if (battleUnit.stepCounter == 3 || battleUnit.stepCounter == 2) {
                battleUnit.tileY = 4;
                battleUnit.frameIndex = 5;
            } else {
                battleUnit.tileY = 4;
                battleUnit.frameIndex = 4;
            }
        } else {
            battleUnit.tileY = 5;
            battleUnit.frameIndex = 7;
        }
        if (battleUnit.stepCounter == 3) {
            if (!this.homing) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    GameScreen2.addUnitEffect(5, battleUnit, (Actor) this.targets.elementAt(i), battleUnit.x + EffectPlayer.padB[battleUnit.dirIndex], battleUnit.y + EffectPlayer.padC[battleUnit.dirIndex], battleUnit.value, battleUnit.soundIndex);
                }
            } else {
                for (int i = 0; i < this.targets.size(); ++i) {
                    final HomingMissile2 homingMissile2 = new HomingMissile2(battleUnit.x + EffectPlayer.padB[battleUnit.dirIndex], battleUnit.y + EffectPlayer.padC[battleUnit.dirIndex], battleUnit, (Actor) this.targets.elementAt(i), (byte) 4);
                    if (battleUnit.value != 0 && battleUnit.value != 2000000) {
                        homingMissile2.labels[0] = new StringBuffer(Messages.get("")).append(battleUnit.value).toString();
                    }
                    if (battleUnit.soundIndex != 0 && battleUnit.soundIndex < SoundEffect.names.length) {
                        homingMissile2.labels[1] = SoundEffect.names[battleUnit.soundIndex];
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
