/*
 * A particle that starts near the target and moves toward it with a step that grows by one on each
 * update. While moving it draws small icon regions, and it removes itself from
 * EffectList.pendingEffects once within 5 px on both axes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Particle2 extends AnimatedSprite5 {
    private int speed;
    private boolean done;
    private int currentX;
    private int currentY;

    public Particle2(int targetX, int targetY, Actor source, Vector pending) {
        new Vector();
        this.kind = 2;
        this.x = targetX;
        this.y = targetY;

        // Each pass overwrites the start point, so only the last random offset from the target
        // counts.
        for (int i = 0; i < 20; ++i) {
            byte offsetX = (byte) (20 - GameAssets.randomInt(40));
            byte offsetY = (byte) (20 - GameAssets.randomInt(40));
            this.currentX = targetX + offsetX;
            this.currentY = targetY + offsetY;
        }
    }

    /**
     * The step starts at 0, so the first update does not move the point; later steps of 1, 2, 3
     * and so on can overshoot, and the 5 px window ends the motion.
     */
    public final void update() {
        if (this.currentX < this.x) {
            this.currentX += this.speed;
        }

        // When currentX equals x, this branch subtracts the step.
        if (this.currentX >= this.x) {
            this.currentX -= this.speed;
        }

        if (this.currentY < this.y) {
            this.currentY += this.speed;
        }

        if (this.currentY > this.y) {
            this.currentY -= this.speed;
        }

        ++this.speed;
        if (Math.abs(this.x - this.currentX) <= 5 && Math.abs(this.y - this.currentY) <= 5) {
            this.done = true;
            this.speed = 0;
            // After removal it is no longer updated; done also stops painting.
            EffectList.pendingEffects.removeElement(this);
        }

    }

    public final void paint(Graphics g) {
        // Each of the five passes draws the first region at the same spot and the second at a new
        // jittered spot, offset by 7 minus randomInt(15) on each axis.
        for (int i = 0; i < 5; ++i) {
            if (!this.done) {
                g.drawRegion(BattleUnit.iconImage, 0, 7, 7, 7, 0, this.currentX, this.currentY, 0);
                g.drawRegion(BattleUnit.iconImage, 0, 14, 7, 7, 0, this.currentX + 7 - GameAssets.randomInt(15), this.currentY + 7 - GameAssets.randomInt(15), 0);
            }
        }

    }
}
