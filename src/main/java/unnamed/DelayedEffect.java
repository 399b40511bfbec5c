/*
 * Effect behaviour that, while its unit is active, advances the spark animation each step and
 * fires one timed shot 15 pixels above the unit when the step counter reaches 10.
 */
package unnamed;

public final class DelayedEffect extends EffectPlayer {
    public final void attachPiece(Wanderer piece) {
    }

    public final void initState(BattleUnit unit) {
        super.initState(unit);
        if (unit.state != 0) {
            EffectPlayer.advanceSpark(unit);
            if (unit.stepCounter == 10) {
                GameScreen2.addTimedShot(0, unit, unit.owner, unit.posX, unit.posY - 15, unit.attackValue, unit.spare7, 2);
            }

            ++unit.stepCounter;
        }
    }
}
