package unnamed;

/**
 * Plain attack of the first four classes (slot 0 of their handler rows): the unit swings through
 * the shared twenty-step attack and the hit lands on the target at step 13.
 */
public final class HitHandler2 extends EffectPlayer {

    public final void initState(BattleUnit unit) {
        super.initState(unit);
        if (unit.state == 0) {
            return;
        }
        this.drawFrame(unit, false, 1, 0);
        ++unit.stepCounter;
    }
}
