/*
 * Plays a unit's attack animation one step per initState call, after the base EffectPlayer setup.
 * The step counter picks the tile row and the sprite frame. Step 3 launches a wave. Step 8 returns
 * the unit to state 0.
 */
package unnamed;

public final class AnimationTicker extends EffectPlayer
{
    public final void attachPiece(Wanderer wanderer)
    {
    }

    public final void initState(BattleUnit unit)
    {
        super.initState(unit);

        if (unit.state == 0) return;

        // Counters 0 to 7 show frames 4,4,5,5,6,6,7,7, using row 4 for steps 0 to 3 and row 5 for
        // steps 4 to 7; any other count takes the last branch. The increment below still runs
        // after this reset, so the counter leaves as 1.
        if (unit.stepCounter == 8)
        {
            unit.state = 0;
            unit.stepCounter = 0;
            unit.spriteFrame = 0;
        }
        else if (unit.stepCounter == 7 || unit.stepCounter == 6)
        {
            unit.tileY = 5; unit.spriteFrame = 7;
        }
        else if (unit.stepCounter == 5 || unit.stepCounter == 4)
        {
            unit.tileY = 5; unit.spriteFrame = 6;
        }
        else if (unit.stepCounter == 3 || unit.stepCounter == 2)
        {
            unit.tileY = 4; unit.spriteFrame = 5;
        }
        else
        {
            unit.tileY = 4; unit.spriteFrame = 4;
        }

        // The wave appears while frame 5 is shown and starts 15 pixels above the unit.
        if (unit.stepCounter == 3)
        {
            GameScreen2.addWave(0, unit, unit.owner, unit.posX, unit.posY - 15, unit.attackValue, unit.spare7, 0);
        }

        unit.stepCounter++;
    }
}
