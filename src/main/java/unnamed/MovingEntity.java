package unnamed;

/**
 * A dropped object (item, coin, level entry) lying on the map: startMove makes it hop from
 * where it came from (a monster) to its own place; stepCount is its height above the ground.
 */
public abstract class MovingEntity extends UiComponent {
    public int level;
    public int stepCount;
    private int fromX;
    private int fromY;
    private int toX;
    private int toY;
    private int step = -1;

    public void startMove(int fromX, int fromY, int toX, int toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
        this.posX = (short) fromX;
        this.posY = (short) fromY;
        this.step = 0;
    }

    public final void placeAt(short x, short y) {
        setPosition(x, y);
    }

    public void setPosition(short x, short y) {
        this.posX = x;
        this.posY = y;
    }

    public void updatePhysics() {
        super.updatePhysics();
        if (this.step < 0) {
            return;
        }
        // eight ticks along the line, rising and falling 16 px on the way
        ++this.step;
        this.posX = (short) (this.fromX + (this.toX - this.fromX) * this.step / 8);
        this.posY = (short) (this.fromY + (this.toY - this.fromY) * this.step / 8);
        this.stepCount = this.step * (8 - this.step);
        if (this.step >= 8) {
            this.stepCount = 0;
            this.step = -1;
        }
    }
}
