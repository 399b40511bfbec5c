/*
 * Sprite that hops away from its start point with a dying bounce. After a delay of zero or one
 * update it drifts sideways by dx each update, while gravity adds 2 to its vertical speed. Each
 * time it reaches its floor line it is thrown upward by bounceHeight, which then shrinks to a
 * third. Once that height is 2 or less it stops drifting and sets finished.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingIcon extends AnimatedSprite5 {
    private int dx;
    private int velocityY;
    private int bounceHeight;
    private int floorY;
    private int delay2;
    private int[] bounceOffsets = new int[]{-10, 12, 0};
    private int[] delayChoices = new int[]{0, 1};

    public FloatingIcon(int startX, int startY) {
        x = startX;
        y = startY;
        this.dx = MainCanvas.randomInRange(-1, 3);
        this.bounceHeight = MainCanvas.randomInRange(5, 10);
        // The floor is the start y plus -10, 12 or 0, and Math.abs keeps the index inside the
        // array; with -10 the icon already starts past its floor, so its first moving update
        // bounces.
        this.floorY = startY + this.bounceOffsets[Math.abs(MainCanvas.random.nextInt() % this.bounceOffsets.length)];
        this.delay2 = this.delayChoices[Trig.abs(MainCanvas.random.nextInt() % this.delayChoices.length)];
    }

    public final void paint(Graphics graphics) {
        Image image;
        if ((image = GameAssets.getTileImage(60)) != null) {
            // Anchor 3 is HCENTER|VCENTER, so tile image 60 is centered on the sprite's position.
            graphics.drawImage(image, this.x, this.y, 3);
        }
    }

    public final void update() {
        // A delay of 0 reaches -1 on the first update and moves at once; a delay of 1 skips
        // exactly one update.
        if (this.delay2 >= 0) {
            this.delay2--;
        }
        if (this.delay2 < 0) {
            this.x += this.dx;
            this.y += this.velocityY;
            if (this.velocityY < 10) {
                this.velocityY += 2;
            }
            if (this.y >= this.floorY) {
                this.velocityY = -this.bounceHeight;
                // For example, a height of 9 bounces at -9 and leaves 3, then bounces at -3 and
                // leaves 1, which ends the motion; any height up to 8 ends after the first bounce.
                this.bounceHeight /= 3;
            }
            if (this.bounceHeight <= 2) {
                this.dx = 0;
                this.finished = true;
            }
        }
    }
}
