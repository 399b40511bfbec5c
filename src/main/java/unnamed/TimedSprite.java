/*
 * Effect player that replays part of a battle unit's animation several times. getLayer loads the
 * repeat count from frameSteps at the index set by onKeyPressed, so it must run before initState.
 * Each initState call advances the unit's stepCounter, clears the hit counter at step 20 and, at
 * step 13, rewinds to step 10 until the count is met.
 */
package unnamed;

public final class TimedSprite extends EffectPlayer {

    private int frameIndex;
    private byte repeatCount = 1;
    private int variant = 0;
    private int hitCount;

    public TimedSprite(int variant) {
    }

    public final void onKeyPressed(int index) {
        this.frameIndex = index;
    }

    public final int getLayer() {
        this.repeatCount = (byte) EffectPlayer.frameSteps[this.frameIndex];
        return EffectPlayer.frameSteps[this.frameIndex];
    }

    public final void initState(BattleUnit unit) {
        super.initState(unit);
        if (unit.state == 0) {
            return;
        }

        if (unit.stepCounter == 20) {
            this.hitCount = 0;
        }

        drawFrame(unit, true, this.repeatCount, this.variant);

        // Example: with repeatCount 3, step 13 rewinds to 10 on the first two passes and passes
        // through on the third; after a rewind the increment below resumes at step 11.
        if (unit.stepCounter == 13) {
            if (unit.owner != null && this.variant == 0) {
                this.hitCount++;
                if (this.hitCount < this.repeatCount) {
                    unit.stepCounter = 10;
                }
            }

            if (this.variant == 1) {
                EffectSprite effectSprite = new EffectSprite(((UiComponent) unit.owner).posX, ((UiComponent) unit.owner).posY - 200, unit.owner);
                EffectList.pendingEffects.addElement(effectSprite);
            }
        }

        unit.stepCounter++;
    }
}
