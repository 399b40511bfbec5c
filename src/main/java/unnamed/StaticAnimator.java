/*
 * Effect player that fires one shot of kind 4 from a unit's position, offset by its direction's
 * padding: once when a wanderer piece is attached, and for battle units when the step counter
 * reaches 9.
 */
package unnamed;

public final class StaticAnimator extends EffectPlayer
{
    @Override
    public final void attachPiece(final Wanderer wanderer) {
        GameScreen2.addShot(4, wanderer, wanderer.sourceActor, wanderer.posX + EffectPlayer.padB[wanderer.direction], wanderer.posY + EffectPlayer.padC[wanderer.direction], wanderer.homeX, (byte)0);
    }
    
    @Override
    public final void initState(final BattleUnit battleUnit) {
        // Units in state 0 stop here, so neither shake nor the counter advances.
        super.initState(battleUnit);
        if (battleUnit.state == 0) {
            return;
        }
        advanceShake(battleUnit);
        if (battleUnit.stepCounter == 9) {
            GameScreen2.addShot(4, battleUnit, battleUnit.owner, battleUnit.posX + EffectPlayer.padB[battleUnit.direction], battleUnit.posY + EffectPlayer.padC[battleUnit.direction], battleUnit.attackValue, battleUnit.spare7);
        }
        ++battleUnit.stepCounter;
    }
}
