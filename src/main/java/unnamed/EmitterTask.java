/*
 * Scheduled particle emitter. Each tick it looks up its Emitter definition by id, tracks a
 * target's position when following, and every interval ticks builds an AnimatedSprite6. The sprite
 * is placed directly, at a random offset, or along a repeating path of offsets. It is then added
 * to the game screen's sprites unless attachMode is 2. After repeatCount emissions the task
 * removes itself from GameScreen2.effects4.
 */
package unnamed;

import java.util.Vector;

public final class EmitterTask {

    /**
     * Registry of Emitter definitions; tasks find theirs by matching emitterId against
     * Emitter.flags.
     */
    public static Vector emitters = new Vector();
    
    public short               emitterId;
    /**
     * A value of -1 means the task emits forever.
     */
    public short               repeatCount;
    public short               interval;
    public short               elapsed;
    public byte                attachMode;       // 0 = follow target, 1 = fixed position, 2 = sprite not spawned
    public short               targetIndex;
    public byte                motionType;       // 0 = direct, 1 = random, 2 = fixed path
    /**
     * Bound passed to randomInt for the random offset distance in motion type 1, not a direction.
     */
    public short               angle;
    public short               x;
    public short               y;
    public short[]             offsetX;          // Path X offsets
    public short[]             offsetY;          // Path Y offsets
    private short              emitted;          // Emissions count
    private short              offsetIndex;      // Offset index

    public EmitterTask() {
        this.elapsed = 0;
    }
    
    /**
     * If no emitter matches emitterId, the method returns before elapsed advances, so the task
     * waits without counting ticks.
     */
    public final void tick() {
        Emitter emitter;
        if ((emitter = EmitterTask.findEmitter(this.emitterId)) == null) return;
        if (this.attachMode == 0) {
            // Reads the target's position again on every tick so that following emitters track it.
            UiComponent camera = MainCanvas.gameScreen.findItemWithIdOnly(this.targetIndex);
            this.x = camera.posX;
            this.y = camera.posY;
        }
        // elapsed starts at 0 and increments after this check, so with interval 3 the first
        // emission comes on the fourth tick and later ones every third tick.
        if (this.elapsed == this.interval) {
            this.elapsed = 0;
            AnimatedSprite6 sprite = new AnimatedSprite6();
            sprite.emitterId = this.emitterId;
            sprite.targetIndex = this.targetIndex;
            sprite.attached = this.attachMode;
            switch (this.motionType) {
                case 0: // Direct
                    sprite.posX = this.x;
                    sprite.posY = this.y;
                    break;
                case 1: // Random offset
                    int angleMagnitude = GameAssets.randomInt(this.angle);
                    int targetAngle = GameAssets.randomInt(360);
                    // The >> 10 removes the fixed-point scale of the Trig values. y is negated, so
                    // a positive sine gives a negative y offset.
                    int randomX = (angleMagnitude * Trig.cos(Trig.normalizeAngle(targetAngle))) >> 10;
                    int randomY = -(angleMagnitude * Trig.sin(Trig.normalizeAngle(targetAngle))) >> 10;
                    sprite.posX = this.x;
                    sprite.posY = this.y;
                    sprite.offsetX = (short) randomX;
                    sprite.offsetY = (short) randomY;
                    break;
                case 2: // Path offsets
                    sprite.posX = this.x;
                    sprite.posY = this.y;
                    // Following sprites keep the path step as a separate offset so it moves with
                    // the target; fixed sprites add it to their position.
                    if (this.attachMode == 0) {
                        sprite.offsetX = this.offsetX[this.offsetIndex];
                        sprite.offsetY = this.offsetY[this.offsetIndex];
                    } else {
                        sprite.posX += this.offsetX[this.offsetIndex];
                        sprite.posY += this.offsetY[this.offsetIndex];
                    }
                    break;
            }
            this.emitted++;
            this.offsetIndex++;
            // The path index wraps to 0 after the last entry; without path arrays it keeps
            // counting.
            if (this.offsetX != null && this.offsetIndex >= this.offsetX.length) {
                this.offsetIndex = 0;
            }
            // The task leaves effects4 here, but the sprite built on this tick is still added
            // below.
            if (this.repeatCount != -1 && this.emitted >= this.repeatCount) {
                GameScreen2.effects4.removeElement(this);
            }
            // Mode 2 builds and counts the sprite but never adds it to the screen.
            switch (this.attachMode) {
                case 0:     // Follow target (fall through)
                case 1:
                    MainCanvas.gameScreen.sprites.addElement(sprite);
                    break;
                case 2:
                    break;
            }
        }
        this.elapsed++;
    }

    /**
     * Linear scan that returns the first emitter whose flags equal id, or null when none matches.
     */
    public static Emitter findEmitter(short id) {
        Emitter loader;
        for (int i = 0; i < emitters.size(); i++) {
            if ((loader = (Emitter) emitters.elementAt(i)).flags == id) {
                return loader;
            }
        }
        return null;
    }
}
