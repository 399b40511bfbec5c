/*
 * Animated sprite whose frame layouts come from a static cache keyed by the decimal string of a
 * sprite id, and whose image is fetched from the registry at id plus 8700. The frame loader fills
 * the cache by array position. advance steps the frame index around the layout's frame list and
 * emits a pending floating label from the second half onward. Drawing is skipped when either the
 * layout or the image is missing.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation extends UiComponent
{
    /**
     * Shared by all instances; keys are String forms of ids, so lookups must build the same
     * decimal string.
     */
    private static Hashtable frameCache = new Hashtable();
    public short id;
    /**
     * A value of -1 means the animation never expires.
     */
    public long expireTime = -1L;
    public byte frameIndex = 0;
    public int pendingCount = 0;
    public int limit = 2000000000;
    public boolean done;
    public byte ownerKind;              // 0: the owner is a unit, else a monster (GameScreen2 effect packets)
    public int delay;

    public SpriteAnimation(int id) {
        this.id = (short)id;
    }
    
    public final void drawAt(Graphics g, int x, int y) {
        SpriteData3 sprite;
        if ((sprite = (SpriteData3)frameCache.get(new StringBuffer(String.valueOf(this.id)).toString())) != null) {
            CachedImage cached;
            if ((cached = ImageRegistry.getSprite((short)(this.id + 8700))) == null || cached.image == null) {
                return;
            }

            // The current frame index picks an entry of the layout's indices array, and that entry
            // is passed to drawAnimation.
            sprite.drawAnimation(g, frameData((int)this.id)[this.frameIndex], x, y, 0, cached.image);
        }
    }

    public static void loadFrames(byte[][] data) {
        for (int i = 0; i < data.length; ++i) {
            SpriteData3 sprite = new SpriteData3(data[i]);
            // A later call with a shorter array replaces only the lower keys; entries beyond its
            // length remain cached.
            frameCache.put(new StringBuffer(String.valueOf(i)).toString(), sprite);
        }
    }
    
    private static byte[] frameData(int id) {
        SpriteData3 sprite;
        return (sprite = (SpriteData3)frameCache.get(new StringBuffer(String.valueOf(id)).toString())) != null ? sprite.indices : null;
    }

    public final boolean isExpired() {
        if (this.expireTime == -1L) {
            return false;
        }
        // Expires only once the deadline has passed and the animation is back on frame 0, so a
        // running cycle finishes first.
        return System.currentTimeMillis() - this.expireTime >= 0L && this.frameIndex == 0;
    }
    
    public final void setPosition(short posX, short posY) {
    }
    
    public final void advance() {
        // Any exception while stepping frames or adding the label is swallowed, so the expiry
        // check below still runs.
        try {
            byte[] frames;
            if ((frames = frameData((int)this.id)) != null) {
                // Wraps around: with 6 frames, index 5 becomes 0.
                this.frameIndex = (byte)((this.frameIndex + 1) % frames.length);
                // With 6 frames, the label shows once the index reaches 3, 4 or 5; clearing the
                // count makes it appear only once.
                if (this.frameIndex >= frames.length / 2 && this.pendingCount > 0) {
                    MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.get("")).append(this.pendingCount).toString(), 0, this.posX, this.posY - 15, 1, -2);
                    this.pendingCount = 0;
                }
            }
        } catch (Exception e) {
        }

        if (this.isExpired()) {
            this.done = true;
        }
    }

    /**
     * Draws the same way as drawAt, but at the component's own position.
     */
    public final void paint(Graphics g) {
        SpriteData3 sprite;
        if ((sprite = (SpriteData3)frameCache.get(new StringBuffer(String.valueOf(this.id)).toString())) != null) {
            CachedImage cached;
            if ((cached = ImageRegistry.getSprite((short)(this.id + 8700))) == null || cached.image == null) {
                return;
            }

            sprite.drawAnimation(g, frameData((int)this.id)[this.frameIndex], this.posX, this.posY, 0, cached.image);
        }
    }
}
