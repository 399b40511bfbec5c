package unnamed;

public final class LayoutStep extends EffectPlayer {
    public final void attachPiece(final Wanderer wanderer) {
    }

    public final void initState(final BattleUnit battleUnit) {
        super.initState(battleUnit);
        if (battleUnit.activeFlag == 0) {
            return;
        }
        if (battleUnit.stepCounter == 16) {
            battleUnit.activeFlag = 0;
            battleUnit.stepCounter = 0;
            battleUnit.frameIndex = 0;
        } else if (battleUnit.stepCounter < 14 || battleUnit.stepCounter >= 16) {
            if (battleUnit.stepCounter == 13 || battleUnit.stepCounter == 12) {
                battleUnit.tileY = 5;
                battleUnit.frameIndex = 6;
            } else if (battleUnit.stepCounter == 11 || battleUnit.stepCounter == 10) {
                battleUnit.tileY = 4;
                battleUnit.frameIndex = 5;
            } else {
                if (battleUnit.stepCounter % 2 == 0) {
                    EffectList.addPendingEffect(battleUnit.x + EffectPlayer.padA[battleUnit.dirIndex], battleUnit.y + EffectPlayer.fadeSteps[battleUnit.dirIndex], 3);
                }
                battleUnit.tileY = 4;
                battleUnit.frameIndex = 4;
            }
        } else {
            battleUnit.tileY = 5;
            battleUnit.frameIndex = 7;
        }
        if (battleUnit.stepCounter == 9) {
            GameScreen2.addUnitEffect(1, battleUnit, battleUnit.owner, battleUnit.x + EffectPlayer.padA[battleUnit.dirIndex], battleUnit.y + EffectPlayer.fadeSteps[battleUnit.dirIndex], battleUnit.value, battleUnit.soundIndex);
        }
        ++battleUnit.stepCounter;
    }
}
