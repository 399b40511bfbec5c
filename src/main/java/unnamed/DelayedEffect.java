package unnamed;

public final class DelayedEffect extends EffectPlayer {
    public final void attachPiece(Wanderer piece) {
    }

    public final void initState(BattleUnit unit) {
        super.initState(unit);
        if (unit.active != 0) {
            EffectPlayer.advanceSpark(unit);
            if (unit.frameCount == 10) {
                GameScreen2.showEffect(0, unit, unit.owner, unit.posX, unit.posY - 15, unit.z, unit.spriteFrame, 2);
            }

            ++unit.frameCount;
        }
    }
}
