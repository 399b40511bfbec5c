/*
 * Drives a missile effect: a Missile object does the steering, and each update places two sprites
 * on either side of its current position. Their sideways distance swings back and forth, so the
 * sprites weave across the path, and kind 5 with twin adds two more at the rear diagonals. Each
 * moving update also queues those side positions as trail points, which paint ages and removes
 * frame by frame. When the Missile reports finished, update spawns an impact effect (not for kind
 * 5), removes this object from the pending effect list, puts the source actor into its land state
 * and shows any labels.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Follows a Missile's path, drawing sprites on both sides of it and leaving a fading trail. */
public final class HomingMissile2 extends AnimatedSprite5 {
    /**
     * Does the actual steering; its x, y, finished, dirFrame and spriteLength feed both update and
     * paint.
     */
    private Missile path;
    /**
     * Signed sideways distance of the side sprites; a negative value swaps which side each sprite
     * is on.
     */
    private int speed = 7;
    private int direction = -1;
    /**
     * aimX/aimY sit at +90 degrees from the heading and targetX/targetY at -90 degrees.
     */
    private int aimX;
    private int aimY;
    private int targetX;
    private int targetY;

    /**
     * Holds the launch point at first; after each moving update it holds the previous position, so
     * update measures the heading over the last step.
     */
    private int startX;
    private int startY;
    /**
     * Rear-diagonal positions at +135 and -135 degrees, set only for kind 5 with twin.
     */
    private int leftX;
    private int leftY;
    private int rightX;
    private int rightY;

    /**
     * Trail points as MenuCursor objects: col and row hold the position and kind counts how many
     * frames each has been painted.
     */
    private Vector points = new Vector();
    /** Texts shown as floating effects when the missile finishes. */
    public String[] labels;
    private Actor sourceUnit;
    /** Kind 5 only: also draws two sprites at the +/-135 degree offsets. */
    boolean twin;

    public HomingMissile2(int fromX, int fromY, Actor target, Actor source, byte kind) {
        this.kind = kind;
        this.sourceUnit = source;
        this.path = new Missile();

        this.startX = fromX;
        this.startY = fromY;
        Actor anchor = source;
        // anchor is the same object as source, so for kind 5 these lines move the source actor
        // itself 200 units up from its own position.
        if (kind == 5) {
            this.startX = source.posX;
            this.startY = source.posY;
            anchor.posX = (short) this.startX;
            anchor.posY = (short) (this.startY - 200);
            this.sourceUnit = anchor;
            this.path.init(kind, this.startX, this.startY, source.direction, anchor);
            // The start angle points from this sprite's current x and y toward the launch point
            // and is then turned 45 degrees here, or 180 degrees below.
            int angle = Trig.atan2(this.startX - this.x, -(this.startY - this.y));
            this.path.setAngle(Trig.normalizeAngle(angle - 45));
        } else {
            this.path.init(kind, fromX, fromY, target.direction, anchor);
            int angle = Trig.atan2(fromX - this.x, -(fromY - this.y));
            this.path.setAngle(Trig.normalizeAngle(angle - 180));
        }

        this.labels = new String[2];
    }

