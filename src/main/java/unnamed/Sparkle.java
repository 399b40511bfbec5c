/*
 * Animates a cluster of six particles around x, y, with an optional glow drawn over the centre.
 * update advances each particle's frame counter; when a counter reaches speed * 3, that particle
 * respawns at a new random spot and counts a cycle. paint draws each particle from column frames /
 * 3 of its sheet. After any particle's fourth respawn, the sparkle removes itself from one of the
 * two EffectList lists.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Sparkle extends AnimatedSprite5 {
    private short[] xs;
    private short[] ys;
    private byte[] frames;
    /**
     * Respawn count per particle; a value above 3 triggers removal.
     */
    private byte[] cycles;
    int imageId;
    private int speed;
    private int frameHeight;
    private int frameWidth;
    private boolean glowing;
    private boolean removeOnCycle;
    private int tick;
    
    public Sparkle(final int originX, final int originY, final int imageId, final int speed, final int frameHeight, final int frameWidth, final boolean glowing, final boolean removeOnCycle) {
        this.tick = 0;
        this.glowing = glowing;
        this.frameHeight = frameHeight;
        this.frameWidth = frameWidth;
        this.speed = speed;
        this.imageId = imageId;
        this.x = originX;
        this.y = originY;
        this.xs = new short[6];
        this.ys = new short[6];
        this.frames = new byte[6];
        this.cycles = new byte[6];
        for (int i = 0; i < 6; ++i) {
            this.xs[i] = (short)(originX - 10 + GameAssets.randomInt(20) - 10);
            this.ys[i] = (short)(originY + GameAssets.randomInt(20));
            this.frames[i] = (byte)GameAssets.randomInt(6);
        }
        this.removeOnCycle = removeOnCycle;
    }
    
    public final void update() {
        for (int i = 0; i < this.xs.length; ++i) {
            ++this.frames[i];
        }
        for (int i = 0; i < this.xs.length; ++i) {
            // With speed 2, a particle respawns when its counter reaches 6, so its column frames /
            // 3 goes through 0 and 1 before it moves.
            if (this.frames[i] >= this.speed * 3) {
                this.xs[i] = (short)(this.x + GameAssets.randomInt(30) - 15);
                this.ys[i] = (short)(this.y + GameAssets.randomInt(14) + 3);
                this.frames[i] = (byte)GameAssets.randomInt(6);
                ++this.cycles[i];
                if (this.cycles[i] > 3) {
                    // removeOnCycle picks the list: false removes from effects, true from
                    // pendingEffects.
                    if (!this.removeOnCycle) {
                        EffectList.effects.removeElement(this);
                    }
                    else {
                        EffectList.pendingEffects.removeElement(this);
                    }
                }
            }
        }
        ++this.tick;
        // tick cycles from 0 to 5, so the glow column tick / 2 is 0, 1 or 2, each 38 pixels wide.
        if (this.tick >= 6) {
            this.tick = 0;
        }
    }
    
    public void paint(final Graphics g) {
        for (int i = 0; i < 6; ++i) {
            GameAssets.drawTileRegion(g, this.imageId, 0, this.frames[i] / 3 * this.frameWidth, this.frameHeight, this.frameWidth, this.xs[i], this.ys[i], 33);
        }
        if (this.glowing) {
            GameAssets.drawTileRegion(g, 13, 0, this.tick / 2 * 38, 58, 38, this.x, this.y - 3, 3);
        }
    }
}
