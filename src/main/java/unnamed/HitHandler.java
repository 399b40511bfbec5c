package unnamed;

/**
 * First skill of class 0: the same swing as the plain attack, but the hit jitters on the target,
 * bursts around it and shakes the screen.
 */
public final class HitHandler extends EffectPlayer {

    public final void initState(BattleUnit unit) {
        super.initState(unit);
        if (unit.state == 0) {
            return;
        }
        this.drawFrame(unit, true, 1, 1);
        ++unit.stepCounter;
    }
}
