package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProjectileSprite extends AnimatedSprite5 {

    private Actor target;
    private int angle;
    private int animTick;

    public ProjectileSprite(Actor target, int x, int y) {
        this.target = target;
        this.posX = x;
        this.posY = y;
    }

    @Override
    public final void update() {
        this.angle = Trig.atan2(((Entity) this.target).baseX - this.posX, -(((Entity) this.target).baseY - this.posY));
        int dx = 10 * Trig.cos(Trig.normalizeAngle(this.angle)) >> 10;
        int dy = -(10 * Trig.sin(Trig.normalizeAngle(this.angle))) >> 10;
        this.posX += dx;
        this.posY += dy;
        if (Trig.distance(this.posX, this.posY, ((Entity) this.target).baseX, ((Entity) this.target).baseY) <= 20) {
            EffectList.addPendingEffect(((Entity) this.target).baseX, ((Entity) this.target).baseY - 10, 30);
            EffectList.pendingEffects.removeElement(this);
        }
    }

    @Override
    public final void paint(Graphics g) {
        GameAssets.drawTileRegion(g, 19, 0,  this.animTick % 3 * 14,  25,  14,  this.posX,  this.posY, 3);//Graphics.VCENTER | Graphics.HCENTER
        this.animTick++;
    }
}
