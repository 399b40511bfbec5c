/*
 * Drives and draws a sprite that accompanies the UiComponent passed to its constructor.
 * updatePhysics runs a per-tick state machine: wander near the owner, follow a trail of recorded
 * owner positions, walk straight back, approach a list of targets and apply stored values to them,
 * wait, or step toward the player. paint draws the result. Both read the static spriteCache, keyed
 * by the sprite id as a decimal string, and skip their sprite work when no entry exists. Movement
 * goes through moveToGoal, which steps one axis at a time and records direction2; updateFacing
 * turns that into the facing bytes passed to SpriteData4.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ActorSprite
        extends Monster {
    /**
     * Shared by all instances; a missing key makes paint return early and skips the animation step
     * in updatePhysics.
     */
    public static Hashtable spriteCache;
    /**
     * Wander sub-state used by state 0: 0 is standing and waiting to set off, 1 is walking with
     * moveX/moveY.
     */
    private byte phase;
    private byte lastMode;
    /**
     * Owner position at which the last trail point was recorded; a new point is added once the
     * owner is more than 40 away from it.
     */
    private int lastX;
    private int lastY;
    /**
     * Owner position as read at the end of the previous tick, so checks inside the state machine
     * see a one-tick-old value.
     */
    private int targetX;
    /**
     * Ticks spent paused in state 2; the pause ends on the seventh.
     */
    private int pauseTicks;
    private int targetY;
    /**
     * Ticks since the wander phase last changed; leaving a walk compares it with idleThreshold,
     * starting one compares it with half of it.
     */
    private int idleTimer;
    private int idleThreshold;
    /**
     * Wander velocity, added to the position only while state is 0.
     */
    private int moveX;
    private int moveY;
    /**
     * Centre of the wander area; overwritten with the owner's position at the end of every tick,
     * so it tracks the owner rather than a fixed point.
     */
    private int spawnX;
    private int spawnY;
    /**
     * Wander radius: walking stops when the next step would reach it, and an owner at level 0 more
     * than twice this away (96) sends the sprite back in state 3.
     */
    private int patrolRange;
    private int swayOffset;
    private int lastSwayX;
    /**
     * Step length used when picking a wander velocity; moveToGoal steps by moveSpeed instead.
     */
    private int speed;
    private int spriteId;
    private short sightRange;
    /**
     * Passed to drawEntry; rises in state 2 while isFarFromTarget holds and otherwise falls by 3
     * per tick.
     */
    private short attackTick;
    private short targetMode;
    private byte cycleTick;
    /**
     * Animation row: 0 while standing, 2 while moving; paused state 2 uses row 3 instead.
     */
    private byte lastTick;
    /**
     * Trail of owner positions (Point) followed in state 1; element 0 is the current goal and is
     * removed once within 10 of it.
     */
    private Vector path;
    private Vector targetList;
    private UiComponent target2;
    private boolean attackPause;
    private byte facing;
    private byte facingY;
    private byte animFrame;
    private int goalX;
    private int goalY;
    /**
     * Consecutive state-1 ticks with an empty trail.
     */
    private int retryCount;
    /**
     * Parallel to targetList: amounts[i] is shown over target i and restoreAmounts[i] passed to
     * its setValue, so both must be at least as long as the list.
     */
    private int[] amounts;
    private int[] restoreAmounts;
    /**
     * Frame count of row 3 for the current facing, filled on the first tick that finds sprite
     * data.
     */
    private int frameTotal;

    /**
     * Starts in state 0 at the owner's position. moveSpeed is one less than the owner's width, so
     * width 5 gives 4-pixel steps; idleThreshold is drawn once per instance.
     */
    public ActorSprite(UiComponent component, int spriteId) {
        this.lastSwayX = 6;
        this.path = new Vector();
        this.targetList = new Vector();
        this.facing = 0;
        this.facingY = 0;
        this.frameTotal = 0;
        this.spriteId = spriteId;
        this.target2 = component;
        this.spawnX = component.posX;
        this.spawnY = component.posY;
        this.posX = component.posX;
        this.posY = component.posY;
        this.lastX = component.posX;
        this.lastY = component.posY;
        this.patrolRange = 48;
        this.direction2 = 0;
        this.speed = 4;
        this.moveSpeed = (short) (component.getWidth() - 1);
        this.state = 0;
        this.phase = 0;
        this.lastTick = 0;
        this.sightRange = 30;
        this.idleThreshold = GameAssets.randomBetween(200, 250);
        this.retryLimit = 12;
        this.baseRetries = component.baseRetries;
    }

    public final void setPosition(short x, short y) {
    }

    public final boolean isHidden() {
        return true;
    }

    /**
     * Draws a shadow, then the current frame; any exception, missing cache entry or unloaded image
     * leaves the frame undrawn without error.
     */
    public final void paint(Graphics graphics) {
        try {
            SpriteData4 spriteData;
            if ((spriteData = (SpriteData4) spriteCache.get(new StringBuffer().append(this.spriteId).toString())) == null) {
                return;
            }
            if (spriteData == null) {
                return;
            }
            // Row selection mirrors updatePhysics: a paused state 2 uses row 3, otherwise the row
            // in lastTick.
            byte dir2 = this.lastTick;
            if (this.state == 2 && this.attackPause) {
                dir2 = 3;
            }
            byte[] offsets = spriteData.getEntry(spriteData.getValue(this.animFrame, dir2, this.facing));
            this.isFarFromTarget();
            // The shadow sits at the position shifted by the first two bytes of the frame's entry.
            int shadowX = this.posX + offsets[0];
            int shadowY = this.posY + offsets[1];
            graphics.drawImage(GameAssets.shadowImage, shadowX, shadowY, 0);
            // imageId and frameWidth are filled from the sprite data only while either is still
            // zero.
            if (this.imageId == 0 || this.frameWidth == 0) {
                this.imageId = (byte) spriteData.getBaseX();
                this.frameWidth = spriteData.getWidth();
            }
            CachedImage cachedImage;
            // The sheet image is registered under spriteId plus 8700; drawing stops if it is not
            // loaded.
            if ((cachedImage = ImageRegistry.getSprite((short) (this.spriteId + 8700))) == null || cachedImage.image == null) {
                return;
            }
            spriteData.drawEntry(graphics, spriteData.getValue(this.animFrame, dir2, this.facing), this.posX, this.posY, this.facingY, cachedImage.image, this.attackTick);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * True only when this sprite's data exists and its offset is -5 or less; no position is
     * consulted, so the result is the same every tick for a given sprite id.
     */
    private boolean isFarFromTarget() {
        SpriteData4 spriteData;
        if ((spriteData = (SpriteData4) spriteCache.get(new StringBuffer().append(this.spriteId).toString())) != null && spriteData.offset <= -5) {
            return true;
        }
        return false;
    }

    /**
     * Sets facing from whether the goal lies above the sprite and facingY from direction2; since
     * this runs before moveToGoal, it sees the direction from the previous step or sway. Direction
     * 0 forces facing 0 and 1 forces 1; for 2 and 3 facing keeps the vertical comparison, and
     * facingY ends as 2 only for direction 3.
     */
    private void updateFacing(int n, int n2) {
        this.facing = (byte) (this.posY > n2 ? 1 : 0);
        this.facingY = (byte) (this.posX - n > 0 ? 0 : 2);
        this.facingY = 0;
        if (this.direction2 == 3) {
            this.facingY = 2;
        } else if (this.direction2 != 2) {
            if (this.direction2 == 0) {
                this.facing = 0;
            } else if (this.direction2 == 1) {
                this.facing = 1;
            }
        }
    }

    /**
     * Moves one step of moveSpeed toward goalX/goalY, horizontal first: y only changes once x
     * matches. An axis close enough snaps first (x when the gap is at most moveSpeed, y only when
     * strictly less). From (100, 50) to (103, 80) with moveSpeed 4, x snaps to 103, then y steps
     * to 54 with direction2 0.
     */
    private void moveToGoal() {
        int n2 = Math.abs(this.posX - this.goalX);
        int n3 = Math.abs(this.posY - this.goalY);
        if (n2 <= this.moveSpeed) {
            this.posX = (short) this.goalX;
        }
        if (n3 < this.moveSpeed) {
            this.posY = (short) this.goalY;
        }
        // direction2 codes: 3 is +x, 2 is -x, 1 is -y, 0 is +y.
        if (this.posX < this.goalX) {
            this.posX += this.moveSpeed;
            this.direction2 = 3;
        } else if (this.posX > this.goalX) {
            this.posX -= this.moveSpeed;
            this.direction2 = 2;
        } else if (this.posY > this.goalY) {
            this.posY -= this.moveSpeed;
            this.direction2 = 1;
        } else if (this.posY < this.goalY) {
            this.direction2 = 0;
            this.posY += this.moveSpeed;
        }
        // facing here comes from the wander velocity moveY, not from the goal.
        this.facing = (byte) (this.moveY > 0 ? 1 : 0);
        this.facingY = (byte) (this.moveX > 0 ? 0 : 2);
        this.facingY = 0;
        if (this.direction2 == 3) {
            this.facingY = 2;
        } else if (this.direction2 != 2) {
            if (this.direction2 == 0) {
                this.facing = 0;
            } else if (this.direction2 == 1) {
                this.facing = 1;
            }
        }
        // sway side to side while the target is in one of the first two heights
        if (this.state != 3 && (this.target2.getHeight() == 1 || this.target2.getHeight() == 0)) {
            // The sway overrides direction2, so the next updateFacing sees the sway direction
            // rather than the step just taken.
            this.swayOffset += this.lastSwayX;
            if (this.lastSwayX > 0) {
                this.direction2 = 3;
            }
            if (this.lastSwayX < 0) {
                this.direction2 = 2;
            }
            // Flips when the next step would reach 48 or pass -48; from 0 with a step of 6 the
            // offset climbs to 42, turns, and falls to -48 before turning again.
            if (this.swayOffset + this.lastSwayX >= 48 && this.lastSwayX > 0 || this.swayOffset + this.lastSwayX < -48 && this.lastSwayX < 0) {
                this.lastSwayX = -this.lastSwayX;
            }
        }
    }

    /**
     * Switches to state 2; the lists are kept by reference, and targetMode is later passed to each
     * target's configure.
     */
    public final void updateList(Vector vector, byte by, short direction, int[] nArray, int[] nArray2) {
        this.state = 2;
        this.targetList = vector;
        this.targetMode = direction;
        this.amounts = nArray;
        this.restoreAmounts = nArray2;
    }

    /**
     * Runs the current state, decays attackTick, applies wander velocity, steps the animation,
     * drops a reached trail point and re-reads the owner's position. An exception ends the tick
     * where it was thrown, leaving later steps undone.
     */
    public final void updatePhysics() {
        try {
            // Nothing in this class clears tileType once set.
            if (this.target2 == null || this.target2 != null && this.target2.tileType) {
                this.tileType = true;
            }
            switch (this.state) {
                case 0: {
                    this.speed = 1;
                    // Walking stops on timeout, when randomBelow(16) returns 0, or when the next
                    // step would be patrolRange or more from the owner.
                    if (this.phase == 1) {
                        if (this.idleTimer > this.idleThreshold || GameAssets.randomBelow(16) == 0 || Trig.proximity(this.posX + this.moveX, this.posY + this.moveY, this.spawnX, this.spawnY) >= this.patrolRange) {
                            this.idleTimer = 0;
                            this.phase = 0;
                            this.lastTick = 0;
                            this.moveX = 0;
                            this.moveY = 0;
                        }
                    } else if (this.phase == 0) {
                        this.moveX = 0;
                        this.moveY = 0;
                        if (this.idleTimer > this.idleThreshold / 2 || GameAssets.randomBelow(12) == 0) {
                            this.idleTimer = 0;
                            this.phase = 1;
                            this.lastTick = 2;
                            // The random direction only picks which axis gets n and which gets the
                            // non-zero jitter; a jitter beyond ±1 lowers n, so with speed 1,
                            // direction 2 and jitter -2 give moveX 0, moveY -2.
                            this.direction2 = (short) GameAssets.randomBelow(4);
                            int n = this.speed;
                            int jitter;
                            if (Trig.abs(jitter = GameAssets.randomNonZero(3)) > 1) {
                                --n;
                            }
                            switch (this.direction2) {
                                case 0: {
                                    this.moveY = n;
                                    this.moveX = jitter;
                                    break;
                                }
                                case 1: {
                                    this.moveY = -n;
                                    this.moveX = jitter;
                                    break;
                                }
                                case 2: {
                                    this.moveY = jitter;
                                    this.moveX = -n;
                                    break;
                                }
                                case 3: {
                                    this.moveY = jitter;
                                    this.moveX = n;
                                    break;
                                }
                                default:
                                    break;
                            }
                            // A purely vertical velocity can be cancelled on a further random
                            // roll, returning to standing.
                            if (this.moveX == 0 && GameAssets.randomBelow(3) == 0) {
                                this.idleTimer = 0;
                                this.phase = 0;
                                this.moveX = 0;
                                this.moveY = 0;
                                this.lastTick = 0;
                            }
                            // direction2 is then reduced to horizontal only; zero moveX counts as
                            // leftward.
                            if (this.moveX > 0) {
                                this.direction2 = 3;
                            } else {
                                this.direction2 = 2;
                            }
                            this.facing = (byte) (this.moveY > 0 ? 1 : 0);
                            this.facingY = (byte) (this.moveX > 0 ? 0 : 2);
                            this.facingY = 0;
                            if (this.direction2 == 3) {
                                this.facingY = 2;
                            } else if (this.direction2 != 2) {
                                if (this.direction2 == 0) {
                                    this.facing = 0;
                                } else if (this.direction2 == 1) {
                                    this.facing = 1;
                                }
                            }
                            if (this.phase == 1) {
                                this.lastTick = 2;
                            }
                        }
                    }
                    if (this.target2 != null) {
                        // At level 1 a gap over 40 starts trail following; at level 0 a gap over
                        // 96 sends the sprite straight back.
                        if (this.target2.getLevel() == 1 && Trig.proximity(this.posX, this.posY, this.targetX, this.targetY) > 40) {
                            this.state = 1;
                        }
                        if (this.target2.getLevel() == 0 && Trig.proximity(this.posX, this.posY, this.targetX, this.targetY) > this.patrolRange << 1) {
                            this.state = 3;
                        }
                        break;
                    }
                    // Without an owner, being 41 to 79 from the player plus a random roll starts
                    // state 6.
                    int n = Trig.proximity(this.posX, this.posY, MainCanvas.gameScreen.player.posX, MainCanvas.gameScreen.player.posY);
                    if (n < 80 && n > 40 && GameAssets.randomBelow(6) == 0) {
                        this.state = 6;
                    }
                    break;
                }
                case 1: {
                    this.lastTick = 2;
                    this.speed = this.target2.getWidth();
                    this.phase = 1;
                    // After 21 consecutive empty-trail ticks the sprite returns to wandering.
                    if (this.path.size() <= 0) {
                        ++this.retryCount;
                        if (this.retryCount > 20) {
                            this.retryCount = 0;
                            this.state = 0;
                        }
                    } else {
                        this.retryCount = 0;
                    }
                    // A trail point is recorded only after the owner moves more than 40 from the
                    // last one; otherwise being within 40 of the owner clears the trail and waits
                    // in state 4.
                    if (Trig.proximity(this.lastX, this.lastY, this.targetX, this.targetY) > 40) {
                        Point point2 = new Point(this.targetX, this.targetY);
                        this.lastX = this.targetX;
                        this.lastY = this.targetY;
                        this.path.addElement(point2);
                    } else if (Trig.proximity(this.posX, this.posY, this.spawnX, this.spawnY) < 40) {
                        this.path.removeAllElements();
                        this.state = 4;
                    }
                    if (this.path.size() > 0 && this.path.elementAt(0) != null) {
                        this.goalX = ((Point) this.path.elementAt(0)).x;
                        this.goalY = ((Point) this.path.elementAt(0)).y;
                        this.updateFacing(this.goalX, this.goalY);
                        this.moveToGoal();
                    }
                    break;
                }
                case 2: {
                    if (this.targetList != null && this.targetList.size() > 0) {
                        UiComponent entity;
                        if ((entity = (UiComponent) this.targetList.elementAt(0)) == null) {
                            this.state = 1;
                            break;
                        }
                        // Distance is taken from the position offset by moveSpeed on both axes;
                        // approach continues while that exceeds sightRange (30), the target's
                        // count is positive and no pause has begun, and anything else starts the
                        // pause.
                        if (Trig.proximity(this.posX + this.moveSpeed, this.posY + this.moveSpeed, entity.posX, entity.posY) > this.sightRange && !this.attackPause && entity.getCount() > 0) {
                            this.goalX = entity.posX;
                            this.goalY = entity.posY;
                            this.updateFacing(this.goalX, this.goalY);
                            this.moveToGoal();
                            this.lastTick = 2;
                            if (this.attackTick < 40 && this.isFarFromTarget()) {
                                this.attackTick++;
                            }
                        } else {
                            this.attackPause = true;
                        }
                        if (this.attackPause) {
                            // During the pause attackTick jumps by 10 while below 50, so it can
                            // end between 50 and 59.
                            if (this.attackTick < 50 && this.isFarFromTarget()) {
                                this.attackTick += 10;
                            }
                            // Only when the seven-tick pause ends are the amounts shown and
                            // applied, once, to each non-null target, before waiting in state 4.
                            this.pauseTicks++;
                            if (this.pauseTicks > 6) {
                                this.pauseTicks = 0;
                                this.attackPause = false;
                                this.state = 4;
                                for (int i = 0; i < this.targetList.size(); ++i) {
                                    UiComponent entity2;
                                    if ((entity2 = (UiComponent) this.targetList.elementAt(i)) != null) {
                                        MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(String.valueOf(this.amounts[i])).toString(), 0, entity2.posX, entity2.posY - 15, 1, -2);
                                        entity2.setValue(this.restoreAmounts[i]);
                                        entity2.configure(this.targetMode, entity2.posX, entity2.posY, 0L, false, false, false, 0, (byte) 0, (byte) 0);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // An empty or missing list still pauses seven ticks before state 4, applying
                    // nothing.
                    this.pauseTicks++;
                    this.attackPause = true;
                    if (this.pauseTicks > 6) {
                        this.pauseTicks = 0;
                        this.attackPause = false;
                        this.state = 4;
                    }
                    break;
                }
                case 3: {
                    // Sway is skipped in this state; it returns to wandering within 40 of the
                    // owner unless the owner is at level 2.
                    this.speed = this.target2.getWidth();
                    this.goalX = this.target2.posX;
                    this.goalY = this.target2.posY;
                    this.updateFacing(this.goalX, this.goalY);
                    this.moveToGoal();
                    if (Trig.proximity(this.posX, this.posY, this.spawnX, this.spawnY) < 40 && this.target2.getLevel() != 2) {
                        this.state = 0;
                    }
                    this.lastTick = 2;
                    break;
                }
                case 4: {
                    this.lastTick = 0;
                    this.moveX = 0;
                    this.moveY = 0;
                    // phase 1 with zero velocity makes a later state 0 run its walking branch,
                    // which drops to standing once a stop condition holds.
                    this.phase = 1;
                    if (this.target2 != null) {
                        // Level 0 resumes wandering at once; level 1 resumes following only once
                        // more than 40 from the owner; any other level keeps waiting.
                        if (this.target2.getLevel() == 0) {
                            this.path.removeAllElements();
                            this.state = 0;
                            break;
                        }
                        if (this.target2.getLevel() == 1 && Trig.proximity(this.posX, this.posY, this.spawnX, this.spawnY) > 40) {
                            this.path.removeAllElements();
                            this.state = 1;
                        }
                    }
                    break;
                }
                case 6: {
                    this.speed = 3;
                    // State 6 lasts one tick: it sets state 1 before stepping toward the player,
                    // then falls back to 0 if within 40.
                    this.state = 1;
                    this.goalX = MainCanvas.gameScreen.player.posX;
                    this.goalY = MainCanvas.gameScreen.player.posY;
                    this.moveToGoal();
                    if (Trig.proximity(this.posX, this.posY, this.goalX, this.goalY) < 40) {
                        this.state = 0;
                    }
                    break;
                }
                default:
                    break;
            }
            // Outside the pause attackTick decays by 3 per tick, clamped at 0, so 40 empties in 14
            // ticks.
            if (!this.attackPause && this.attackTick > 0) {
                this.attackTick -= 3;
                if (this.attackTick < 0) {
                    this.attackTick = 0;
                }
            }
            if (MainCanvas.frameCount % 2 == 0) {
                // cycleTick counts 0 to 2, advancing on even frame counts.
                this.cycleTick = (byte) ((this.cycleTick + 1) % 3);
            }
            // Outside wandering, movement comes only from moveToGoal, so leftover wander velocity
            // must not be added.
            if (this.state == 0) {
                this.posX += this.moveX;
                this.posY += this.moveY;
            }
            SpriteData4 spriteData;
            if ((spriteData = (SpriteData4) spriteCache.get(new StringBuffer().append(this.spriteId).toString())) != null) {
                byte dir = this.lastTick;
                if (this.state == 2 && this.attackPause) {
                    dir = 3;
                }
                // Wrapping by the current row's length keeps the index valid after a row or facing
                // change.
                this.animFrame = (byte) ((this.animFrame + 1) % spriteData.getRegion(dir, this.facing).data.length);
                if (this.frameTotal == 0) {
                    this.frameTotal = spriteData.getRegion(3, this.facing).data.length;
                }
            }
            if (this.target2 != null) {
                // Points are popped against the goal set this tick; the owner position is read
                // afterwards, so next tick's checks use it.
                if (Trig.proximity(this.posX, this.posY, this.goalX, this.goalY) <= 10 && this.path.size() > 0) {
                    this.path.removeElementAt(0);
                }
                this.spawnX = this.target2.posX;
                this.spawnY = this.target2.posY;
                this.targetX = this.target2.posX;
                this.targetY = this.target2.posY;
            }
            ++this.idleTimer;
            if (this.state != this.lastMode) {
                this.lastMode = (byte) this.state;
            }
        } catch (Exception exception) {
        }
    }

    static {
        byte[] bs = new byte[6];
        bs[0] = 2;
        bs[1] = 1;
        bs[3] = 2;
        bs[5] = 1;
        // The cache starts empty; entries must be put under the decimal sprite id before any
        // instance draws or animates.
        spriteCache = new Hashtable();
    }
}
