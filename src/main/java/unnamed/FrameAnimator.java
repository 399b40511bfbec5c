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
        this.frameTotal = (byte)EffectPlayer.frameSteps[this.currentEffect];
        return EffectPlayer.frameSteps[this.currentEffect];
    }
    
    @Override
    public final void attachPiece(final Wanderer wanderer) {
    }
    
    @Override
    public final void initState(final BattleUnit battleUnit) {
        super.initState(battleUnit);
        if (battleUnit.active == 0) {
            return;
        }
        if (battleUnit.animStep == 16) {
            this.frameStep = 0;
        }
        advanceShake(battleUnit);
        if (battleUnit.animStep == 9) {
            try {
                if (this.mode == 0) {
                    GameScreen2.spawnEffect(4, battleUnit, battleUnit.owner, battleUnit.posX + EffectPlayer.padB[battleUnit.spriteType] + FrameAnimator.offsetX[this.frameStep], battleUnit.posY + EffectPlayer.padC[battleUnit.spriteType] + FrameAnimator.offsetY[this.frameStep], (battleUnit.value != 2000000) ? (battleUnit.value / this.frameTotal) : battleUnit.value, battleUnit.spriteFrame, FrameAnimator.frameTable[battleUnit.spriteType][this.frameStep]);
                    // step back so step 9 repeats until every frame has been spawned
                    if (++this.frameStep < this.frameTotal) {
                        battleUnit.animStep = 8;
                    }
                }
                else {
                    final BurstEffect burstEffect = new BurstEffect(battleUnit.posX, battleUnit.posY + 30, battleUnit.owner, 2, true);
                    if (this.currentEffect > 0 && this.currentEffect < 7) {
                        burstEffect.flipped = false;
                    }
                    else {
                        burstEffect.flipped = true;
                    }
                    if (battleUnit.value != 0 && battleUnit.value != 2000000) {
                        burstEffect.labels[0] = new StringBuffer(Labels.S("")).append(battleUnit.value).toString();
                    }
                    if (battleUnit.spriteFrame != 0 && battleUnit.spriteFrame < SoundEffect.effectNames.length) {
                        burstEffect.labels[1] = SoundEffect.effectNames[battleUnit.spriteFrame];
                    }
                    EffectList.pendingEffects.addElement(burstEffect);
                }
            }
            catch (Exception ex) {}
        }
        ++battleUnit.animStep;
    }
    
    static {
        FrameAnimator.offsetX = new byte[] { 0, 20, 20, 0, 0, 20, 20, 20, 20 };
        FrameAnimator.offsetY = new byte[] { 0, 0, 0, 20, 20, 20, 20, 20, 20 };
        FrameAnimator.frameTable = new short[][] { new short[0], new short[0], new short[0], { 0, 135, 225, 0, 135, 225, 0, 135, 225, 135, 225, 225 } };
    }
}
