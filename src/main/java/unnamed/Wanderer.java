/*
 * Runs one monster on the map. Each tick, updatePhysics does some upkeep and then steps a state
 * machine keyed on state: idle, wander inside a square around the spawn point, chase a target,
 * return home, strike, get hit, be knocked back, and wait in state 8 until cooldownEnd. After that
 * wait it respawns at spawnX/spawnY with maxHealth. Sprite data lives in the shared
 * GameAssets.messageBoxes array indexed by spriteIndex, and a missing entry is requested through
 * PacketSender. initFrom and setDestination feed in outside data, and paint/paintAt draw frames
 * chosen through frameTable.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Wanderer
extends Actor {
    /**
     * Actor chased in state 6. In that state a null target sends the monster back to idle, and
     * releaseTarget clears it.
     */
    public Actor target;
    public int info;                    // sent with the monster when it appears (GameScreen2.updateObject)
    public int subState;                // 5: the monster may not be attacked (GameScreen2)
    // the monster's name (GameScreen2 kill log and quest counters)
    public final String action() {
        return toString2();
    }
    // Sprite frame rows indexed by sprite kind, direction and animation step
    public static final byte[][][] frameTable = new byte[][][]{{{0, 1, 2, 3}, {4, 5, 6, 7}, {8, 9, 10, 11}, {12, 13, 14, 15}}, {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}}, {{0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}, {0, 1, 2, 3}}, {{0, 1, 2, 3}, {4, 5, 6, 7}, {0, 1, 2, 3}, {4, 5, 6, 7}}, {{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}};
    /**
     * Effect handler that attachPiece is called on in advance and on each strike tick. It is set
     * by attachTo, or by setRoute for spriteIndex 90 only.
     */
    public EffectPlayer behavior;
    public Actor sourceActor;
    /**
     * -1 means free wandering. Any value above -1 makes setDestination accept destinations and
     * makes walking head for targetX/targetY. Any value other than -1 stops state 0 from picking
     * its own wander direction.
     */
    public int followTargetId = -1;
    public short targetX;
    public short targetY;
    /**
     * Per-state tick counter. Walking wraps it through 0..6 for the two-frame walk cycle, and
     * states 3, 4 and 5 use it as a timer.
     */
    public short stepCounter;
    /**
     * Knock-back velocity. State 5 applies it to the position and halves it each tick.
     */
    public short velX;
    public short velY;
    public short spriteIndex;
    /**
     * Time in milliseconds after which a missing sprite entry is requested again. Each request
     * pushes it 10 seconds ahead.
     */
    long retryAt;
    /**
     * True while knock-back runs. Together with expireSeconds it forces a final position report if
     * the monster leaves state 5 before knock-back completes.
     */
    public boolean launched;
    /**
     * Random offset from initFrom (±16, 32 or 48) added to the target position while chasing, so
     * chasers aim at different points around it.
     */
    int offsetX;
    int offsetY;
    /**
     * Columns of coinImage for paintAt, indexed by frameIndex. Each column is 16 pixels wide
     * (value << 4), so frameIndex 0 draws column 1 at x 16.
     */
    byte[] frameSequence = new byte[]{1, 4, 0, 2, 3};
    /**
     * Set once the sprite entry has been found and its speed and stepSize copied.
     */
    boolean spriteLoaded = false;
    /**
     * Epoch second by which knock-back must have ended. Each state-5 tick resets it to now plus 3.
     */
    long expireSeconds;
    /**
     * Millisecond time when a monster in state 8 respawns. It is set moveDelay ms ahead on the
     * fifth knock-back tick and again at each respawn.
     */
    long cooldownEnd;
    /**
     * Ticks spent idle. Once past idleLimit, a new wander direction is picked.
     */
    int idleTicks;
    int idleLimit;
    /**
     * Direction of the last finished walk, or -100 for none yet. State 0 uses it to avoid
     * repeating a direction.
     */
    short lastDirection = -100;
    /**
     * Per-tick displacement for free wandering. State 0 sets it from moveSpeed cast to byte, and
     * moveTowardTarget applies it.
     */
    byte dx;
    byte dy;
    /**
     * Half-width of the wander square around the spawn point; 60 gives a square 120 pixels wide.
     */
    public short wanderRadius = 60;
    /**
     * Set by initFrom. While false, updatePhysics sends a sync for chatId every 15 seconds.
     */
    public boolean networked = false;
    public long lastSyncTime = System.currentTimeMillis();
    /**
     * Per-axis distance at which chasing stops. initFrom rerolls it to 6..15.
     */
    int chaseRange = 12;
    public int homeX = 0;
    public int waitTicks = 0;
    /**
     * Value stateTimer is restored to on respawn.
     */
    public int maxHealth;
    public int stepSize;
    /**
     * Respawn delay in milliseconds. A value of -1 keeps the monster from ever entering state 8.
     */
    public int moveDelay;
    /**
     * Centre of the wander square, the goal of state 7, and where a respawn puts the monster.
     */
    public short spawnX;
    public short spawnY;
    public byte spawnHeight;
    /**
     * Set when knock-back ends or times out. The next updatePhysics then enters state 8 unless
     * moveDelay is -1.
     */
    public boolean reachedTarget;
    public boolean targetSent;
    public boolean finished;
    /**
     * Id passed to sendSync while the monster is not networked.
     */
    public int chatId;
    public int frameIndex;
    // monster kinds 85-89 (GameScreen2.createEntity)
    public boolean special;

    // the monster kind picks the sprite set (GameScreen2.createEntity); the place createEntity gives (homeX/homeY) is the spawn point
    public void setKind(short kind) {
        this.setSpriteIndex(kind);
        // Takes the inherited home coordinates via super, not the int homeX field this class
        // declares, which hides the inherited one.
        this.spawnX = super.homeX;
        this.spawnY = super.homeY;
    }

    /**
     * Returns the sprite entry's name, or an empty string while the table or the entry is missing.
     */
    public final String toString2() {
        if (GameAssets.messageBoxes == null) {
            return "";
        }
        if (GameAssets.messageBoxes[this.spriteIndex] == null) {
            return "";
        }
        return GameAssets.messageBoxes[this.spriteIndex].name;
    }

    /**
     * Puts an empty Sprite into an empty slot and sends one request for its data. The placeholder
     * makes later calls skip the send, but retryAt is always pushed 10 seconds ahead.
     */
    public final void setSpriteIndex(short index) {
        this.spriteIndex = index;
        if (GameAssets.messageBoxes != null && GameAssets.messageBoxes[index] == null) {
            GameAssets.messageBoxes[index] = new Sprite();
            PacketSender packetSender = PacketSender.getInstance();
            packetSender.sendShortValue(0, this.spriteIndex);
        }
        this.retryAt = System.currentTimeMillis() + 10000;
    }

    /**
     * Drops the chase target and sends the monster home (state 7), unless knock-back (state 5) is
     * in progress.
     */
    public final void releaseTarget() {
        this.target = null;
        if (this.state != 5) {
            this.state = 7;
        }
    }

    // the unit strikes (GameScreen2.onUnitAction): its behaviour shows the blow
    public final void advance() {
        // Restarts the step timer before the behaviour is attached.
        this.stepCounter = 0;
        if (this.behavior != null) {
            this.behavior.attachPiece(this);
        }
    }

    /**
     * Starts a chase: state 6 walks toward the target plus this monster's offset until within
     * chaseRange.
     */
    public final void setTarget(Actor target) {
        this.target = target;
        this.state = 6;
    }

    /**
     * Called every tick just before the state switch. It is empty here and not final, so a
     * subclass may override it.
     */
    public final void onIdle() {
    }

    /**
     * Starts idle, facing a random direction, with a random wait from randomBetween(10, 20) before
     * the first wander.
     */
    public Wanderer() {
        this.launched = false;
        this.direction = (byte)Actor.random.nextInt(4);
        this.idleLimit = GameAssets.randomBetween(10, 20);
        this.state = 0;
        this.idleTicks = 0;
        this.velY = 0;
        this.velX = 0;
        this.stepCounter = 0;
    }

    @Override
    public void paint(Graphics g) {
        boolean isVisible;
        byte defaultIndex;
        // The bottom test allows 30 pixels past the screen height; the other edges use the exact
        // scroll window.
        if (this.posX < GameScreen2.scrollX) {
            isVisible = false;
        } else if (this.posX > GameScreen2.scrollX + MainCanvas.canvasWidth) {
            isVisible = false;
        } else if (this.posY < GameScreen2.scrollY) {
            isVisible = false;
        } else if (this.posY > GameScreen2.scrollY + MainCanvas.canvasHeight + 30) {
            isVisible = false;
        } else {
            isVisible = true;
        }
        if (!isVisible) return;
        if (this.state == 8) return;
        if (this.stateTimer <= 0) return;
        this.paintSprites(g, this.posX, this.posY, false);
        if (!this.hidden) {
            // While jumpSpeed is non-zero, row 3 is forced as the frame step.
            if (this.jumpSpeed != 0) {
                this.tileY = 3;
            }
            int k = 0;
            if (GameAssets.messageBoxes[this.spriteIndex] != null) {
                // Frame = frameTable[sprite kind][direction][tileY]; for example, kind 0,
                // direction 2 and tileY 1 give frame 9.
                defaultIndex = frameTable[GameAssets.messageBoxes[this.spriteIndex].kind][this.direction][this.tileY];
                byte drawX = 0;
                byte drawY = 0;
                // The offsets are used only once the image has loaded, so a placeholder entry
                // draws at zero offset.
                if (GameAssets.messageBoxes[this.spriteIndex].image != null) {
                    drawX = GameAssets.messageBoxes[this.spriteIndex].offsetX;
                    drawY = GameAssets.messageBoxes[this.spriteIndex].offsetY;
                }
                if (this.outgoing != null) {
                    k = 0;
                    while (k < this.outgoing.size()) {
                        SpriteAnimation e = (SpriteAnimation)this.outgoing.elementAt(k);
                        e.drawAt(g, this.posX, this.posY);
                        ++k;
                    }
                }
                // Anchor 3 is HCENTER|VCENTER in MIDP Graphics.
                g.drawImage(GameAssets.titleBanner, this.posX + drawX, this.posY + drawY, 3);
                // Vertical position adds the inherited offset, columns and jumpSpeed, so a
                // negative jumpSpeed raises the body.
                GameAssets.messageBoxes[this.spriteIndex].draw(g, this.posX + super.offsetX, this.posY + super.offsetY + this.columns + this.jumpSpeed, 0, 0, defaultIndex);
            }
            // Timed effects draw even when the sprite entry is missing.
            k = 0;
            while (k < this.items.size()) {
                TimedAnimation timed = (TimedAnimation)this.items.elementAt(k);
                timed.paint(g);
                ++k;
            }
            if (this.incoming != null) {
                k = 0;
                while (k < this.incoming.size()) {
                    SpriteAnimation e = (SpriteAnimation)this.incoming.elementAt(k);
                    e.drawAt(g, this.posX, this.posY);
                    ++k;
                }
            }
        }
        this.paintSpritesShadow(g, this.posX, this.posY, false);
        super.paint(g);
    }

    @Override
    public void paintAt(Graphics g, int x, int y) {
        if (this.jumpSpeed != 0) {
            this.tileY = 3;
        }
        try {
            byte by = frameTable[GameAssets.messageBoxes[this.spriteIndex].kind][0][this.tileY];
            // Frames are stacked vertically, so the source y is the frame number times
            // frameHeight.
            g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 0, by * GameAssets.messageBoxes[this.spriteIndex].frameHeight, GameAssets.messageBoxes[this.spriteIndex].frameWidth, GameAssets.messageBoxes[this.spriteIndex].frameHeight, 0, x - GameAssets.messageBoxes[this.spriteIndex].offsetX, 0, 0);
            // Anchor 20 is TOP|LEFT in MIDP Graphics.
            g.drawRegion(GameAssets.coinImage, this.frameSequence[this.frameIndex] << 4, 0, 16, 16, 0, x - 15, 23, 20);
        }
        catch (Exception exception) {
        }
    }

    /**
     * Advances each timed effect and removes finished ones in place. The index does not advance
     * after a removal because the next element shifts into slot i. Looping effects sit 12 pixels
     * above the monster.
     */
    public final void updateEffects() {
        int i = 0;
        while (i < this.items.size()) {
            TimedAnimation timed = (TimedAnimation)this.items.elementAt(i);
            timed.update();
            if (timed.finished) {
                this.items.removeElementAt(i);
                continue;
            } else {
                timed.setPosition(this.posX, timed.isLooping() ? this.posY - 12 : this.posY);
            }
            ++i;
        }
    }

    @Override
    public void applyImpulse(int impulseX, int impulseY) {
        this.state = 5;
        this.stepCounter = 0;
        this.velX = (short)impulseX;
        this.velY = (short)impulseY;
        if (this.launched) {
            MainCanvas.gameScreen.sendPosition(this.posX, this.posY);
            this.reachedTarget = true;
        }
    }

    @Override
    public void updatePhysics() {
        this.clearFinishedEffects();
        if (GameAssets.messageBoxes[this.spriteIndex] != null) {
            this.moveSpeed = GameAssets.messageBoxes[this.spriteIndex].scale;
        }
        // Enters state 8 once knock-back has finished or stateTimer is at or below 0.
        if ((this.reachedTarget || this.stateTimer <= 0) && this.moveDelay != -1 && this.state != 8) {
            this.state = 8;
        }
        if (!this.networked) {
            long now = System.currentTimeMillis();
            if (now - this.lastSyncTime > 15000) {
                this.lastSyncTime = System.currentTimeMillis();
                MainCanvas.gameScreen.chatClient.sendSync(this.chatId);
            }
        }
        if (GameAssets.messageBoxes != null) {
            if (GameAssets.messageBoxes[this.spriteIndex] == null) {
                long now = System.currentTimeMillis();
                // Retry path for a missing entry: the request is re-sent at most every 10 seconds.
                if (!this.spriteLoaded && now > this.retryAt) {
                    this.spriteLoaded = false;
                    PacketSender packetSender = PacketSender.getInstance();
                    packetSender.sendShortValue(0, this.spriteIndex);
                    this.retryAt = System.currentTimeMillis() + 10000;
                }
            } else if (!this.spriteLoaded) {
                // First tick the entry exists: setSpriteIndex only refreshes retryAt now, since
                // the slot is filled. Speed and stepSize are then copied, and an image load is
                // requested if none is loaded.
                this.setSpriteIndex(this.spriteIndex);
                this.spriteLoaded = true;
                this.moveSpeed = GameAssets.messageBoxes[this.spriteIndex].scale;
                this.stepSize = GameAssets.messageBoxes[this.spriteIndex].extra;
                if (GameAssets.messageBoxes[this.spriteIndex].image == null) {
                    GameAssets.messageBoxes[this.spriteIndex].requestLoad();
                }
            }
        }
        if (this.isDelayed) {
            long time = System.currentTimeMillis();
            if (time > this.delayEnd) {
                this.isDelayed = false;
            }
        }
        this.resetState();
        this.updateEffects();
        super.updatePhysics();
        // phaseTime counts down from 20 after setPhase. At 0, a negative phase is clamped to 0,
        // and stateTimer drops to phase if it is higher or if phase is 0. For example, stateTimer
        // 20 with phase 30 stays 20, while phase 0 forces 0 and starts state 4.
        if (this.phaseTime > 0) {
            --this.phaseTime;
            if (this.phaseTime == 0) {
                if (this.phase < 0) {
                    this.phase = 0;
                }
                if (this.stateTimer > this.phase || this.phase == 0) {
                    this.stateTimer = this.phase;
                }
                if (this.stateTimer == 0) {
                    this.state = 4;
                }
            }
        }
        this.onIdle();
        switch (this.state) {
            // Waiting to respawn: the screen's selection of this monster is dropped while the
            // player is in state 0. Once cooldownEnd has passed, the monster is reset as in the
            // constructor, placed at the spawn point with maxHealth, its position is reported and
            // the cooldown restarts.
            case 8: {
                if (MainCanvas.gameScreen.target != null && MainCanvas.gameScreen.target == this && MainCanvas.gameScreen.player.state == 0) {
                    MainCanvas.gameScreen.target = null;
                }
                if (this.cooldownEnd - System.currentTimeMillis() < 0L) {
                    this.reachedTarget = false;
                    this.launched = false;
                    this.direction = (byte)Actor.random.nextInt(4);
                    this.idleLimit = GameAssets.randomBetween(10, 20);
                    this.state = 0;
                    this.idleTicks = 0;
                    this.velY = 0;
                    this.velX = 0;
                    this.stepCounter = 0;
                    this.targetX = this.spawnX;
                    this.targetY = this.spawnY;
                    this.posX = this.targetX;
                    this.posY = this.targetY;
                    this.stateTimer = this.maxHealth;
                    MainCanvas.gameScreen.sendPosition(this.posX, this.posY);
                    this.cooldownEnd = System.currentTimeMillis() + (long)this.moveDelay;
                    break;
                }
                break;
            }
            case 0: {
                this.tileY = 0;
                ++this.idleTicks;
                // Followers never choose their own wander direction here.
                if (this.idleTicks <= this.idleLimit || this.followTargetId != -1) break;
                // Wander square edges; for example, spawnX 200 and radius 60 give x 140..260.
                short minX = (short)(((Wanderer)this).spawnX - this.wanderRadius);
                short maxX = (short)(((Wanderer)this).spawnX + this.wanderRadius);
                short minY = (short)(((Wanderer)this).spawnY - this.wanderRadius);
                short maxY = (short)(((Wanderer)this).spawnY + this.wanderRadius);
                byte newDirection = (byte)Actor.random.nextInt(4);
                // Avoid picking the same direction twice in a row
                if (this.lastDirection != -100 && this.lastDirection == newDirection) {
                    // Turns a repeated direction into its reverse: 2 and 3 swap, 0 and 1 swap.
                    if (newDirection == 2) { newDirection = 3; } else if (newDirection == 3) { newDirection = 2; } else if (newDirection == 1) { newDirection = 0; } else if (newDirection == 0) { newDirection = 1; }
                }

                // Directions: 0 is +y, 1 is −y, 2 is −x, 3 is +x. Within 32 pixels of the square's
                // edge in the chosen direction, the monster turns back; for example, posX 150 with
                // minX 140 turns 2 into 3.
                if (newDirection == 2) {
                    this.dx = (byte)(-this.moveSpeed);
                    this.dy = 0;
                    if (Math.abs(this.posX - minX) < 32) {
                        newDirection = 3;
                        this.dx = (byte)this.moveSpeed;
                    }
                } else if (newDirection == 3) {
                    this.dx = (byte)this.moveSpeed;
                    this.dy = 0;
                    if (Math.abs(this.posX - maxX) < 32) {
                        newDirection = 2;
                        this.dx = (byte)(-this.moveSpeed);
                    }
                } else if (newDirection == 1) {
                    this.dx = 0;
                    this.dy = (byte)(-this.moveSpeed);
                    if (Math.abs(this.posY - minY) < 32) {
                        newDirection = 0;
                        this.dy = (byte)this.moveSpeed;
                    }
                } else if (newDirection == 0) {
                    this.dx = 0;
                    this.dy = (byte)this.moveSpeed;
                    if (Math.abs(this.posY - maxY) < 32) {
                        newDirection = 1;
                        this.dy = (byte)(-this.moveSpeed);
                    }
                }
                this.direction = newDirection;
                // State 2 then moves by dx/dy each tick through moveTowardTarget.
                this.state = 2;
                this.idleTicks = 0;
                break;
            }
            case 2:
            case 6:
            case 7: {
                // stepCounter cycles 0..6; values 3..6 show walk row 1 and 0..2 show row 0.
                this.stepCounter = (short)(this.stepCounter + 1);
                if (this.stepCounter > 6) {
                    this.stepCounter = 0;
                }
                this.tileY = this.stepCounter > 2 ? (byte)1 : 0;

                // The walk animation advances even when canMove() is false, but the position does
                // not change.
                if (this.canMove()) {
                    // Priority: following first, then returning home (7), then wandering (2), then
                    // chasing (6).
                    if (this.followTargetId > -1) {
                        this.moveTowardTarget();
                        break;
                    }
                    if (this.state == 7) {
                        this.moveTowards(this.spawnX, this.spawnY);
                        break;
                    }
                    if (this.state == 2) {
                        this.moveTowardTarget();
                        break;
                    }
                    if (this.target == null) {
                        this.velY = 0;
                        this.velX = 0;
                        this.stepCounter = 0;
                        this.state = 0;
                        this.idleLimit = GameAssets.randomBetween(10, 20);
                        this.dy = 0;
                        this.dx = 0;
                        this.lastDirection = this.direction;
                        break;
                    }
                    // Inside chaseRange on both axes the monster stands still but stays in state
                    // 6.
                    if (this.target != null && Math.abs(this.posX - this.target.posX) <= this.chaseRange && Math.abs(this.posY - this.target.posY) <= this.chaseRange) {
                        this.dy = 0;
                        this.dx = 0;
                        break;
                    }
                    this.moveTowards(this.target.posX + this.offsetX, this.target.posY + this.offsetY);
                }
                break;
            }
            // Strike state: the behaviour is attached on ticks 1 to 6, and on tick 7 walking
            // resumes in state 2.
            case 3: {
                this.tileY = 2;
                this.stepCounter = (short)(this.stepCounter + 1);
                if (this.stepCounter > 6) {
                    this.stepCounter = 0;
                    this.state = 2;
                    break;
                }
                if (this.behavior == null) break;
                this.behavior.attachPiece(this);
                break;
            }
            // Hit state: the position is reported on tick 5, and the monster returns to idle after
            // tick 7.
            case 4: {
                this.tileY = 3;
                this.stepCounter = (short)(this.stepCounter + 1);
                if (this.stepCounter == 5) {
                    MainCanvas.gameScreen.sendPosition(this.posX, this.posY);
                }
                if (this.stepCounter <= 7) break;
                this.stepCounter = 0;
                this.state = 0;
                break;
            }
            // Knock-back: the velocity is added unless frozen and then halved, for example 16, 8,
            // 4, 2, 1, 0. Tick 5 reports the position and starts the respawn cooldown, and from
            // tick 8 reachedTarget leads to state 8.
            case 5: {
                this.tileY = 3;
                this.stepCounter = (short)(this.stepCounter + 1);
                if (!this.frozen) {
                    this.posX += this.velX;
                    this.posY += this.velY;
                }
                this.velX = (short)(this.velX >> 1);
                this.velY = (short)(this.velY >> 1);
                if (this.stepCounter == 5) {
                    MainCanvas.gameScreen.sendPosition(this.posX, this.posY);
                    this.cooldownEnd = System.currentTimeMillis() + (long)this.moveDelay;
                }
                this.launched = true;
                // Pushed ahead on every knock-back tick, so the timeout below fires only if the
                // monster leaves state 5 while still launched.
                this.expireSeconds = System.currentTimeMillis() / 1000 + 3;
                if (this.stepCounter <= 7) break;
                this.launched = false;
                this.reachedTarget = true;
            }
        }
        if (this.launched && this.expireSeconds - System.currentTimeMillis() / 1000 <= 0 && !this.reachedTarget) {
            MainCanvas.gameScreen.sendPosition(this.posX, this.posY);
            this.reachedTarget = true;
            this.targetSent = false;
        }
        if (this.stateTimer <= 0 && MainCanvas.gameScreen.target != null && MainCanvas.gameScreen.target == this) {
            MainCanvas.gameScreen.target = null;
        }
    }

    /**
     * Takes one step toward (x, y), x axis first. An axis snaps to the goal when within moveSpeed,
     * and once both have snapped the monster goes idle and remembers its direction. Kind 4 sprites
     * never move. For example, with speed 3, position (10,10) and goal (20,11), y snaps to 11 and
     * x steps to 13 facing 3.
     */
    public final void moveTowards(int x, int y) {
        if (GameAssets.messageBoxes[this.spriteIndex].kind == 4) {
            this.velY = 0;
            this.velX = 0;
            this.stepCounter = 0;
            this.state = 0;
            return;
        }
        boolean flag = false;
        boolean flag2 = false;
        int distX = Math.abs(this.posX - x);
        int distY = Math.abs(this.posY - y);
        if (distX <= this.moveSpeed) {
            this.posX = (short)x;
            flag = true;
        }
        if (distY < this.moveSpeed) {
            this.posY = (short)y;
            flag2 = true;
        }
        if (flag && flag2) {
            this.velY = 0;
            this.velX = 0;
            this.stepCounter = 0;
            this.state = 0;
            this.idleLimit = GameAssets.randomBetween(10, 20);
            this.dy = 0;
            this.dx = 0;
            this.lastDirection = this.direction;
            return;
        }
        if (this.posX < x) {
            this.posX += this.moveSpeed;
            this.direction = 3;
            return;
        }
        if (this.posX > x) {
            this.posX -= this.moveSpeed;
            this.direction = 2;
            return;
        }
        if (this.posY > y) {
            this.posY -= this.moveSpeed;
            this.direction = 1;
            return;
        }
        if (this.posY < y) {
            this.direction = 0;
            this.posY += this.moveSpeed;
        }
    }

    /**
     * Without a follow id, this wanders: the walk first ends at the shrunk square edge, at a
     * blocked tile ahead (LevelMap.isBlocked) or on a 1-in-50 roll, and dx/dy are cleared first so
     * that tick moves nothing. With a follow id, it approaches targetX/targetY one axis at a time
     * like moveTowards. On arrival it goes idle without remembering the direction or drawing a new
     * wait.
     */
    public void moveTowardTarget() {
        if (GameAssets.messageBoxes[this.spriteIndex].kind == 4) {
            this.velY = 0;
            this.velX = 0;
            this.stepCounter = 0;
            this.state = 0;
            return;
        }
        if (this.followTargetId == -1) {
            // The square is shrunk by moveSpeed so the walk ends one step inside it; for example,
            // spawn 200, radius 60 and speed 2 give 142..258.
            short minX = (short)(this.spawnX - this.wanderRadius + this.moveSpeed);
            short maxX = (short)(this.spawnX + this.wanderRadius - this.moveSpeed);
            short minY = (short)(this.spawnY - this.wanderRadius + this.moveSpeed);
            short maxY = (short)(this.spawnY + this.wanderRadius - this.moveSpeed);
            int leftX = this.posX - this.moveSpeed;
            int rightX = this.posX + this.moveSpeed;
            int upY = this.posY - this.moveSpeed;
            int downY = this.posY + this.moveSpeed;
            int roll = Actor.random.nextInt(50);
            // Stop at the edge of the wander area, when blocked, or at random
            if (this.posX >= maxX && this.direction == 3 || this.posX <= minX && this.direction == 2 || this.posY <= minY && this.direction == 1 || this.posY >= maxY && this.direction == 0
                    || LevelMap.isBlocked(leftX, this.posY, 2) && this.direction == 2 || LevelMap.isBlocked(rightX, this.posY, 2) && this.direction == 3
                    || LevelMap.isBlocked(this.posX, upY, 2) && this.direction == 1 || LevelMap.isBlocked(this.posX, downY, 2) && this.direction == 0 || roll == 5) {
                this.velY = 0;
                this.velX = 0;
                this.stepCounter = 0;
                this.state = 0;
                this.idleLimit = GameAssets.randomBetween(10, 20);
                this.dy = 0;
                this.dx = 0;
                this.lastDirection = this.direction;
            }
            this.posX += this.dx;
            this.posY += this.dy;
            return;
        }
        boolean flag = false;
        boolean flag2 = false;
        int distX = Math.abs(this.posX - this.targetX);
        int distY = Math.abs(this.posY - this.targetY);
        if (distX <= this.moveSpeed) {
            this.posX = this.targetX;
            flag = true;
        }
        if (distY < this.moveSpeed) {
            this.posY = this.targetY;
            flag2 = true;
        }
        if (flag && flag2) {
            this.velY = 0;
            this.velX = 0;
            this.stepCounter = 0;
            this.state = 0;
            return;
        }
        if (this.posX < this.targetX) {
            this.posX += this.moveSpeed;
            this.direction = 3;
            return;
        }
        if (this.posX > this.targetX) {
            this.posX -= this.moveSpeed;
            this.direction = 2;
            return;
        }
        if (this.posY > this.targetY) {
            this.posY -= this.moveSpeed;
            this.direction = 1;
            return;
        }
        if (this.posY < this.targetY) {
            this.direction = 0;
            this.posY += this.moveSpeed;
        }
    }

    /**
     * Delegates to setDestination.
     */
    public void setPosition(short x, short y) {
        this.setDestination(x, y);
    }

    /**
     * Only followers accept a destination. Unless the monster is striking (state 3), it starts
     * walking, or goes idle if already there. For loaded sprites other than kind 4, y is jittered
     * by nextInt() % 8 - 4, which spans -11..3 because the remainder can be negative.
     */
    public void setDestination(short x, short y) {
        if (this.followTargetId > -1) {
            if (this.state != 3 && this.posX == x && this.posY == y) {
                this.state = 0;
                return;
            }
            this.targetX = x;
            this.targetY = GameAssets.messageBoxes[this.spriteIndex] == null || GameAssets.messageBoxes[this.spriteIndex].kind == 4 ? y : (short)(y - 4 + MainCanvas.random.nextInt() % 8);
            if (this.state != 3) {
                this.state = 2;
            }
            // Checked again after the jitter, since the jittered target can match the current
            // position.
            if (this.state != 3 && this.posX == this.targetX && this.posY == this.targetY) {
                this.state = 0;
                return;
            }
        }
    }

    /**
     * Loads a monster from a FrameRect: respawn delay, random chase offsets and range, health,
     * frame index and sprite. The rect's y and width fields are used as x and y: a frozen monster
     * is placed there directly, otherwise they become its target. Setting networked stops the
     * periodic sync.
     */
    public void initFrom(FrameRect frameRect) {
        this.moveDelay = frameRect.moveDelay;
        int[] offsets = new int[]{16, 32, 48, -16, -32, -48};
        this.offsetX = offsets[Actor.random.nextInt(offsets.length)];
        this.offsetY = offsets[Actor.random.nextInt(offsets.length)];
        if (this.frozen) {
            this.posX = frameRect.y;
            this.posY = frameRect.width;
        } else {
            this.targetX = frameRect.y;
            this.targetY = frameRect.width;
        }
        this.chaseRange = Actor.random.nextInt(10) + 6;
        this.stateTimer = frameRect.startHealth;
        // phase starts equal to stateTimer.
        this.phase = this.stateTimer;
        this.frameIndex = frameRect.frameIndex;
        this.state = 0;
        this.stepCounter = 0;
        this.velX = 0;
        this.velY = 0;
        // Assigned directly rather than through setSpriteIndex, so no request is sent here.
        // updatePhysics sends it, or finishes loading, on later ticks.
        this.spriteIndex = frameRect.spriteIndex;
        if (GameAssets.messageBoxes != null && GameAssets.messageBoxes[this.spriteIndex] != null) {
            this.moveSpeed = GameAssets.messageBoxes[this.spriteIndex].scale;
            this.stepSize = GameAssets.messageBoxes[this.spriteIndex].extra;
            if (GameAssets.messageBoxes[this.spriteIndex].image == null) {
                GameAssets.messageBoxes[this.spriteIndex].requestLoad();
            }
        }
        this.spawnHeight = (byte)frameRect.height;
        this.maxHealth = frameRect.maxHealth;
        this.networked = true;
    }

    /**
     * Enters strike state 3 with motion cleared. The strike lasts until stepCounter passes 6.
     */
    public final void stopMoving() {
        this.state = 3;
        this.velY = 0;
        this.velX = 0;
        this.stepCounter = 0;
    }

    /**
     * Same strike start as stopMoving, plus it records the source actor, stores home in this
     * class's own homeX and takes handler (8, 4) from LookupTables.
     */
    public final void attachTo(Actor actor, int home, byte mode, byte variant) {
        this.state = 3;
        this.velY = 0;
        this.velX = 0;
        this.stepCounter = 0;
        this.homeX = home;
        this.sourceActor = actor;
        this.behavior = LookupTables.getHandler(8, 4);
    }

    // the two values a route packet carries after the route (GameScreen2); only EnemyAi keeps them
    public void moveTowards(int value) {
    }

    public void applyOffset(int value) {
    }

    /**
     * Strike state with motion cleared. Only spriteIndex 90 gets a new handler bound to the route
     * list.
     */
    public void setRoute(Vector route, byte mode) {
        this.state = 3;
        this.velY = 0;
        this.velX = 0;
        this.stepCounter = 0;
        if (this.spriteIndex == 90) {
            this.behavior = LookupTables.createHandler();
            this.behavior.bindList(route);
        }
    }

    @Override
    public void setJumpState() {
        if (!this.frozen) {
            this.jumpSpeed = -3;
            this.jumpAccel = -5;
        }
    }

    /**
     * stateTimer serves as health with no lower bound, and updatePhysics treats any value at or
     * below 0 as exhausted.
     */
    public final void damage(int amount) {
        this.stateTimer -= amount;
    }

    @Override
    public void setPhase(int value) {
        this.phase = value;
        this.stateTimer = this.phase;
        this.phaseTime = 20;
    }

    @Override
    public final boolean isDragging() {
        return true;
    }

    @Override
    public final boolean isSelected() {
        return this.frozen;
    }
}
