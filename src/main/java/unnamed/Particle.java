/*
 * Moves a shot toward a target on each update, tracking two positions. posX/posY travel from the
 * spawn point and decide arrival, while curX/curY start 30 pixels lower and are snapped to the
 * target on arrival. init must run before update, since it sets speed, target and both headings.
 * On arrival the shot leaves the bullet list and either lingers in the screen's effect queue for a
 * random number of updates or shows its damage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A projectile that travels from a start position toward a target. On arrival it
 * either lingers briefly as an effect or shows a floating damage number.
 */
public final class Particle extends Widget2 {
    private byte kind;
    private short curX;
    private short curY;
    private short posX;
    private short posY;
    private short targetX;
    private short targetY;
    private byte speed;
    private int damage;
    /**
     * Updates remaining in the effect queue after an arrival with hitTarget false; 0 means the
     * shot is not lingering.
     */
    private byte age;
    private short angle;
    private short travelAngle;
    private boolean hitTarget;
    private byte frame;

    public Particle(byte particleKind) {
        kind = 6;
        age = 0;
    }

    public final void configure(int x1, int y1, int tx, int ty, byte sp, Actor from, Actor to) {
    }

    public final void setState(int state) {
    }

    /**
     * Advances the particle along its path and handles arrival effects.
     */
    public final void update() {
        // Each step moves by speed times the trig value shifted right 10 bits, that is divided by
        // 1024. The y velocity is negated to match the negated y difference passed to atan2 in
        // init.
        int vx = (speed * Trig.cos(travelAngle)) >> 10;
        int vy = (-(speed * Trig.sin(travelAngle))) >> 10;
        posX = (short) (posX + vx);
        posY = (short) (posY + vy);
        vx = (speed * Trig.cos(angle)) >> 10;
        vy = (-(speed * Trig.sin(angle))) >> 10;
        curX = (short) (curX + vx);
        curY = (short) (curY + vy);
        // Arrival is tested only while age is 0, using a radius of twice the speed; for example,
        // speed 6 arrives within 12 pixels.
        if (age == 0 && Trig.distance(targetX, targetY, posX, posY) <= speed << 1) {
            curX = posX = targetX;
            curY = posY = targetY;
            speed = 0;
            if (!hitTarget) {
                age = (byte) (GameAssets.randomInt(30) + 20);
                MainCanvas.gameScreen.effectQueue.addElement(this);
                MainCanvas.gameScreen.addEntry(posX, (short) (posY + 10));
            } else {
                if (damage != 0) {
                    MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Labels.S("")).append(damage).toString(), 0, posX, posY - 15, 1, -2);
                }
                EffectList.addPendingEffect(posX, posY - 20, 12);
            }
            GameScreen2.bullets.removeElement(this);
        } else if (Trig.distance(targetX, targetY, posX, posY) > 1000) {
            GameScreen2.bullets.removeElement(this);
        }
        // Counts down a lingering shot and removes it from the effect queue when age reaches 0.
        if (age <= 0) {
            return;
        }
        age--;
        if (age == 0) {
            MainCanvas.gameScreen.effectQueue.removeElement(this);
        }
    }

    /**
     * Renders the particle sprite at its current position.
     */
    public final void render(Graphics g) {
        if (GameAssets.getSpecialImage(kind) != null) {
            // Anchor 17 (TOP|HCENTER) centers the banner horizontally with its top edge at
            // curX/curY. The sprite row starts at dirFrames[frame] times the frame height, uses
            // transform spriteLengths[frame], and is centred on posX/posY by anchor 3.
            g.drawImage(GameAssets.titleBanner, curX, curY, 17);
            Image img;
            if ((img = GameAssets.getSpecialImage(kind)) != null) {
                g.drawRegion(img, 0, Missile2.dirFrames[frame] * Missile2.frameSizes[1][kind], Missile2.frameSizes[0][kind], Missile2.frameSizes[1][kind], Missile2.spriteLengths[frame], posX, posY, 3);
            }
        }
    }

    /**
     * Initializes the particle's source, destination, damage value, and travel direction.
     */
    public final void init(int spawnX, int spawnY, int dmg, int targetX2, int targetY2, byte sp, boolean isReturn) {
        damage = dmg;
        hitTarget = isReturn;
        speed = sp;
        curX = posX = (short) spawnX;
        curY = (short) (spawnY + 30);
        posY = (short) spawnY;
        targetX = (short) targetX2;
        targetY = (short) targetY2;
        // frame picks the direction row from the spawn-to-target heading. angle differs from
        // travelAngle because curY starts 30 pixels below the spawn point.
        frame = (byte) Missile2.angleToIndex(Trig.atan2(targetX2 - spawnX, -(targetY2 - spawnY)));
        travelAngle = (short) Trig.atan2(targetX2 - spawnX, -(targetY2 - spawnY));
        angle = (short) Trig.atan2(targetX2 - curX, -(targetY2 - curY));
    }
}
