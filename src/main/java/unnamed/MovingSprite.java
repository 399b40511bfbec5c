/*
 * Sprite that flies from a start point toward its owner actor, re-aiming at the owner's current
 * position on every update. Each step moves speed units along an angle from Trig.atan2, using
 * fixed-point cos and sin shifted right by 10 bits. On arrival it snaps to the target, queues
 * effect 48, marks itself finished, shows a floating label with the owner's ticks and calls
 * setLandState on the owner.
 */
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

    /**
     * Four frames, each held for three updates, so a full cycle takes 12 updates.
     */
    private byte[] frameSequence = { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };

    private byte frameIndex;

    public MovingSprite(int startX, int startY, Actor target) {
        this.x = startX;
        this.y = startY;
        this.owner = target;
        this.targetX = target.posX;
        this.targetY = target.posY;
        this.spriteId = 17;
        this.speed = 12;
        // The 5-unit downward offset applies only until the first update, which replaces targetY
        // with the owner's posY.
        this.targetY += 5;
        // With height 1, height >> 1 is 0, so the vertical aim has no offset.
        this.height = 1;
    }

    public final void paint(Graphics graphics) {
        if (GameAssets.getSpecialImage(this.spriteId) != null) {
            // The frame index selects a row of height frameSizes[1][spriteId]; anchor 3 centres
            // the region on x, y.
            graphics.drawRegion(GameAssets.getSpecialImage(this.spriteId), 0, this.frame * Missile2.frameSizes[1][this.spriteId], Missile2.frameSizes[0][this.spriteId], Missile2.frameSizes[1][this.spriteId], 0, this.x, this.y, 3);
        }
    }

    public final void update() {
        this.frameIndex++;
        if (this.frameIndex > this.frameSequence.length - 1) {
            this.frameIndex = 0;
        }
        this.frame = this.frameSequence[this.frameIndex];
        if (this.owner != null) {
            this.targetX = ((UiComponent) this.owner).posX;
            this.targetY = ((UiComponent) this.owner).posY;
        }
        this.deltaX = (short) (this.targetX - this.x);
        this.deltaY = (short) (this.targetY - (this.height >> 1) - this.y);
        this.angle = Trig.atan2(this.deltaX, this.deltaY);
        // The product is shifted right by 10 bits, dividing by 1024, so speed 12 gives at most
        // about 12 units per axis.
        this.stepX = (short) (this.speed * Trig.cos(this.angle) >> 10);
        this.stepY = (short) (this.speed * Trig.sin(this.angle) >> 10);
        this.x += this.stepX;
        this.y += this.stepY;
        this.distX = Trig.abs(this.x - this.targetX);
        this.distY = Trig.abs(this.y - this.targetY);
        // Snaps x once the remaining gap is no larger than one step, e.g. a gap of 8 against a
        // step of 12; y uses a strict comparison.
        if (this.distX <= this.stepX) {
            this.x = (short) this.targetX;
            this.reachedX = true;
        }
        if (this.distY < this.stepY) {
            this.y = (short) this.targetY;
            this.reachedY = true;
        }
        // Arrival also counts when the distance from GameAssets.distance is 10 or less, even if
        // neither axis flag is set.
        if (this.reachedX && this.reachedY || GameAssets.distance(this.x, this.y, this.targetX, this.targetY) <= 10) {
            this.x = this.targetX;
            this.y = this.targetY;
            EffectList.addPendingEffect(this.x, this.y, 48);
            this.finished = true;
            // The label is placed at the owner's posX and at posY + columns - 15.
            MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Texts.O("")).append(this.owner.ticks).toString(), 0, ((UiComponent) this.owner).posX, ((UiComponent) this.owner).posY + this.owner.columns - 15, 1, -2);
            this.owner.setLandState();
        }
        // A trail effect 5 units above the sprite is added on even frame counts while both
        // coordinates still differ; after the arrival snap, x equals targetX, so no trail is
        // added.
        if (this.x != this.targetX && this.y != this.targetY && MainCanvas.frameCount % 2 == 0) {
            EffectList.addEffect(this.x, this.y - 5, 15);
        }
    }
}
