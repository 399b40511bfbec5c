/*
 * Effect player that, for a battle unit, either spreads one attack over several timed shots or
 * queues a single labelled burst effect. After the shared state handling, each call advances the
 * unit's step counter and acts at step 9. In the shot mode it pulls the counter back so step 9
 * repeats once per frame. The frame count comes from getLayer for the effect picked by
 * onKeyPressed, so both should run before firing; otherwise the count stays 1.
 */
package unnamed;

public final class FrameAnimator extends EffectPlayer
{
    private static byte[] offsetX;
    private static byte[] offsetY;
    private int currentEffect;
    private int mode;
    private byte frameTotal;
    private byte frameStep;
    public static short[][] frameTable;
    
    /**
     * The argument is not stored; the effect index is set later through onKeyPressed.
     */
    public FrameAnimator(final int attackIndex) {
        this.frameTotal = 1;
        this.mode = 0;
    }
    
    @Override
    public final void onKeyPressed(final int attackIndex) {
        this.currentEffect = attackIndex;
    }
    
    @Override
    public final int getLayer() {
        // Caches the frame count for the current effect so initState knows how many shots to
        // spawn.
        this.frameTotal = (byte)EffectPlayer.frameSteps[this.currentEffect];
        return EffectPlayer.frameSteps[this.currentEffect];
    }
    
    @Override
    public final void attachPiece(final Wanderer wanderer) {
    }
    
    @Override
    public final void initState(final BattleUnit battleUnit) {
        super.initState(battleUnit);
        if (battleUnit.state == 0) {
            return;
        }
        // Step 16 starts a new attack, so shot spawning restarts from the first frame.
        if (battleUnit.stepCounter == 16) {
            this.frameStep = 0;
        }
        advanceShake(battleUnit);
        if (battleUnit.stepCounter == 9) {
            try {
                if (this.mode == 0) {
                    // Each shot gets an equal share of attackValue, except when it equals 2000000,
                    // which passes through whole; for example, 90 over 3 frames gives 30 per shot.
                    // Offsets and the shot angle are looked up by frameStep, and any exception in
                    // this block is swallowed, so a failed spawn only skips that call.
                    GameScreen2.addTimedShot(4, battleUnit, battleUnit.owner, battleUnit.posX + EffectPlayer.padB[battleUnit.direction] + FrameAnimator.offsetX[this.frameStep], battleUnit.posY + EffectPlayer.padC[battleUnit.direction] + FrameAnimator.offsetY[this.frameStep], (battleUnit.attackValue != 2000000) ? (battleUnit.attackValue / this.frameTotal) : battleUnit.attackValue, battleUnit.spare7, FrameAnimator.frameTable[battleUnit.direction][this.frameStep]);
                    // step back so step 9 repeats until every frame has been spawned
                    if (++this.frameStep < this.frameTotal) {
                        battleUnit.stepCounter = 8;
                    }
                }
                else {
                    final BurstEffect burstEffect = new BurstEffect(battleUnit.posX, battleUnit.posY + 30, battleUnit.owner, 2, true);
                    // Effect indices 1 to 6 give a non-homing burst; all others, including 0, give
                    // a homing one.
                    if (this.currentEffect > 0 && this.currentEffect < 7) {
                        burstEffect.homing = false;
                    }
                    else {
                        burstEffect.homing = true;
                    }
                    if (battleUnit.attackValue != 0 && battleUnit.attackValue != 2000000) {
                        burstEffect.labels[0] = new StringBuffer(Labels.S("")).append(battleUnit.attackValue).toString();
                    }
                    // The bound check keeps the sound name lookup inside the table.
                    if (battleUnit.spare7 != 0 && battleUnit.spare7 < SoundEffect.soundNames.length) {
                        burstEffect.labels[1] = SoundEffect.soundNames[battleUnit.spare7];
                    }
                    EffectList.pendingEffects.addElement(burstEffect);
                }
            }
            catch (Exception ex) {}
        }
        ++battleUnit.stepCounter;
    }
    
    static {
        // Per-frame pixel offsets added to the spawn point, indexed by frameStep.
        FrameAnimator.offsetX = new byte[] { 0, 20, 20, 0, 0, 20, 20, 20, 20 };
        FrameAnimator.offsetY = new byte[] { 0, 0, 0, 20, 20, 20, 20, 20, 20 };
        FrameAnimator.frameTable = new short[][] { new short[0], new short[0], new short[0], { 0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225, 225 } };
    }
}
