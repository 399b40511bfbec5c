/*
 * Homing projectile in fixed point. init sets a start heading from a direction code and a speed
 * from a per-kind table. Each steer call then turns the heading at most 15 degrees toward the
 * target and speeds up unless locked. It moves the projectile and picks a sprite frame from the
 * direction of that move. The finished flag is set when there is no target, the target is reached,
 * or 60 steps pass.
 */
package unnamed;

public final class Missile {
    private int angle;
    private int velX;
    private int velY;
    /**
     * Scaled by 256 per unit of the speeds table. The >> 10 in the velocity formulas divides by
     * 1024.
     */
    private short speed;
    public int x;
    public int y;
    public int frame;
    public UiComponent target;
    int age;
    public boolean locked;
    public int dirFrame;
    public int spriteLength;
    private static short[] speeds;
    public boolean finished;
    
    static {
        Missile.speeds = new short[0];
    }
    
    /**
     * Velocity is recomputed from the current speed, so changing the angle keeps the speed.
     */
    public final void setAngle(final int angle) {
        this.angle = angle;
        this.velX = this.speed * Trig.cos(angle) >> 10;
        this.velY = this.speed * Trig.sin(angle) >> 10;
    }
    
    public Missile() {
        this.frame = 0;
        this.locked = false;
        this.finished = false;
    }
    
    /**
     * Direction codes 0 to 3 map to 90, 270, 180 and 0 degrees. Any other code keeps the previous
     * angle. Kind 20 uses the speed entry of kind 2.
     */
    public final void init(int n, final int x, final int y, final int n2, final UiComponent target) {
        this.x = x;
        this.y = y;
        this.target = target;
        switch (n2) {
            case 0: {
                this.angle = 90;
                break;
            }
            case 1: {
                this.angle = 270;
                break;
            }
            case 2: {
                this.angle = 180;
                break;
            }
            case 3: {
                this.angle = 0;
                break;
            }
        }
        if (n == 20) {
            n = 2;
        }
        this.speed = (short)(256 * Missile.speeds[n]);
        this.age = 0;
        this.velX = this.speed * Trig.cos(this.angle) >> 10;
        this.velY = this.speed * Trig.sin(this.angle) >> 10;
    }
    
    public final void steer() {
        if (this.target == null) {
            this.finished = true;
            return;
        }
        final int n = this.target.posX - this.x;
        // Aims at the target's vertical middle, posY minus half its height. This requires the
        // target to be an Actor.
        final int n2 = this.target.posY - (((Actor) this.target).height >> 1) - this.y;
        ++this.age;
        // Reached means within 16 pixels on both axes. The age limit ends the chase after 60 steps
        // either way.
        if ((Trig.abs(n) < 16 && Trig.abs(n2) < 16) || this.age > 60) {
            this.finished = true;
            return;
        }
        // Turn towards the target by at most 15 degrees per step
        final int atan2;
        // Turns only when the target is within 90 degrees of the heading or farther than 64 pixels
        // (4096 is 64 squared). A close target behind the missile is not chased.
        if (Math.abs((atan2 = Trig.atan2(n, n2)) - this.angle) < 90 || n * n + n2 * n2 > 4096) {
            if (Math.abs(atan2 - this.angle) < 15) {
                this.angle = atan2;
            }
            else if ((atan2 - this.angle >= 0 && atan2 - this.angle < 180) || atan2 - this.angle < -180) {
                this.angle = Trig.normalizeAngle(this.angle + 15);
            }
            else {
                this.angle = Trig.normalizeAngle(this.angle - 15);
            }
        }
        // Speed grows by 1024 per step up to 8192 unless locked.
        if (!this.locked && this.speed < 8192) {
            this.speed += (short)1024;
        }
        this.velX = this.speed * Trig.cos(this.angle) >> 10;
        this.velY = this.speed * Trig.sin(this.angle) >> 10;
        this.x += n + this.velX >> 10;
        this.y += n2 + this.velY >> 10;
        // The frame follows the step just taken, with y negated before the angle lookup.
        this.frame = Missile2.angleToIndex(Trig.atan2(n + this.velX >> 10, -(n2 + this.velY >> 10)));
        this.dirFrame = Missile2.dirFrames[this.frame];
        this.spriteLength = Missile2.spriteLengths[this.frame];
    }
}
