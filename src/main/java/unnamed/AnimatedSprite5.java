package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the effect sprites: plays the frames of effect tile {@code kind} once at (x, y),
 * optionally riding on a follower actor. Subclasses override update()/paint() with their own motion.
 */
public class AnimatedSprite5 {
    /** Frame height of each effect tile (frames are stacked downwards). */
    public static byte[] frameSizes = {};
    /** Frame width of each effect tile. */
    public static byte[] frameOffsets = {};
    /** Order of the frames of each effect tile. */
    public static byte[][] FRAME_SEQUENCES = {};

    public int x;
    public int y;
    public int kind;
    public int frameIndex;
    /** Extra ticks each frame stays on screen. */
    public int delay;
    public int frameShift;
    public int yShift;
    public boolean finished;
    public Actor follower;
    /** Waves of hits this effect shows over the units of the record, one each interval. */
    public LevelData spawn;
    private int ticks;

    public AnimatedSprite5() {
    }

    public AnimatedSprite5(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    private int frameCount() {
        if (this.kind < 0 || this.kind >= FRAME_SEQUENCES.length || this.kind >= frameSizes.length || this.kind >= frameOffsets.length) {
            return 0;
        }
        return FRAME_SEQUENCES[this.kind].length;
    }

    public void update() {
        if (this.follower != null) {
            this.x = this.follower.posX;
            this.y = this.follower.posY;
        }
        if (this.spawn != null && this.spawn.enemies != null && this.spawn.waveIndex < this.spawn.enemies.size()) {
            if (--this.spawn.timer < 0) {
                UiComponent unit = (UiComponent) this.spawn.enemies.elementAt(this.spawn.waveIndex);
                EffectList.addPendingEffect(unit.posX, unit.posY - 10, 12);
                MainCanvas.gameScreen.addFloatingLabel((String) this.spawn.items.elementAt(this.spawn.waveIndex), 0, unit.posX, unit.posY - 15, 1, -2);
                this.spawn.waveIndex++;
                this.spawn.timer = this.spawn.interval;
            }
        }
        if (++this.ticks <= this.delay) {
            return;
        }
        this.ticks = 0;
        if (++this.frameIndex >= this.frameCount()) {
            this.frameIndex = 0;
            // an effect carrying hit waves keeps playing until its last wave is shown
            this.finished = this.spawn == null || this.spawn.enemies == null || this.spawn.waveIndex >= this.spawn.enemies.size();
        }
    }

    public void paint(Graphics g) {
        if (this.finished || this.frameIndex >= this.frameCount()) {
            return;
        }
        GameAssets.drawTileRegion(g, this.kind, 0, FRAME_SEQUENCES[this.kind][this.frameIndex] * frameSizes[this.kind], frameOffsets[this.kind], frameSizes[this.kind], this.x + this.frameShift, this.y + this.yShift, 3);
    }
}
