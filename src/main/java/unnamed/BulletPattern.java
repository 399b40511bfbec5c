/*
 * Runs a unit's attack animation step by step and fires its projectiles. onKeyPressed stores a
 * level, getLayer copies frameSteps[level] into speedDivisor, and initState is then called once
 * per frame. initState uses unit.stepCounter to pick the sprite tile and frame and to emit trail
 * effects on early even steps. At step 9 it spawns either angled timed shots (mode 0) or five-wave
 * volleys (mode 1). Shot damage uses whatever speedDivisor getLayer last stored; before the first
 * call it is 1.
 */
package unnamed;

public final class BulletPattern extends EffectPlayer {

    private int level;
    private int mode;
    private byte speedDivisor = 1;
    private int shotCount = 0;
    /**
     * Per-shot offsets, indexed by the shot's position in its angle row: shot 0 starts at the base
     * point, shot 1 is 20 to the right, shots 3 and 4 are 20 down, and shots 2 and 5 onward are 20
     * on both axes.
     */
    private static byte[] dotX = new byte[] { 0, 20, 20, 0, 0, 20, 20, 20, 20, 20, 20, 20, 20 },
        dotY = new byte[] { 0, 0, 0, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20 };
    /**
     * Shot angles in degrees, indexed [unit.direction][level - 1][shot]. A row's length is the
     * number of shots fired, so an empty row fires nothing at that level.
     */
    private static short[][][] angleTable = new short[][][] { {
        { 90, 315, 225 },
        { 90, 315, 225 },
        { 90, 315, 225 },
        {},
        {},
        {},
        {},
        {},
        { 90, 315, 225, 270, 45, 135, 0 },
        { 90, 315, 225, 270, 45, 135, 0 },
        { 90, 315, 225, 270, 45, 135, 0 }
    }, {
        { 270, 135, 45 },
        { 270, 135, 45 },
        { 270, 135, 45 },
        {},
        {},
        {},
        {},
        {},
        { 270, 135, 45, 90, 315, 235, 0 },
        { 90, 315, 225, 270, 45, 135, 0 },
        { 90, 315, 225, 270, 45, 135, 0 }
    }, {
        { 180, 45, 315 },
        { 180, 45, 315 },
        { 180, 45, 315 },
        { 180, 45, 315, 0 },
        { 180, 45, 315, 0 },
        { 180, 45, 315, 0, 135 },
        { 180, 45, 315, 0, 135, 225 },
        { 180, 45, 315, 0, 135, 225, 270 },
        { 180, 45, 315, 0, 135, 225, 270, 90 },
        { 90, 315, 225, 270, 45, 135, 0 },
        { 90, 315, 225, 270, 45, 135, 0 }
    }, {
        { 0, 135, 225 },
        { 0, 135, 225 },
        { 0, 135, 225 },
        { 0, 135, 225, 180 },
        { 0, 135, 225, 180 },
        { 0, 135, 225, 180, 45 },
        { 0, 135, 225, 180, 45, 90 },
        { 0, 135, 225, 180, 45, 90, 270 },
        { 0, 135, 225, 180, 45, 90, 270, 315 },
        { 90, 315, 225, 270, 45, 135, 0 },
        { 90, 315, 225, 270, 45, 135, 0 }
    } };

    public BulletPattern(int mode) {
        this.mode = 0;
    }

    public final void onKeyPressed(int keyCode) {
        this.level = keyCode;
    }

    /**
     * Besides returning the step count for the level, this caches it as the divisor that initState
     * applies to shot damage.
     */
    public final int getLayer() {
        this.speedDivisor = (byte) EffectPlayer.frameSteps[this.level];
        return EffectPlayer.frameSteps[this.level];
    }

