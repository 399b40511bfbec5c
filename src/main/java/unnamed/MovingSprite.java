package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Sprite that moves from a start point toward a target actor and spawns an
 * effect and a floating label when it arrives.
 */
public final class MovingSprite extends AnimatedSprite5 {

    private int deltaX;

    private int deltaY;

    private int angle;

    private int frame;

    private int targetX;

    private int targetY;

    private int spriteId;

    private short speed;

    private short height;

    private short stepX;

    private short stepY;

    private Actor owner;

    private boolean reachedX;

    private boolean reachedY;

    private int distX;

    private int distY;

    private byte[] frameSequence = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };

    private byte frameIndex;

    public MovingSprite(int startX, int startY, Actor target) {
        this.posX = startX;
        this.posY = startY;
        this.owner = target;
        this.targetX = target.x;
        this.targetY = target.y;
        this.spriteId = 17;
        this.speed = 12;
        this.targetY += 5;
        this.height = 1;
    }

    public final void paint(Graphics graphics) {
        if (GameAssets.getSpecialImage(this.spriteId) != null) {
            graphics.drawRegion(GameAssets.getSpecialImage(this.spriteId), 0, this.frame * Missile2.frameSizes[1][this.spriteId], Missile2.frameSizes[0][this.spriteId], Missile2.frameSizes[1][this.spriteId], 0, this.posX, this.posY, 3);
        }
    }

    public final void update() {
        this.frameIndex++;
        if (this.frameIndex > this.frameSequence.length - 1) {
            this.frameIndex = 0;
        }
        this.frame = this.frameSequence[this.frameIndex];
        if (this.owner != null) {
            this.targetX = ((UiComponent) this.owner).x;
            this.targetY = ((UiComponent) this.owner).y;
        }
        this.deltaX = (short) (this.targetX - this.posX);
        this.deltaY = (short) (this.targetY - (this.height >> 1) - this.posY);
        this.angle = Trig.atan2(this.deltaX, this.deltaY);
        this.stepX = (short) (this.speed * Trig.cos(this.angle) >> 10);
        this.stepY = (short) (this.speed * Trig.sin(this.angle) >> 10);
        this.posX += this.stepX;
        this.posY += this.stepY;
        this.distX = Trig.abs(this.posX - this.targetX);
        this.distY = Trig.abs(this.posY - this.targetY);
        if (this.distX <= this.stepX) {
            this.posX = (short) this.targetX;
            this.reachedX = true;
        }
        if (this.distY < this.stepY) {
            this.posY = (short) this.targetY;
            this.reachedY = true;
        }
        if (this.reachedX && this.reachedY || GameAssets.distance(this.posX, this.posY, this.targetX, this.targetY) <= 10) {
            this.posX = this.targetX;
            this.posY = this.targetY;
            AnimatedSprite.addPendingEffect(this.posX, this.posY, 48);
            this.hit = true;
            MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Texts.O("")).append(((Actor) this.owner).ticks).toString(), 0, ((UiComponent) this.owner).x, ((UiComponent) this.owner).y + ((Actor) this.owner).columns - 15, 1, -2);
            this.owner.onArrive();
        }
        if (this.posX != this.targetX && this.posY != this.targetY && MainCanvas.frameCounter % 2 == 0) {
            AnimatedSprite.addEffect(this.posX, this.posY - 5, 15);
        }
    }
}
