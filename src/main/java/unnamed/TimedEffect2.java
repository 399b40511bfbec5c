package unnamed;

/**
 * An effect whose power is split by a per-frame divisor. In mode 0 it fires
 * a shot at frame 10 and loops back to frame 7 until the divisor's count of
 * shots has been fired; otherwise it spawns a single effect at frame 10.
 */
public final class TimedEffect2 extends EffectPlayer {
    private int frameIndex;
    private int mode;
    private byte divisor = 1;

    /** Number of shots fired so far (mode 0; the divisor is the target total). */
    private int count = 0;

    public TimedEffect2(int mode) {
        this.mode = 0;
    }

    public final void onKeyPressed(int frameCount) {
        this.frameIndex = frameCount;
    }

    public final int getLayer() {
        this.divisor = (byte) frameSteps[this.frameIndex];
        return frameSteps[this.frameIndex];
    }

    public final void initState(BattleUnit piece) {
        super.initState(piece);
        if (piece.state == 0) {
            return;
        }
        if (piece.stepCounter == 15) {
            this.count = 0;
        }
        advanceSpark(piece);
        if (piece.stepCounter == 10) {
            if (this.mode == 0) {
                GameScreen2.addTimedShot(0, piece, piece.owner, piece.posX, piece.posY - 15, 
                	    piece.attackValue != 2000000 ? piece.attackValue / divisor : piece.attackValue, piece.spare7, 2);
                this.count++;
                if(this.count < divisor) piece.stepCounter = 7;
            } else {
                int offsetX;
                if (piece.direction == 3) {
                    offsetX = 10;
                } else {
                    offsetX = -10;
                }
                MainCanvas.gameScreen.addBeam(piece, piece.owner, offsetX, -22, piece.direction, piece.attackValue != 2000000 ? piece.attackValue / divisor : piece.attackValue, 1);
                EffectList.addPendingEffect(piece.owner.posX, piece.owner.posY - 15, 32);
                EffectList.addPendingEffect(piece.owner.posX, piece.owner.posY - 10, 9);
            }
        }

        piece.stepCounter++;
    }

    public final void attachPiece(Wanderer g) {
    }
}