    public final void initState(BattleUnit unit) {
        super.initState(unit);
        try {
            if (unit.state == 0) {
                return;
            }
            // Step 16 ends the attack: shotCount is cleared so the next attack's mode-1 volley
            // count starts from zero, and the unit returns to state 0.
            if (unit.stepCounter == 16) {
                this.shotCount = 0;
            }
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
                // Steps 0-9, and any count above 16, land here. On even steps trail effect 3
                // appears at the direction offset, and mode 1 also adds effect 24 15 units above
                // the unit.
                if (unit.stepCounter % 2 == 0) {
                    EffectList.addPendingEffect(unit.posX + EffectPlayer.padA[unit.direction], unit.posY + EffectPlayer.fadeSteps[unit.direction], 3);
                    if (this.mode == 1) {
                        EffectList.addPendingEffect(unit.posX, unit.posY - 15, 24);
                    }
                }
                unit.tileY = 4;
                unit.spriteFrame = 4;
            }
            // Level 0 fires nothing, because the angle table is indexed with level - 1.
            if (unit.stepCounter == 9 && this.level > 0) {
                if (this.mode == 0) {
                    for (int i = 0; i < BulletPattern.angleTable[unit.direction][this.level - 1].length; ++i) {
                        // An attackValue of 2000000 passes through undivided; otherwise, for
                        // example, attackValue 300 with speedDivisor 3 gives 100 per shot.
                        GameScreen2.addTimedShot(1, unit, unit.owner, unit.posX + EffectPlayer.padA[unit.direction] + BulletPattern.dotX[i], unit.posY + EffectPlayer.fadeSteps[unit.direction] + BulletPattern.dotY[i], (unit.attackValue != 2000000) ? (unit.attackValue / this.speedDivisor) : unit.attackValue, unit.spare7, BulletPattern.angleTable[unit.direction][this.level - 1][i]);
                    }
                } else if (this.mode == 1) {
                    // Volleys fire only while shotCount <= (level - 1) / 2, using integer
                    // division; with level 3 that means passes 0 and 1.
                    if (this.shotCount <= (this.level - 1) / 2) {
                        GameScreen2.addWave(7, unit, unit.owner, unit.posX + EffectPlayer.padA[unit.direction], unit.posY - 25, (unit.attackValue != 2000000) ? (unit.attackValue / this.speedDivisor) : unit.attackValue, unit.spare7, 7);
                        GameScreen2.addWave(7, unit, unit.owner, unit.posX + EffectPlayer.padA[unit.direction] + 10, unit.posY - 15, (unit.attackValue != 2000000) ? (unit.attackValue / this.speedDivisor) : unit.attackValue, unit.spare7, 7);
                        GameScreen2.addWave(8, unit, unit.owner, unit.posX + EffectPlayer.padA[unit.direction] - 10, unit.posY - 55, (unit.attackValue != 2000000) ? (unit.attackValue / this.speedDivisor) : unit.attackValue, unit.spare7, 7);
                        GameScreen2.addWave(1, unit, unit.owner, unit.posX + EffectPlayer.padA[unit.direction] + 20, unit.posY - 35, (unit.attackValue != 2000000) ? (unit.attackValue / this.speedDivisor) : unit.attackValue, unit.spare7, 7);
                        GameScreen2.addWave(1, unit, unit.owner, unit.posX + EffectPlayer.padA[unit.direction] - 20, unit.posY - 45, (unit.attackValue != 2000000) ? (unit.attackValue / this.speedDivisor) : unit.attackValue, unit.spare7, 7);
                    }
                    ++this.shotCount;
                    // Rewinding to 7, which becomes 8 after the increment below, replays steps
                    // 8-9, so step 9 runs speedDivisor times in all. With divisor 3 and level 3
                    // there are three passes and two volleys.
                    if (this.shotCount < this.speedDivisor) {
                        unit.stepCounter = 7;
                    }
                }
            }
            // The increment is inside the try, so an exception such as an out-of-range level index
            // leaves stepCounter unchanged and the same step runs again next frame.
            ++unit.stepCounter;
        }
        catch (Exception ex) {}
    }

    public final void attachPiece(Wanderer wanderer) {
    }
}
