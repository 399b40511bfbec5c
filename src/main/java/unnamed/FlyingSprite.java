package unnamed;

import javax.microedition.lcdui.Graphics;

final class FlyingSprite extends AnimatedSprite5 {

    private int angle;
    private int targetX;
    private int targetY;
    private byte animTick;
    private byte speed;
    private boolean arrived;
    private ParticleSpawner spawner;

    public FlyingSprite(ParticleSpawner spawner, int destX, int destY) {
        this.spawner = spawner;
        angle = 0;
        animTick = 0;
        speed = 10;
        destY -= 10;
        targetX = destX;
        targetY = destY;
        x = destX + 50;
        y = destY - 150;
        speed = (byte) (5 + GameAssets.randomInt(10));
        angle = Trig.atan2(destX - x, -(destY - y));
    }

    public final void update() {
        if (!arrived) {
            int dx = (speed * Trig.cos(angle)) >> 10;
            int dy = -(speed * Trig.sin(angle)) >> 10;
            speed = (byte) (speed + 2);
            x += dx;
            y += dy;

            if (Trig.distance(x, y, targetX, targetY) <= 20) {
                y = targetY;
                animTick = 4;
                arrived = true;
                EffectList.effects.addElement((AnimatedSprite5) this);
                EffectList.pendingEffects.removeElement((AnimatedSprite5) this);
            }
        } else {
            animTick = (byte) (animTick + 1);

            if (animTick >= 12) {
                EffectList.effects.removeElement((AnimatedSprite5) this);
            }
        }
    }

    public final void paint(Graphics graphics) {
        graphics.drawRegion(spawner.image, 0, 15 * (animTick / 3), 13, 15, 0, x, y,
                Graphics.HCENTER | Graphics.VCENTER);
    }
}
