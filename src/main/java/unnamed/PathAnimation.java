/*
 * Moves a three-frame image in a straight line from a start point to an end point. The constructor
 * precomputes evenly spaced points along the line. Each update first counts down a start delay,
 * then steps one point per call. At the end it snaps to the exact target and sets finished, and
 * paint draws the current frame at the current point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PathAnimation extends AnimatedSprite5 {
    private int endX;
    private int endY;
    private int[] pathXs;
    private int[] pathYs;
    private int pathIndex;
    private int deltaX;
    private int deltaY;
    private int delayCounter;
    private byte animFrame;

    public PathAnimation(int startX, int startY, int endX, int endY) {
        this.endY = 0;
        this.pathIndex = 0;
        this.x = startX;
        this.y = startY;
        this.endX = endX;
        this.endY = endY;
        this.deltaX = this.endX - this.x;
        this.deltaY = this.endY - this.y;
        Trig.atan2(this.deltaX, this.deltaY);
        // Gives one point per 20 pixels of Manhattan distance, with at least two: a move 30 right
        // and 10 down gives 40 / 20 = 2 points.
        int count = (Math.abs(this.deltaX) + Math.abs(this.deltaY)) / 20;
        if (count < 2) {
            count = 2;
        }
        this.pathXs = new int[count];
        this.pathYs = new int[count];
        for (int i = 0; i < count; i++) {
            // Points run from the start toward the end but stop short of it. The last slot is
            // overwritten with the exact end once it is reached.
            this.pathXs[i] = this.x + ((this.deltaX * i) / count);
            this.pathYs[i] = this.y + ((this.deltaY * i) / count);
        }
        this.delayCounter = 10;
    }

    @Override
    public final void paint(Graphics graphics) {
        if (GameAssets.getSpecialImage(10) != null) {
            // The source row is animFrame times the frame height. Anchor 3 is Graphics.HCENTER |
            // VCENTER, so the frame is centered on the point.
            graphics.drawRegion(GameAssets.getSpecialImage(10), 0, this.animFrame * Missile2.frameSizes[1][10], Missile2.frameSizes[0][10], Missile2.frameSizes[1][10], 0, this.pathXs[this.pathIndex], this.pathYs[this.pathIndex], 3);
        }
    }

    @Override
    public final void update() {
        // Starting from 10, the counter goes below zero on the eleventh update, which is the first
        // update that moves the animation.
        if (this.delayCounter >= 0) {
            this.delayCounter--;
        }
        this.animFrame = (byte) (this.animFrame + 1);
        if (this.animFrame >= 3) {
            this.animFrame = (byte) 0;
        }
        if (this.delayCounter < 0) {
            if (this.pathIndex < this.pathXs.length) {
                this.pathIndex++;
            }
            // Clamping back to the last index keeps paint inside the arrays after the final step.
            if (this.pathIndex >= this.pathXs.length) {
                this.pathIndex = this.pathXs.length - 1;
                this.pathXs[this.pathIndex] = this.endX;
                this.pathYs[this.pathIndex] = this.endY;
                this.finished = true;
            }
        }
    }
}
