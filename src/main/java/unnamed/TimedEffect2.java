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
        this.divisor = (byte) frame_steps[this.frameIndex];
        return frame_steps[this.frameIndex];
    }

    public final void initState(BattleUnit piece) {
        super.initState(piece);
        if (piece.remaining == 0) {
            return;
        }
        if (piece.frame == 15) {
            this.count = 0;
        }
        advanceSpark(piece);
        if (piece.frame == 10) {
            if (this.mode == 0) {
                GameScreen2.addTimedShot(0, piece, piece.owner, piece.posX, piece.posY - 15, 
                	    piece.power != 2000000 ? piece.power / divisor : piece.power, piece.spriteId, 2);
                this.count++;
                if(this.count < divisor) piece.frame = 7;
            } else {
                int offsetX;
                if (piece.side == 3) {
                    offsetX = 10;
                } else {
                    offsetX = -10;
                }
                MainCanvas.gameScreen.spawnEffect(piece, piece.owner, offsetX, -22, piece.side, piece.power != 2000000 ? piece.power / divisor : piece.power, 1);
                EffectList.addPendingEffect(piece.owner.posX, piece.owner.posY - 15, 32);
                EffectList.addPendingEffect(piece.owner.posX, piece.owner.posY - 10, 9);
            }
        }

        piece.frame++;
    }

    public final void attachPiece(Wanderer g) {
    }
}
