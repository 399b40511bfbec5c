/*
 * Spreads sprites along a straight line over several updates. The constructor precomputes evenly
 * spaced points from the start, and each update spawns a pair of sprites at the next point. On the
 * last step it puts the exact end point in the final slot, spawns there and marks itself finished.
 */
package unnamed;

/** Spawns sprite pairs along a straight line from start to end, one segment per update. */
public final class LineTrail extends AnimatedSprite5 {
    /**
     * Kept apart because the precomputed points stop one step short of the end.
     */
    private int endX;
    private int endY;
    private int deltaX;
    private int deltaY;
    private int[] xs;
    private int[] ys;
    /**
     * Index of the next point; the first update only moves it past 0, so the start point gets no
     * sprites.
     */
    private int segment;
    private Actor target = null;

    public LineTrail(int fromX, int fromY, int toX, int toY, Actor sourceUnit) {
        this.target = sourceUnit;
        this.x = fromX;
        this.y = fromY;
        this.endX = toX;
        this.endY = toY;
        this.deltaX = this.endX - this.x;
        this.deltaY = this.endY - this.y;
        Trig.atan2(this.deltaX, this.deltaY);
        int steps;
        // From (0,0) to (90,60) the sum is 150, so 5 steps give xs 0,18,36,54,72 and ys
        // 0,12,24,36,48. Short lines still get 2 steps.
        if ((steps = (Math.abs(this.deltaX) + Math.abs(this.deltaY)) / 30) < 2) {
            steps = 2;
        }

        this.xs = new int[steps];
        this.ys = new int[steps];

        for (int i = 0; i < steps; ++i) {
            this.xs[i] = this.x + i * this.deltaX / steps;
            this.ys[i] = this.y + i * this.deltaY / steps;
        }
    }

    /**
     * Builds a plain AnimatedSprite5 of the given type and hands it to EffectList.
     */
    private static void spawnSprite(int x, int y, int type) {
        AnimatedSprite5 sprite;
        EffectList.addEffect(sprite = new AnimatedSprite5(x, y, type));
    }

    public final void update() {
        if (this.segment >= 1) {
            // Type 52 sits 3 right and 15 below the point, and type 51 on it.
            spawnSprite(this.xs[this.segment] + 3, this.ys[this.segment] + 15, 52);
            spawnSprite(this.xs[this.segment], this.ys[this.segment], 51);
        }

        if (this.segment < this.xs.length) {
            ++this.segment;
        }

        // With 5 steps the fifth update spawns at (72,48), and segment reaches 5. It is clamped to
        // 4, overwritten with (90,60) and spawned there.
        if (this.segment >= this.xs.length) {
            this.segment = this.xs.length - 1;
            this.xs[this.segment] = this.endX;
            this.ys[this.segment] = this.endY;
            spawnSprite(this.xs[this.segment] + 3, this.ys[this.segment] + 15, 52);
            spawnSprite(this.xs[this.segment], this.ys[this.segment], 51);
            this.finished = true;

            // Show the target's value as floating text above it.
            if (this.target != null && this.target.ticks != 0 && this.target.ticks != 2000000) {
                MainCanvas.gameScreen.addFloatingLabel((new StringBuffer(Labels.C(""))).append(this.target.ticks).toString(), 0, this.target.posX, this.target.posY + this.target.columns - 15, 1, -2);
            }
        }
    }
}
