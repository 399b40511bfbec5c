package unnamed;

public final class SpawnStep extends EffectPlayer {
    public final void attachPiece(final Wanderer wanderer) {
    }

    public final void initState(final BattleUnit battleUnit) {
        super.initState(battleUnit);
        if (battleUnit.activeFlag == 0) {
            return;
        }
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
            GameScreen2.addUnitEffect(0, battleUnit, battleUnit.owner, battleUnit.x + EffectPlayer.padB[battleUnit.dirIndex], battleUnit.y + EffectPlayer.padC[battleUnit.dirIndex], battleUnit.value, battleUnit.soundIndex);
        }
        ++battleUnit.stepCounter;
    }
}
