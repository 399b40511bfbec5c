package unnamed;

import javax.microedition.lcdui.Graphics;

/** A falling spark particle: gets an upward kick with a random X offset, then falls until it reaches maxY. */
public final class SparkParticle extends AnimatedSprite5 {
    private int life;
    private int velocityY;
    private byte velocityX;
    private int maxY;
    private int kickPending = 1;
    /** Random X offsets used for the initial velocity and the kick. */
    private byte[] offsets = new byte[]{-2, -1, 0, 1, 2};

    /**
     * @param kickFlag -1 to randomize the kick strength and the horizontal velocity.
     */
    public SparkParticle(int startX, int startY, int delay, int maxY, int kickFlag) {
        this.x = startX;
        this.y = startY;
        this.life = delay;
        this.maxY = maxY;
        this.kind = -1;
        if (kickFlag == -1) {
            this.kickPending = MainCanvas.randomInRange(5, 15);
            this.velocityX = this.offsets[Math.abs(MainCanvas.random.nextInt() % this.offsets.length)];
        }
    }

    public final void paint(Graphics g) {
        g.setColor(15267833);
        g.fillRect(this.x, this.y, 2, 2);
    }

    public final void update() {
        if (this.life >= 0) {
            --this.life;
        }

        if (this.life < 0) {
            this.y += this.velocityY;
        }

        this.x += this.velocityX;
        if (this.velocityY < 10) {
            ++this.velocityY;
        }

        if (this.kickPending != 0) {
            this.x += this.offsets[Math.abs(MainCanvas.random.nextInt() % this.offsets.length)];
            this.velocityY = -this.kickPending;
            this.kickPending = 0;
        }

        if (this.y >= this.maxY) {
            this.finished = true;
        }
    }
}
