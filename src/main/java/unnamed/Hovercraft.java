/*
 * Hovercraft is a Wanderer that, in phase 5, glides on a halving velocity, requests one hit effect
 * and then removes itself from the game screen's sprites. Each setPhase call starts 20 updates of
 * random jitter, which paint applies only to the two body halves. Knockback from other components
 * is ignored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Hovercraft extends Wanderer {
    // Random jitter applied for a while after a phase change:
    private int wobbleX;
    private int wobbleY;
    /**
     * Updates of jitter still to run. setPhase sets it to 20 and updatePhysics counts it down once
     * per call.
     */
    private int kickTimer;

    @Override
    public void updatePhysics() {
        switch (this.phase) {
            case 5: // Moves by its velocity, halving it each step, then removes itself
                    // after a few steps.
                this.tileY = 3;
                this.stepCounter++;
                this.posX += this.velX;
                this.posY += this.velY;
                // Halving makes the glide decay: a velX of 12 moves 12, 6, 3, 1, then 0 pixels. A
                // negative velocity shifts toward -1 and stays there.
                this.velX >>= 1;
                this.velY >>= 1;

                // The test is equality, not a range, so the hit is spawned only on the step where
                // the counter reaches 5.
                if (this.stepCounter == 5) {
                    MainCanvas.gameScreen.spawnHit(this.posX, this.posY);
                }
                if (this.stepCounter > 7) {
                    MainCanvas.gameScreen.sprites.removeElement(this);
                    GameScreen2.pendingTarget = null;
                }
                break;
        }

        this.wobbleX = 0;
        this.wobbleY = 0;
        if (this.kickTimer > 0) {
            this.kickTimer--;
            this.wobbleX = GameAssets.randomInt(2) - 1;
            this.wobbleY = GameAssets.randomInt(2) - 1;
        }
    }

    @Override
    public void setPhase(int i) {
        super.setPhase(i);
        this.kickTimer = 20;
    }

    @Override
    public void knockbackFrom(UiComponent other) {
    }

    @Override
    public void paint(Graphics g) {
        if (GameAssets.messageBoxes[this.spriteIndex] == null || GameAssets.messageBoxes[this.spriteIndex].image == null) {
            return;
        }

        // The body as two mirrored halves (jittered), plus a mirrored pair of side pieces on each side.
        g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 32, 0, 48, 89, 0,
                (this.posX - 48) + this.wobbleX, this.posY + this.wobbleY, 36);
        // Transform 2 is TRANS_MIRROR: the right half is the same 48-pixel region flipped and
        // starts at posX, so the two halves meet there.
        g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 32, 0, 48, 89, 2, this.posX + this.wobbleX,
                this.posY + this.wobbleY, 36);
        // Side pieces are 32 wide and never jittered. The mirrored piece sits 31 pixels right, so
        // each pair overlaps by one pixel: for posX 200 the left pair is at x 25 and 56 and the
        // right pair at 313 and 344. Anchor 36 is BOTTOM|LEFT.
        g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 0, 9, 32, 76, 0, (this.posX - 127) - 48, this.posY, 36);
        g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 0, 9, 32, 76, 2,
                ((this.posX - 127) + 31) - 48, this.posY, 36);
        g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 0, 9, 32, 76, 0, 161 + this.posX - 48, this.posY, 36);
        g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 0, 9, 32, 76, 2,
                ((this.posX + 161) + 31) - 48, this.posY, 36);
    }
}
