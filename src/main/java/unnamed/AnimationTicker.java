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

        if (unit.animStep == 8)
        {
            unit.state = 0;
            unit.animStep = 0;
            unit.drawFrame = 0;
        }
        else if (unit.animStep == 7 || unit.animStep == 6)
        {
            unit.drawRow = 5; unit.drawFrame = 7;
        }
        else if (unit.animStep == 5 || unit.animStep == 4)
        {
            unit.drawRow = 5; unit.drawFrame = 6;
        }
        else if (unit.animStep == 3 || unit.animStep == 2)
        {
            unit.drawRow = 4; unit.drawFrame = 5;
        }
        else
        {
            unit.drawRow = 4; unit.drawFrame = 4;
        }

        if (unit.animStep == 3)
        {
            GameScreen2.addWave(0, unit, unit.owner, unit.posX, unit.posY - 15, unit.waveDelay, unit.waveType, 0);
        }

        unit.animStep++;
    }
}
