package unnamed;

public final class StaticAnimator extends EffectPlayer
{
    @Override
    public final void attachPiece(final Wanderer wanderer) {
        GameScreen2.spawnEffect(4, wanderer, wanderer.sourceActor, wanderer.posX + EffectPlayer.padB[wanderer.spriteType], wanderer.posY + EffectPlayer.padC[wanderer.spriteType], wanderer.homeX, (byte)0);
    }
    
    @Override
    public final void initState(final BattleUnit battleUnit) {
        super.initState(battleUnit);
        if (battleUnit.active == 0) {
            return;
        }
        advanceShake(battleUnit);
        if (battleUnit.animStep == 9) {
            GameScreen2.spawnEffect(4, battleUnit, battleUnit.owner, battleUnit.posX + EffectPlayer.padB[battleUnit.spriteType], battleUnit.posY + EffectPlayer.padC[battleUnit.spriteType], battleUnit.value, battleUnit.spriteFrame);
        }
        ++battleUnit.animStep;
    }
}
