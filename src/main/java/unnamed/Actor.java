package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Actor extends UiComponent {
    public int phase;
    public short ownerId = -1;          // the player a unit belongs to; -1 for free units (GameScreen2 target bar, avatars)
    public byte category;               // 1: an Avatar standing for another player
    public int ammo = -1;               // checked before attacking a player (GameScreen2); -1: none given
    // a hit leaves the unit with this much health (GameScreen2's attack handlers)
    public void loadMonster(int hp) {
        setPhase(hp);
    }
    public int phaseTime;
    public int stateTimer;
    public int flags;
    public int jumpSpeed;
    public int jumpAccel;
    public int speedX;
    public int speedY;
    public int offsetX;
    public int offsetY;
    public short height;
    public short baseY;
    public short hitX;
    public short hitY;
    public short columns;
    public short width;
    public int ticks;
    public int mode;
    public int targetX;
    public int targetY;
    public byte unitType;
    public byte tileY;
    public byte flagBits;
    public byte lastPhase = -1;
    public Vector effects = new Vector();
    public Vector incoming = new Vector();
    public Vector outgoing = new Vector();
    private Vector sprites = new Vector();
    public static Random random = new Random(System.currentTimeMillis());
    public short countdown = 36;
    public int level = 1;
    public byte direction = (byte) 0;
    public int moveSpeed;
    public int timerSeconds;
    public int timeLeft;                // ms, counted down by a TimedEffect of kind 1
    public long lastTick;
    public boolean reset;
    public boolean isDelayed;
    public long delayEnd;
    public boolean inactive;

    // Set the current phase and restart its 20-tick timer.
    public void setPhase(int phase) {
        this.phase = phase;
        this.phaseTime = 20;
    }

    // Add an animation to the incoming list, deduping by pendingCount.
    // mode==1 on an existing entry zeroes its expireTime; mode==0 appends a
    // new entry if not already present.
    public final void addIncoming(SpriteAnimation spriteAnimation, int mode) {
        for (int i = 0; i < this.incoming.size(); i++) {
            if (((SpriteAnimation)this.incoming.elementAt(i)).pendingCount != spriteAnimation.pendingCount) continue;
            if (mode == 1) {
                ((SpriteAnimation)this.incoming.elementAt(i)).expireTime = 0L;
            }
            return;
        }
        if (mode == 0) {
            this.incoming.addElement(spriteAnimation);
        }
    }

    // Add an animation to the outgoing list; mirrors addIncoming: mode==1
    // zeroes a matching entry's expireTime, mode==0 appends once.
    public final void addOutgoing(SpriteAnimation spriteAnimation, int mode) {
        for (int i = 0; i < this.outgoing.size(); i++) {
            if (((SpriteAnimation)this.outgoing.elementAt(i)).pendingCount != spriteAnimation.pendingCount) continue;
            if (mode == 1) {
                ((SpriteAnimation)this.outgoing.elementAt(i)).expireTime = 0L;
            }
            return;
        }
        if (mode == 0) {
            this.outgoing.addElement(spriteAnimation);
        }
    }

    // Set the state timer.
    public final void setPosition(int value) {
        this.stateTimer = value;
    }

    // Advance both animation lists one tick and prune any whose animation
    // has expired.
    public final void clearFinishedEffects() {
        int i;
        SpriteAnimation spriteAnimation;
        if (this.incoming != null) {
            i = 0;
            while (i < this.incoming.size()) {
                spriteAnimation = (SpriteAnimation)this.incoming.elementAt(i);
                spriteAnimation.advance();
                if (spriteAnimation.isExpired()) {
                    this.incoming.removeElementAt(i);
                    continue;
                }
                ++i;
            }
        }
        if (this.outgoing != null) {
            i = 0;
            while (i < this.outgoing.size()) {
                spriteAnimation = (SpriteAnimation)this.outgoing.elementAt(i);
                spriteAnimation.advance();
                if (spriteAnimation.isExpired()) {
                    this.outgoing.removeElementAt(i);
                    continue;
                }
                ++i;
            }
        }
    }

    // Hook for subclasses to apply an impulse; does nothing here.
    public void applyImpulse(int i, int j) {
    }

    // On a pending reset, clears the timers and pushes the actor away from
    // (5, 5); otherwise applies the timed deduction once per interval.
    public void resetState() {
        if (this.reset) {
            this.stateTimer = 0;
            this.reset = false;
            this.timerSeconds = 0;
            this.lastTick = 0L;
            this.countdown = 36;
            super.armor = 0;
            int i = this.posX - 5 << 1;
            int i2 = this.posY - 5 << 1;
            while (i > 10 || i2 > 10 || i < -10 || i2 < -10) {
                i >>= 1;
                i2 >>= 1;
            }
            this.applyImpulse(i, i2);
        } else if (System.currentTimeMillis() - this.lastTick >= this.timerSeconds * 1000 & this.timerSeconds > 0) {
            this.stateTimer -= super.armor;
            this.countdown -= this.timerSeconds;
            this.lastTick = System.currentTimeMillis();
            if (this.countdown == 0) {
                this.timerSeconds = 0;
                this.countdown = 36;
            }
            if (this.stateTimer <= 0) {
                this.stateTimer = 1;
                super.armor = 0;
                this.timerSeconds = 0;
                this.countdown = 36;
            }
        }
    }

    // Advance every effect sprite one frame.
    public final void tickEffects() {
        if (this.effects.size() > 0) {
            for (int i = 0; i < this.effects.size(); i++) {
                AnimatedSprite5 sprite = (AnimatedSprite5)this.effects.elementAt(i);
                sprite.update();
            }
        }
    }

    // Per-frame physics update shared by all actors: settles the jump/knockback
    // arc, integrates velocity into display offsets, damps them back to zero,
    // and chains to the base physics step.
    public void updatePhysics() {
        this.tickEffects();
        this.tickSprites();
        if (this.jumpSpeed < 0) {
            this.jumpSpeed += this.jumpAccel;
            ++this.jumpAccel;
            if (this.jumpSpeed > 0) {
                this.jumpSpeed = 0;
            }
        }
        this.offsetX += this.speedX;
        this.offsetY += this.speedY;
        if (this.speedX > 0) {
            --this.speedX;
        }
        if (this.speedX < 0) {
            ++this.speedX;
        }
        if (this.speedY > 0) {
            --this.speedY;
        }
        if (this.speedY < 0) {
            ++this.speedY;
        }
        if (this.speedX == 0 && this.speedY == 0) {
            if (this.offsetX > 1) {
                this.offsetX >>= 1;
            } else {
                this.offsetX = 0;
            }
            if (this.offsetY > 1) {
                this.offsetY >>= 1;
            } else {
                this.offsetY = 0;
            }
        }
        super.updatePhysics();
    }

    // Base draw hook; draws the effect sprites.
    public void paint(Graphics g) {
        this.paintEffects(g);
    }

    // Draw every effect sprite.
    public final void paintEffects(Graphics g) {
        if (this.effects.size() > 0) {
            for (int i = 0; i < this.effects.size(); i++) {
                AnimatedSprite5 sprite = (AnimatedSprite5)this.effects.elementAt(i);
                sprite.paint(g);
            }
        }
    }

    // Start the jump arc upward.
    public void setJumpState() {
        this.jumpSpeed = -3;
        this.jumpAccel = -5;
    }

    // Push the actor away from the given component, with the velocity scaled
    // down until each part lies within [-4, 4].
    public void knockbackFrom(UiComponent spireState) {
        this.jumpSpeed = -3;
        this.jumpAccel = -3;
        this.speedX = (short)((this.posX - spireState.posX) << 1);
        this.speedY = (short)((this.posY - spireState.posY) << 1);
        while (this.speedX > 4 || this.speedY > 4 || this.speedX < -4 || this.speedY < -4) {
            this.speedX >>= 1;
            this.speedY >>= 1;
        }
    }

    public final boolean canMove() {
        if (this.incoming != null) {
            for (int i = 0; i < this.incoming.size(); i++) {
                SpriteAnimation a = (SpriteAnimation)this.incoming.elementAt(i);
                if (a.frameIndex != 1) continue;
                return false;
            }
        }
        if (this.outgoing != null) {
            for (int i = 0; i < this.outgoing.size(); i++) {
                SpriteAnimation a = (SpriteAnimation)this.outgoing.elementAt(i);
                if (a.frameIndex != 1) continue;
                return false;
            }
        }
        return !this.blocked && !this.locked;
    }

    public final boolean canAct() {
        if (this.incoming != null) {
            for (int i = 0; i < this.incoming.size(); i++) {
                SpriteAnimation a = (SpriteAnimation)this.incoming.elementAt(i);
                if (a.frameIndex != 1) continue;
                return false;
            }
        }
        if (this.outgoing != null) {
            for (int i = 0; i < this.outgoing.size(); i++) {
                SpriteAnimation a = (SpriteAnimation)this.outgoing.elementAt(i);
                if (a.frameIndex != 1) continue;
                return false;
            }
        }
        return !this.blocked && !this.locked;
    }

    // Advance every attached sprite one frame, dropping ones that finished.
    public final void tickSprites() {
        int i;
        if ((i = this.sprites.size()) > 0) {
            for (int j = 0; j < i; j++) {
                AnimatedSprite4 sprite;
                if ((sprite = (AnimatedSprite4)this.sprites.elementAt(j)) == null) continue;
                sprite.advance();
                if (sprite.finished) {
                    this.sprites.removeElement(sprite);
                    --i;
                    --j;
                }
            }
        }
    }

    // Draw every attached sprite at the given position; isDirty adds each
    // sprite's layer offset (else 0) to y.
    public final void paintSprites(Graphics g, int i, int j, boolean isDirty) {
        int i2;
        if ((i2 = this.sprites.size()) > 0) {
            for (int j2 = 0; j2 < i2; j2++) {
                AnimatedSprite4 sprite;
                if ((sprite = (AnimatedSprite4)this.sprites.elementAt(j2)) == null) continue;
                sprite.drawAt(g, i, j + (isDirty ? sprite.layer : 0));
            }
        }
    }

    public final void paintSpritesShadow(Graphics g, int i, int j, boolean isDirty) {
        int i2;
        if ((i2 = this.sprites.size()) > 0) {
            for (int j2 = 0; j2 < i2; j2++) {
                AnimatedSprite4 sprite;
                if ((sprite = (AnimatedSprite4)this.sprites.elementAt(j2)) == null) continue;
                sprite.drawOverlayAt(g, i, j + (isDirty ? sprite.layer : 0));
            }
        }
    }

    // Bind (or rebind-extend) an attached sprite by id: update the end time of
    // an existing sprite with the same id, otherwise create and attach a new
    // AnimatedSprite4.
    public final void configure(int spriteId, int unused1, int unused2, // first two are ignored
                               long endTime, boolean visible, boolean looping,
                                boolean removeOnFinish,int unused3, byte loopDelay, byte layer) {
        int i;
        if ((i = this.sprites.size()) > 0) {
            for (int j = 0; j < i; j++) {
                AnimatedSprite4 sprite;
                if ((sprite = (AnimatedSprite4)this.sprites.elementAt(j)) == null || sprite.id != spriteId) continue;
                sprite.endTime = endTime;
                return;
            }
        }
        AnimatedSprite4 newSprite;
        (newSprite = new AnimatedSprite4(spriteId, endTime, visible, looping, removeOnFinish, 0, layer)).setLoopDelay(loopDelay);
        this.sprites.addElement(newSprite);
    }

    // Extend the endTime of the attached sprite with this id in place, or
    // attach a fresh timed sprite if absent.
    public final void applyResult(int spriteId, int unused1, int unused2, long endTime) {
        int i;
        if ((i = this.sprites.size()) > 0) {
            for (int j = 0; j < i; j++) {
                AnimatedSprite4 sprite;
                if ((sprite = (AnimatedSprite4)this.sprites.elementAt(j)) == null || sprite.id != spriteId) continue;
                sprite.endTime = endTime;
                return;
            }
        }
        AnimatedSprite4 newSprite = new AnimatedSprite4(spriteId, endTime);
        this.sprites.addElement(newSprite);
    }

    public final boolean allSpritesIdle() {
        for (int i = 0; i < this.sprites.size(); i++) {
            AnimatedSprite4 sprite;
            if ((sprite = (AnimatedSprite4)this.sprites.elementAt(i)) == null || !sprite.visible) continue;
            return false;
        }
        return true;
    }

    public final void setFallState() {
        this.jumpSpeed = -4;
        this.jumpAccel = -4;
    }

    // Short hop; triggers onDepleted when the state timer has run out.
    public final void setLandState() {
        this.jumpSpeed = -2;
        this.jumpAccel = -2;
        if (this.stateTimer <= 0) {
            this.onDepleted();
        }
    }

    // Hook for subclasses: the state timer ran out on landing; does nothing here.
    public void onDepleted() {
    }

    // Unit type of this actor; overridden by subclasses (default 0).
    public byte getKind() {
        return (byte)0;
    }

    public final byte getLevel() {
        return (byte) this.level;
    }

    public final short getWidth() {
        return this.width;
    }

    public final short getHeight() {
        return this.height;
    }
}
