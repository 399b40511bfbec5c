package unnamed;

import javax.microedition.lcdui.Graphics;

// A delayed hit on an actor (HomingMissile.spawnShot): after delay ticks it plays one burst
// at one of four points around the actor (index 0-3); type 0 after a cluster shot, 1 after a blast.
public final class ShotEffect extends AnimatedSprite5 {
    private Actor target;
    private int index;
    private int type;

    public ShotEffect(Actor actor, int index, int type, int delay) {
        this.target = actor;
        this.index = index;
        this.type = type;
        this.delay = delay;
        this.x = actor.posX;
        this.y = actor.posY;
    }

    public final void update() {
        if (--this.delay > 0) {
            return;
        }
        this.x = this.target.posX + ((this.index & 1) == 0 ? -10 : 10);
        this.y = this.target.posY - (this.index < 2 ? 20 : 5);
        EffectList.addEffect(this.x, this.y, this.type == 0 ? 30 : 12);
        this.finished = true;
    }

    public final void paint(Graphics g) {
    }
}
