/*
 * Menu item that draws a sprite picked from a frame list by an index fixed at construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FrameSprite extends MenuItem2 {
    private final short[] frames;
    private final int frameIndex;

    FrameSprite(GameScreen2 screen, String label, Callback action, short[] frameList, int frameIndex) {
        super(label, action);
        this.frames = frameList;
        this.frameIndex = frameIndex;
    }

    @Override
    public final void draw(Graphics graphics, int x, int y) {
        // The registry id is the frame value plus 1000, so a frame value of 5 draws sprite 1005.
        ImageRegistry.drawSprite(graphics, (short) (this.frames[this.frameIndex] + 1000), x, y);
    }
}
