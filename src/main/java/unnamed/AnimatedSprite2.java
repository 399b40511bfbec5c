/*
 * Draws a looping animation at the widget's slot and rank position. tick advances the frame index
 * on every second call, and paint takes that frame's value from a per-sprite frame table and
 * multiplies it by the frame size held in AnimatedSprite5 to get the source offset. When the index
 * runs past the end of the table it returns to zero and the widget's visible flag is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite2 extends Widget {
    private int frameIndex;
    private int frameTick;
    private static byte[] spriteIds;
    private static final byte[][] frameTable;
    private byte spriteSlot;

    static {
        byte[] bs1 = new byte[8];
        bs1[1] = 1;
        bs1[2] = 2;
        bs1[3] = 1;
        bs1[5] = 1;
        bs1[6] = 2;
        frameTable = (new byte[][] { bs1 });
        spriteIds = new byte[] { 15 };
    }

    public AnimatedSprite2(int slot, int rank, int extra) {
        this.slot = slot;
        this.rank = rank;
        this.spriteSlot = 0;
    }

    public final void paint(Graphics graphics) {
        GameAssets.drawTileRegion(graphics, spriteIds[this.spriteSlot], 0, frameTable[this.spriteSlot][this.frameIndex]
                * AnimatedSprite5.frameSizes[spriteIds[this.spriteSlot]], AnimatedSprite5.frameOffsets[spriteIds[this.spriteSlot]],
                AnimatedSprite5.frameSizes[spriteIds[this.spriteSlot]], this.slot, this.rank, 33);
    }

    public final void tick() {
        this.frameTick++;
        // With eight table entries and one step every second tick, a full cycle takes sixteen
        // ticks before the index wraps.
        if (this.frameTick % 2 == 0 && ++this.frameIndex >= frameTable[this.spriteSlot].length) {
            this.frameIndex = 0;
            this.visible = true;
        }
    }
}