    public final void update() {
        if (this.path != null) {
            // steer advances the Missile one step, and its finished flag picks between finishing
            // and moving.
            this.path.steer();
            if (this.path.finished) {
                if (this.kind != 5) {
                    // Impact effect at the Missile's final position: type 30 for kind 4, 28 for
                    // other kinds.
                    EffectList.addEffect(this.path.x, this.path.y, this.kind == 4 ? 30 : 28);
                }

                EffectList.pendingEffects.removeElement(this);
                this.sourceUnit.setLandState();
                if (this.labels[0] != null) {
                    // Both labels start 15 above this sprite and differ only in the argument 1
                    // versus 2.
                    MainCanvas.gameScreen.addFloatingLabel(this.labels[0], 0, this.x, this.y - 15, 1, -2);
                }

                if (this.labels[1] != null) {
                    MainCanvas.gameScreen.addFloatingLabel(this.labels[1], 0, this.x, this.y - 15, 2, -2);
                }
            } else {
                this.x = this.path.x;
                this.y = this.path.y;
                // Screen y grows downward, so dy is negated; the >>10 below scales each speed
                // times sin or cos product down by 1024.
                int attackerAngle = Trig.atan2(this.startX - this.x, -(this.startY - this.y));
                int sideAngle = Trig.normalizeAngle(attackerAngle + 90);
                int dx = this.speed * Trig.cos(sideAngle) >> 10;
                int dy = -(this.speed * Trig.sin(sideAngle)) >> 10;
                this.aimX = this.x + dx;
                this.aimY = this.y + dy;
                sideAngle = Trig.normalizeAngle(attackerAngle - 90);
                dx = this.speed * Trig.cos(sideAngle) >> 10;
                dy = -(this.speed * Trig.sin(sideAngle)) >> 10;
                this.targetX = this.x + dx;
                this.targetY = this.y + dy;
                int rearAngle;
                if (this.kind == 5 && this.twin) {
                    sideAngle = Trig.normalizeAngle(attackerAngle + 135);
                    dx = this.speed * Trig.cos(sideAngle) >> 10;
                    dy = -(this.speed * Trig.sin(sideAngle)) >> 10;
                    // The rear sprites get an extra fixed shift of 10 right and 10 up.
                    this.leftX = this.x + dx + 10;
                    this.leftY = this.y + dy - 10;
                    rearAngle = Trig.normalizeAngle(attackerAngle - 135);
                    dx = this.speed * Trig.cos(rearAngle) >> 10;
                    int rearDy = -(this.speed * Trig.sin(rearAngle)) >> 10;
                    this.rightX = this.x + dx + 10;
                    this.rightY = this.y + rearDy - 10;
                }

                // Starting at 7 with direction -1, speed runs 4, 1, -2, -5, -8, -11; at 11 the
                // direction flips, then speed climbs -8 up to 10 and flips again.
                this.speed += this.direction * 3;
                if (Trig.abs(this.speed) > 9) {
                    this.direction = -this.direction;
                }

                MenuCursor point = new MenuCursor(this.aimX, this.aimY, 0);
                this.points.addElement(point);
                point = new MenuCursor(this.targetX, this.targetY, 0);
                this.points.addElement(point);
                if (this.kind == 5 && this.twin) {
                    point = new MenuCursor(this.leftX, this.leftY, 0);
                    this.points.addElement(point);
                    point = new MenuCursor(this.rightX, this.rightY, 0);
                    this.points.addElement(point);
                }

                // Stored after use so the next update's heading runs from this position.
                this.startX = this.x;
                this.startY = this.y;
            }
        }
    }

    public final void paint(Graphics g) {
        int i;
        MenuCursor point;
        // Kind 4 draws 11-pixel frames from sheet 29, counting down from row 17 and dropping each
        // point after 18 paints; other kinds draw 10-pixel frames from sheet 8, counting up and
        // dropping each point after 10.
        if (this.kind == 4) {
            for (i = 0; i < this.points.size(); ++i) {
                point = (MenuCursor) this.points.elementAt(i);
                GameAssets.drawTileRegion(g, 29, 0, (17 - point.kind) * 11, 11, 11, point.col, point.row, 3);
                ++point.kind;
                if (point.kind >= 18) {
                    this.points.removeElement(point);
                }
            }
        } else {
            for (i = 0; i < this.points.size(); ++i) {
                point = (MenuCursor) this.points.elementAt(i);
                GameAssets.drawTileRegion(g, 8, 0, point.kind * 10, 10, 10, point.col, point.row, 3);
                ++point.kind;
                if (point.kind >= 10) {
                    this.points.removeElement(point);
                }
            }
        }

        // Sprites show only while the path runs; kind 5 draws special image 3, and anchor 3
        // centres each 24x24 frame, whose row comes from dirFrame.
        if (GameAssets.getSpecialImage(kind) != null && !this.path.finished) {
            Image image;
            if (this.kind == 5) {
                if ((image = GameAssets.getSpecialImage(3)) != null) {
                    g.drawRegion(image, 0, this.path.dirFrame * 24, 24, 24, this.path.spriteLength, this.aimX, this.aimY, 3);
                    g.drawRegion(image, 0, this.path.dirFrame * 24, 24, 24, this.path.spriteLength, this.targetX, this.targetY, 3);
                    if (this.twin) {
                        g.drawRegion(image, 0, this.path.dirFrame * 24, 24, 24, this.path.spriteLength, this.leftX, this.leftY, 3);
                        g.drawRegion(image, 0, this.path.dirFrame * 24, 24, 24, this.path.spriteLength, this.rightX, this.rightY, 3);
                    }
                }
            } else if ((image = GameAssets.getSpecialImage(kind)) != null) {
                g.drawRegion(image, 0, this.path.dirFrame * 24, 24, 24, this.path.spriteLength, this.aimX, this.aimY, 3);
                g.drawRegion(image, 0, this.path.dirFrame * 24, 24, 24, this.path.spriteLength, this.targetX, this.targetY, 3);
            }
        }
    }
}
