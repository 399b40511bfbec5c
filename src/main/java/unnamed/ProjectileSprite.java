/*
 * A projectile that moves 10 units per update toward a target actor and re-aims every update, so
 * it follows a moving target. Once it is within 20 units it spawns effect 30 at the target and
 * removes itself from EffectList.pendingEffects. paint cycles through three 14-pixel frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProjectileSprite extends AnimatedSprite5 {

    private Actor target;
    private int angle;
    private int animTick;

    public ProjectileSprite(Actor target, int x, int y) {
        this.target = target;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void update() {
        // The y difference is negated because screen y grows downward while the angle is measured
        // with y upward.
        this.angle = Trig.atan2(((UiComponent) this.target).posX - this.x, -(((UiComponent) this.target).posY - this.y));
        // Shifting right by 10 divides the scaled product by 1024 to give whole pixels, and dy is
        // negated back into screen direction.
        int dx = 10 * Trig.cos(Trig.normalizeAngle(this.angle)) >> 10;
        int dy = -(10 * Trig.sin(Trig.normalizeAngle(this.angle))) >> 10;
        this.x += dx;
        this.y += dy;
        if (Trig.distance(this.x, this.y, ((UiComponent) this.target).posX, ((UiComponent) this.target).posY) <= 20) {
            EffectList.addPendingEffect(((UiComponent) this.target).posX, ((UiComponent) this.target).posY - 10, 30);
            EffectList.pendingEffects.removeElement(this);
        }
    }

    @Override
    public final void paint(Graphics g) {
        // animTick % 3 * 14 picks source x 0, 14 or 28; the tick advances per paint, so the frame
        // rate follows painting rather than updates.
        GameAssets.drawTileRegion(g, 19, 0,  this.animTick % 3 * 14,  25,  14,  this.x,  this.y, 3);//Graphics.VCENTER | Graphics.HCENTER
        this.animTick++;
    }
}
