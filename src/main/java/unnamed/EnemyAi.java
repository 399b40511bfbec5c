/*
 * Controls and draws one non-player actor. updatePhysics runs once per tick as a state machine
 * over the inherited state field: 0 waits and then wanders, 2, 6 and 7 move, 3 attacks a queued
 * list of actors, 4 plays once, 5 removes the actor and 8 waits to respawn. paint draws the frame
 * chosen by tileY and state. Sprite data is looked up in GameAssets.messageBoxes by spriteIndex
 * and requested from the server until it arrives; until then frames stays empty and nothing is
 * drawn. setRoute fills the target list and enters state 3, after which tileY decides when effects
 * fire (seven frames before the end of the animation) and when the attack ends (on the last
 * frame). aimAt, setDestination and updateFacing share tableIndex and facingRow, which pick the
 * frame table and row that paint uses.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EnemyAi extends Wanderer
{
    /**
     * Frame tables loaded from the sprite's message box. paint draws element tableIndex, but
     * updatePhysics takes the animation length from element 0 alone. While this is empty the
     * sprite is treated as not yet loaded.
     */
    private Vector frames = new Vector();
    /**
     * Actors the current attack still has to hit. setRoute stores the caller's Vector itself, so
     * removals made here also shrink the caller's list.
     */
    private Vector pending = new Vector();
    /**
     * Copied from the constructor index. It is only read to keep kinds 95 to 112 out of the
     * directional line attack.
     */
    private short kind;
    /**
     * Which element of frames paint draws. It is set by aimAt, setDestination and updateFacing.
     */
    private byte tableIndex = 0;

    /**
     * Row argument for drawAnimation. It is 2 when the actor faces or aims right, and 0 otherwise.
     */
    private byte facingRow = 0;
    /**
     * Start offsets for the eight-shot volley, indexed by direction 0 to 3.
     */
    private byte[] xOffsets = new byte[] { -2, 2, -8, 8 };
    private byte[] yOffsets = new byte[] { -10, -30, -10, -10 };
    /**
     * Per-shot offsets for the volley, indexed by shot number. The loops read only entries 0 to 7:
     * for example, shot 1 is shifted by (20, 0) and shot 3 by (0, 20).
     */
    private byte[] xSpread = new byte[] { 0, 20, 20, 0, 0, 20, 20, 20, 20 };
    private byte[] ySpread = new byte[] { 0, 0, 0, 20, 20, 20, 20, 20, 20 };
    /**
     * Attack style given to setRoute. Values 0 to 2 choose among the per-sprite branches in state
     * 3, and values above 2 choose the extended switch.
     */
    private byte routeMode;
    /**
     * Value passed to queueEffect while forced is on. It is set through moveTowards(int) or
     * setSpeed and truncated to a short.
     */
    private short speed = -1;
    private byte offsetX = 0;
    /**
     * When true, the attack sends queueEffect to all pending actors at once and skips the extended
     * modes.
     */
    private boolean forced = false;

    /**
     * Starts idle, facing a random direction, with a random wait of 10 to 20 ticks. The index sets
     * kind and also picks the message box used to preload frames.
     */
    public EnemyAi(int index)
    {
        this.launched = false;
        this.direction = (byte)Actor.random.nextInt(4);
        this.idleLimit = GameAssets.randomBetween(10, 20);
        this.state = 0;
        this.idleTicks = 0;
        this.velY = 0;
        this.velX = 0;
        this.stepCounter = 0;
        this.kind = (short)index;
        // If that box has not arrived yet, frames stays empty and updatePhysics later retries
        // loading through spriteIndex.
        if (GameAssets.messageBoxes[index] != null)
            this.frames = GameAssets.messageBoxes[index].loadFrames();
    }

    /**
     * Draws in three layers: outgoing effect sprites first, then this actor's own frame, then
     * incoming sprites on top. The order decides which effects cover the actor.
     */
    public final void paint(Graphics g)
    {
        if (this.frames.size() == 0)
            return;
        SpriteData3 table = (SpriteData3)this.frames.elementAt((int)this.tableIndex);
        if (table != null)
        {
            // draw outgoing sprites
            if (this.outgoing != null)
            {
                for (int i = 0; i < this.outgoing.size(); i++)
                {
                    ((SpriteAnimation)this.outgoing.elementAt(i)).drawAt(g, this.posX, this.posY);
                }
            }

            // getTableEntry picks frame tileY from the table for the current state. facingRow
            // selects the row, and tableIndex selects both the table and the box image.
            table.drawAnimation(g, table.getTableEntry((int)this.tileY, this.state), this.posX, this.posY,
                                this.facingRow, GameAssets.messageBoxes[(int)this.spriteIndex].getImage(this.tableIndex));

            // draw incoming sprites
            if (this.incoming != null)
            {
                for (int i = 0; i < this.incoming.size(); i++)
                {
                    ((SpriteAnimation)this.incoming.elementAt(i)).drawAt(g, this.posX, this.posY);
                }
            }
        }
    }

    public final void paintAt(Graphics g, int x, int y) {}

    public final void paintTooltip(Graphics g)
    {
        super.paintTooltip(g);
    }

    /**
     * Turns toward an actor before an attack fires. The call is skipped when the sprite box is
     * missing or has kind 4, so those sprites keep their facing.
     */
    private void aimAt(Actor that)
    {
        if ((GameAssets.messageBoxes[(int)this.spriteIndex] == null) || (GameAssets.messageBoxes[(int)this.spriteIndex].kind == 4))
            return;

        // Screen y grows downward. A target above (smaller posY) gives table 1, and one level with
        // or below the actor gives table 0. A target strictly to the left gives row 0; otherwise
        // the row is 2.
        this.tableIndex = (byte)(this.posY > that.posY ? 1 : 0);
        this.facingRow = (byte)((this.posX - that.posX) > 0 ? 0 : 2);
        this.direction = Trig.directionOf(this, that);

        // When there are more than two frame tables, updateFacing replaces these rough choices
        // based on direction.
        this.updateFacing();
    }

    /**
     * One tick, in this order: animation, sync, sprite loading, timers, the state machine, then
     * expiry and target clearing. An empty target list in state 3 returns early and skips those
     * last two checks.
     */
    public final void updatePhysics()
    {
        this.clearFinishedEffects();
        SpriteData3 table = null;
        if (this.frames.size() > 0)
        {
            // Element 0 sets the frame count no matter which table is drawn.
            table = (SpriteData3)this.frames.elementAt(0);
            // advance to next frame, looping around
            this.tileY = (byte)((this.tileY + 1) % table.getTable(this.state).data.length);
            // An actor with stateTimer at or below 0, or one marked reachedTarget, moves to the
            // respawn wait of state 8. A moveDelay of -1 keeps it out of that state for good.
            if (((this.reachedTarget) || (this.stateTimer <= 0)) && (this.moveDelay != -1) && (this.state != 8))
            {
                this.state = 8;
            }
        }
        else if (GameAssets.messageBoxes[(int)this.spriteIndex] != null)
        {
            // Frames are only loaded here while none exist yet. Once the list is filled, this
            // method never reloads it.
            this.frames = GameAssets.messageBoxes[(int)this.spriteIndex].loadFrames();
        }

        // periodically send a sync request for this actor
        if ((!this.networked) && ((System.currentTimeMillis() - this.lastSyncTime) > 15000L))
        {
            // The time is stamped before the request is sent, so requests go out at most once
            // every 15 seconds; a sync at 0 ms allows the next one after 15000 ms.
            this.lastSyncTime = System.currentTimeMillis();
            MainCanvas.gameScreen.chatClient.sendSync(this.chatId);
        }
        // load message box data if not already loaded
        if (GameAssets.messageBoxes != null)
        {
            if (GameAssets.messageBoxes[(int)this.spriteIndex] == null)
            {
                // While the box is missing, the actor asks the server for it by spriteIndex and
                // then waits 10 seconds before asking again.
                if ((!this.spriteLoaded) && (System.currentTimeMillis() > this.retryAt))
                {
                    this.spriteLoaded = false;
                    PacketSender.getInstance().sendShortValue(0, this.spriteIndex);
                    this.retryAt = (System.currentTimeMillis() + 10000L);
                }
            }
            else
            {
                // Once the box has arrived, it is applied a single time: its extra and scale
                // become stepSize and moveSpeed. The spriteLoaded flag stops this from repeating
                // every tick.
                if (!this.spriteLoaded)
                {
                    this.setSpriteIndex(this.spriteIndex);
                    this.spriteLoaded = true;
                    this.stepSize = GameAssets.messageBoxes[(int)this.spriteIndex].extra;
                    this.moveSpeed = GameAssets.messageBoxes[(int)this.spriteIndex].scale;
                    if (GameAssets.messageBoxes[(int)this.spriteIndex].image == null)
                        GameAssets.messageBoxes[(int)this.spriteIndex].requestLoad();
                }
            }
        }

        // clear stun
        if ((this.isDelayed) && (System.currentTimeMillis() > this.delayEnd))
            this.isDelayed = false;

        this.resetState();

        // count down the hit timer and clamp hp when it runs out
        if (this.phaseTime > 0)
        {
            // phaseTime counts down in ticks. Only the tick that takes it from 1 to 0 applies
            // phase as a new ceiling for stateTimer.
            this.phaseTime -= 1;
            if (this.phaseTime == 0)
            {
                if (this.phase < 0)
                    this.phase = 0;
                // This check can only lower stateTimer, and a phase of 0 always sets it to 0. For
                // example, stateTimer 30 with phase 12 becomes 12, while stateTimer 5 with phase
                // 12 stays 5. When stateTimer reaches 0, the actor switches to state 4.
                if ((this.stateTimer > this.phase) || (this.phase == 0))
                    this.stateTimer = this.phase;
                if (this.stateTimer == 0)
                    this.state = 4;
            }
        }

        this.onIdle();
        switch (this.state)
        {
            case 0:
                // A wander starts only after idleLimit ticks, and never while a follow target is
                // set.
                this.idleTicks += 1;
                // pick a random direction once idle long enough

                if ((this.idleTicks <= this.idleLimit) || (this.followTargetId != -1))
                    break;
                // These are the left, right, top and bottom edges of a square of half-width
                // wanderRadius around the spawn point.
                short i = (short)(this.spawnX - this.wanderRadius);
                short j = (short)(this.spawnX + this.wanderRadius);
                short k = (short)(this.spawnY - this.wanderRadius);
                short l = (short)(this.spawnY + this.wanderRadius);
                byte newDirection = (byte)Actor.random.nextInt(4);
                // prevent moving in the same direction as last direction
                if ((this.lastDirection != -100) && (this.lastDirection == newDirection))
                {
                    // A repeat of lastDirection is turned into its opposite: 2 and 3 swap, and 0
                    // and 1 swap. The value -100 means there is no previous direction.
                    if (newDirection == 2)
                        newDirection = 3;
                    else if (newDirection == 3)
                        newDirection = 2;
                    else if (newDirection == 1)
                        newDirection = 0;
                    else if (newDirection == 0)
                        newDirection = 1;
                }
                // set dx/dy for direction
                if (newDirection == 2)
                {
                    // Direction 2 moves left, 3 right, 1 up and 0 down, each by stepSize. Within
                    // 32 pixels of the matching edge the move is reversed. For example, spawnX 100
                    // and radius 50 give a left edge at 50; at posX 70 the gap is 20, so the actor
                    // heads right instead.
                    this.velX = (byte)-this.stepSize;
                    this.dy = 0;
                    // if we are too close to the home bounds, change direction
                    if (Math.abs(this.posX - (int)i) < 32)
                    {
                        newDirection = 3;
                        this.velX = (byte)this.stepSize;
                    }
                }
                else if (newDirection == 3)
                {
                    this.velX = (byte)this.stepSize;
                    this.dy = 0;

                    if (Math.abs(this.posX - (int)j) < 32)
                    {
                        newDirection = 2;
                        this.velX = (byte)-this.stepSize;
                    }
                }
                else if (newDirection == 1)
                {
                    this.velX = 0;
                    this.dy = (byte)-this.stepSize;
                    if (Math.abs(this.posY - (int)k) < 32)
                    {
                        newDirection = 0;
                        this.dy = (byte)this.stepSize;
                    }
                }
                else if (newDirection == 0)
                {
                    this.velX = 0;
                    this.dy = (byte)this.stepSize;
                    if (Math.abs(this.posY - (int)l) < 32)
                    {
                        newDirection = 1;
                        this.dy = (byte)-this.stepSize;
                    }
                }
                // Stores the direction, which may have been reversed, and enters state 2 to start
                // the move. idleTicks restarts for the next pause.
                this.direction = newDirection;
                this.state = 2;
                this.idleTicks = 0;
                break;
            case 2:
            case 6:
            case 7:
                // If canMove refuses, the state is kept and the move is tried again on the next
                // tick.
                if (!this.canMove())
                    break;
                // A follow target comes first. Without one, state 7 returns to the spawn point,
                // state 2 moves toward the target point, and state 6 chases the target actor.
                if (this.followTargetId > -1)
                {
                    this.moveTowardTarget();
                }
                else if (this.state == 7)
                {
                    this.moveTowards(this.spawnX, this.spawnY);
                }
                else if (this.state == 2)
                {
                    this.moveTowardTarget();
                }
                // without a target go idle, otherwise follow it
                else
                {
                    // State 6 drops back to idle when there is no target. Otherwise it heads for
                    // the target's position shifted by super.offsetX and super.offsetY. Those are
                    // inherited fields; this class's own byte offsetX hides that name and is used
                    // only by queueEffect.
                    if (this.target == null)
                    {
                        this.velY = 0;
                        this.velX = 0;
                        this.stepCounter = 0;
                        this.state = 0;
                        this.idleLimit = GameAssets.randomBetween(10, 20);
                        this.dy = 0;
                        this.velX = 0;
                        // Recording the last direction makes the next wander choose a different
                        // one.
                        this.lastDirection = this.direction;
                        break;
                    }
                    // cancel movement if within range
                    if ((this.target != null) && (Math.abs(this.posX - this.target.posX) <= this.chaseRange) &&
                         (Math.abs(this.posY - this.target.posY) <= this.chaseRange))
                    {
                        // The range test is a square, not a circle: both axis gaps must be within
                        // chaseRange. The actor then stops but stays in state 6.
                        this.dy = 0;
                        this.velX = 0;
                        break;
                    }
                    // move towards the target
                    this.moveTowards(this.target.posX + super.offsetX,
                                     this.target.posY + super.offsetY);
                }
                break;
            case 3:
                // An attack with no targets ends at once. The return also skips the expiry and
                // target-clearing checks for this tick.
                if (this.pending.size() == 0)
                {
                    this.state = 0;
                    return;
                }

                if (table != null)
                {
                    // forced mode, set via setOffsetY
                    if (this.forced)
                    {
                        // Forced mode fires seven frames before the end of the animation. It sends
                        // queueEffect to every pending actor with speed, the constant 5000L and
                        // offsetX, then clears the list. On the next tick the list is empty, so
                        // the check at the top of this case returns the actor to idle.
                        if (this.pending.size() > 0)
                        {
                            if (this.tileY == (table.getTable(this.state).data.length - 7))
                            {
                                Actor that;
                                // queue an effect on every target, then clear them
                                for (int n = 0; n < this.pending.size(); n++)
                                {
                                    GameScreen2.queueEffect(that = (Actor)this.pending.elementAt(n),
                                                            this.speed, 5000L, 1, that.ticks, this.offsetX);
                                }
                                this.pending.removeAllElements();
                            }
                            if ((this.pending.size() == 0) &&
                                (this.tileY == (table.getTable(this.state).data.length - 1)))
                            {
                                this.state = 0;
                            }
                        }
                    }
                    else if (this.spriteIndex == 117)
                    {
                        // Sprite 117 handles one target per animation loop. It turns to the first
                        // target and fires at frame length-7: a wave in mode 1, or markers over
                        // the whole list otherwise. It then drops that target; on a 12-frame table
                        // this happens at frame 5.
                        if (this.pending.size() > 0)
                        {
                            Actor that = (Actor)this.pending.elementAt(0);
                            this.aimAt(that);
                            if (this.tileY == (table.getTable(this.state).data.length - 7))
                            {
                                if (this.routeMode == 1)
                                {
                                    GameScreen2.addWave(7, this, that, this.posX, this.posY, that.ticks, (byte)0, 18);
                                }
                                else
                                {
                                    GameScreen2.addMarkers(this.posX, this.posY, this.pending);
                                }
                                this.pending.removeElementAt(0);
                            }
                        }
                        // The attack ends only on the last frame once no targets remain, so the
                        // final animation always plays to its end.
                        if ((this.pending.size() == 0) &&
                            (this.tileY == (table.getTable(this.state).data.length - 1)))
                        {
                            this.state = 0;
                        }
                    }
                    else if (this.spriteIndex == 116)
                    {
                        if (this.pending.size() > 0)
                        {
                            // Sprite 116 also takes one target per loop and resets it before
                            // firing. Mode 1 fires one shot, mode 0 an eight-shot volley, and any
                            // other mode places a FloatingLabel on the target.
                            Actor that = (Actor)this.pending.elementAt(0);
                            this.aimAt(that);
                            if (this.tileY == (table.getTable(this.state).data.length - 7))
                            {
                                that.resetState();
                                if (this.routeMode == 1)
                                {
                                    GameScreen2.addShot(9, this, that, this.posX,  this.posY, that.ticks, (byte)0);
                                }
                                else if (this.routeMode == 0)
                                {
                                    for (int n = 0; n < 8; n++)
                                    {
                                        // Each volley shot starts at the direction's offset plus
                                        // spread n. For direction 3 and n 1 that is (posX+8+20,
                                        // posY-10+0) = (posX+28, posY-10). The shot's frame comes
                                        // from FrameAnimator.frameTable[direction][n].
                                        GameScreen2.addTimedShot(10, this, that,
                                                                 this.posX + (int)this.xOffsets[(int)this.direction] +
                                                                 (int)this.xSpread[n],
                                                                 this.posY + (int)this.yOffsets[(int)this.direction] +
                                                                 (int)this.ySpread[n],
                                                                 that.ticks, (byte)0,
                                                                 FrameAnimator.frameTable[(int)this.direction][n]);
                                    }
                                }
                                else
                                {
                                    FloatingLabel eb = new FloatingLabel(that.posX, that.posY, that.ticks);
                                    EffectList.pendingEffects.addElement(eb);
                                }
                                this.pending.removeElementAt(0);
                            }
                        }
                        if ((this.pending.size() == 0) && (this.tileY == (table.getTable(this.state).data.length - 1)))
                        {
                            this.state = 0;
                        }
                    }
                    else if (!((this.kind >= 95) && (this.kind <= 112)) &&
                             ((this.routeMode == 0) || (this.routeMode == 2)))
                    {
                        this.aimAt((Actor)this.pending.elementAt(0));
                        if ((this.tileY == (table.getTable(this.state).data.length - 7)) && (this.direction != 2))
                        {
                            if (this.direction == 3)
                            {
                                GameScreen2.addLines(this.posX + 50, this.posY, this.pending);
                            }
                            else if (this.direction == 1)
                            {
                                GameScreen2.addLines(this.posX, this.posY - 50, this.pending);
                            }
                            else if (this.direction == 0)
                            {
                                GameScreen2.addLines(this.posX, this.posY + 50, this.pending);
                            }
                        }
                        if (this.tileY == (table.getTable(this.state).data.length - 1))
                        {
                            this.state = 0;
                        }
                    }
                    else if (this.routeMode == 1)
                    {
                        // In mode 1, the remaining sprites fire one wave per loop from 15 pixels
                        // above: type 14 for sprite 115, type 13 for the others.
                        if (this.pending.size() > 0)
                        {
                            Actor that = (Actor)this.pending.elementAt(0);
                            this.aimAt(that);
                            if (this.tileY == (table.getTable(this.state).data.length - 7))
                            {
                                that.resetState();
                                if (this.spriteIndex == 115)
                                {
                                    GameScreen2.addWave(14, this, that, this.posX, this.posY - 15,
                                                        that.ticks, (byte)0, 14);
                                }
                                else
                                {
                                    GameScreen2.addWave(13, this, that, this.posX, this.posY - 15,
                                                        that.ticks, (byte)0, 13);
                                }
                                this.pending.removeElementAt(0);
                            }
                        }
                        if ((this.pending.size() == 0) &&
                            (this.tileY == (table.getTable(this.state).data.length - 1)))
                        {
                            this.state = 0;
                        }
                    }

                    // extended attack modes (route mode above 2)
                    int attackDirection = (int)this.routeMode;
                    SpriteData3 table_ = table;

                    // The extended modes run after the branch chain above and independently of it,
                    // on every tick with forced off and targets left. Mode 3 and unlisted values
                    // wait for frame length-7, as the line attack does. Modes 4 to 12 fire on the
                    // tick they are reached, with no frame check.
                    if ((!this.forced) && (this.pending.size() > 0) && (attackDirection > 2))
                    {
                        Actor that = (Actor)this.pending.elementAt(0);
                        int n;
                        this.aimAt(that);

                        switch (attackDirection)
                        {
                            case 3:
                                if ((this.tileY == (table_.getTable(this.state).data.length - 7)) &&
                                    (this.direction != 2))
                                {
                                    if (this.direction == 3)
                                    {
                                        GameScreen2.addLines(this.posX + 50, this.posY, this.pending);
                                    }
                                    else if (this.direction == 1)
                                    {
                                        GameScreen2.addLines(this.posX, this.posY - 50, this.pending);
                                    }
                                    else if (this.direction == 0)
                                    {
                                        GameScreen2.addLines(this.posX, this.posY + 50, this.pending);
                                    }
                                }
                                if (this.tileY != (table_.getTable(this.state).data.length - 1))
                                    break;
                                this.state = 0;
                                break;
                            case 4:
                                // Modes 4 to 8 act only on the first target, or fire once for the
                                // whole list.
                                GameScreen2.addShot(9, this, that, this.posX, this.posY, that.ticks, (byte)0);
                                break;
                            case 5:
                                FloatingLabel eb = new FloatingLabel(that.posX, that.posY, that.ticks);
                                EffectList.pendingEffects.addElement(eb);
                                break;
                            case 6:
                                for (n = 0; n < 8; n++)
                                {
                                    GameScreen2.addTimedShot(10, this, that,
                                                             this.posX + (int)this.xOffsets[(int)this.direction] +
                                                             (int)this.xSpread[n],
                                                             this.posY + (int)this.yOffsets[(int)this.direction] +
                                                             (int)this.ySpread[n],
                                                             that.ticks, (byte)0,
                                                             FrameAnimator.frameTable[(int)this.direction][n]);
                                }
                                break;
                            case 7:
                                GameScreen2.addWave(7, this, that, this.posX, this.posY, that.ticks, (byte)0, 18);
                                break;
                            case 8:
                                GameScreen2.addMarkers(this.posX, this.posY, this.pending);
                                break;
                            case 9:
                                HomingSprite lg;

                                // Modes 9 to 12 handle every pending target in one pass.
                                for (n = 0; n < this.pending.size(); n++)
                                {
                                    that = (Actor)this.pending.elementAt(n);
                                    lg = new HomingSprite(that.posX, that.posY, that.ticks);
                                    EffectList.pendingEffects.addElement(lg);
                                }
                                break;
                            case 10:
                                for (n = 0; n < this.pending.size(); n++)
                                {
                                    Actor each = (Actor)this.pending.elementAt(n);
                                    // Each target gets three waves from points to the left of and
                                    // above the actor, and is then put into its land state.
                                    GameScreen2.addWave(7, this, each, this.posX - 20, this.posY - 50,
                                                        each.ticks, (byte)2, 8);
                                    GameScreen2.addWave(7, this, each, this.posX, this.posY - 30,
                                                        each.ticks, (byte)2, 8);
                                    GameScreen2.addWave(7, this, each, this.posX - 20, this.posY - 10,
                                                        each.ticks, (byte)2, 8);
                                    each.setLandState();
                                }
                                break;
                            case 11:
                                for (n = 0; n < this.pending.size(); n++)
                                {
                                    GameScreen2.addLink(this, (Actor)this.pending.elementAt(n), 30);
                                }
                                break;
                            case 12:
                                for (n = 0; n < this.pending.size(); n++)
                                {
                                    that = (Actor)this.pending.elementAt(n);
                                    ProjectileTrail projectileTrail;
                                    // Each trail gets n << 2 as its last argument, so successive
                                    // targets receive 0, 4, 8 and so on.
                                    EffectList.addPendingEffect(projectileTrail = new ProjectileTrail(this.posX, this.posY,
                                                                                                      that.posX, that.posY,
                                                                                                      that, n << 2));
                                }
                                break;
                            default:
                                if ((this.tileY == (table_.getTable(this.state).data.length - 7)) &&
                                    (this.direction != 2))
                                {
                                    if (this.direction == 3)
                                    {
                                        GameScreen2.addLines(this.posX + 50, this.posY, this.pending);
                                    }
                                    else if (this.direction == 1)
                                    {
                                        GameScreen2.addLines(this.posX, this.posY - 50, this.pending);
                                    }
                                    else if (this.direction == 0)
                                    {
                                        GameScreen2.addLines(this.posX, this.posY + 50, this.pending);
                                    }
                                }
                                if (this.tileY != (table_.getTable(this.state).data.length - 1))
                                    break;
                                this.state = 0;
                                break;
                        }
                        // Modes 4 to 7 use up one target per tick, and modes 8 to 12 use up all of
                        // them. Mode 3 and higher values leave the list unchanged.
                        if ((attackDirection >= 4) && (attackDirection <= 7))
                            this.pending.removeElementAt(0);
                        else if ((attackDirection >= 8) && (attackDirection <= 12))
                            this.pending.removeAllElements();
                        if ((this.pending.size() == 0) &&
                            (this.tileY == (table_.getTable(this.state).data.length - 1)))
                        {
                            this.state = 0;
                        }
                    }
                }
                break;
            case 4:
                // State 4 plays its animation once and returns to idle on the last frame. Without
                // frames it stays in state 4.
                if ((table == null) || (this.tileY != (table.getTable(this.state).data.length - 1)))
                    break;
                this.state = 0;
                break;
            case 5:
                // For removal, the actor marks itself reached, resets its frame and takes itself
                // off the screen's sprite list.
                this.reachedTarget = true;
                this.tileY = 0;
                MainCanvas.gameScreen.sprites.removeElement(this);
                break;
            case 8:
                // While this actor waits, the player loses it as a target, but only if the player
                // is in state 0.
                if ((MainCanvas.gameScreen.target != null) &&
                    (MainCanvas.gameScreen.target == this) &&
                    (MainCanvas.gameScreen.player.state == 0))
                {
                    MainCanvas.gameScreen.target = null;
                }
                // Respawn happens once cooldownEnd has passed. The actor returns to the spawn
                // point with stateTimer at maxHealth, a hit effect plays there, and cooldownEnd
                // moves moveDelay milliseconds ahead.
                if ((this.cooldownEnd - System.currentTimeMillis()) < 0L)
                {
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
                    this.posX = this.targetX;
                    this.targetY = this.spawnY;
                    this.posY = this.targetY;
                    this.stateTimer = this.maxHealth;
                    MainCanvas.gameScreen.spawnHit(this.posX, this.posY);
                    this.cooldownEnd = (System.currentTimeMillis() + this.moveDelay);
                }
                break;
        }
        // A launched actor expires when the current epoch second reaches expireSeconds. Setting
        // reachedTarget makes this fire only once, and on the next tick the check at the top sends
        // the actor to state 8 unless moveDelay is -1.
        if ((this.launched) && ((this.expireSeconds - (System.currentTimeMillis() / 1000L)) <= 0L) && (!this.reachedTarget))
        {
            MainCanvas.gameScreen.spawnHit(this.posX, this.posY);
            this.reachedTarget = true;
            this.targetSent = false;
        }
        // An actor with stateTimer at or below 0 is cleared as the screen's target.
        if ((this.stateTimer <= 0) && (MainCanvas.gameScreen.target != null) &&
            (MainCanvas.gameScreen.target == this))
        {
            MainCanvas.gameScreen.target = null;
        }
    }

    /**
     * Starts an attack on the given actors. tileY restarts at 0, so the frame-gated effects fire
     * during this animation pass.
     */
    public final void setRoute(Vector p, byte param)
    {
        // only type 116 keeps route mode 2
        if ((this.spriteIndex != 116) && (param == 2))
        {
            // Mode 2 is kept only for sprite 116. Sprite 113 changes it to 1 and all other sprites
            // change it to 0. For example, sprite 113 with mode 2 lands in the mode 1 wave branch
            // and fires type 13.
            if (this.spriteIndex == 113)
            {
                param = 1;
            }
            else
            {
                param = 0;
            }
        }
        this.pending = p;
        this.state = 3;
        this.velY = 0;
        this.velX = 0;
        this.stepCounter = 0;
        this.tileY = 0;
        this.routeMode = param;
    }

    /**
     * Acts only while a follow target is set; otherwise the call does nothing.
     */
    public final void setDestination(short x, short y)
    {
        if (this.followTargetId <= -1)
            return;
        // already at the destination: stop
        if ((this.state != 3) && (this.posX == (int)x) && (this.posY == (int)y))
        {
            this.state = 0;
            return;
        }
        // An actor in state 3 takes the new target point but keeps attacking.
        this.targetX = x;
        // type 4 keeps its current facing
        if ((GameAssets.messageBoxes[(int)this.spriteIndex] == null) || (GameAssets.messageBoxes[(int)this.spriteIndex].kind == 4))
        {
            this.targetY = y;
        }
        else
        {
            this.targetY = y;
            // Facing follows the same rules as aimAt, but direction is not recalculated, so
            // updateFacing works from the previous direction.
            this.tableIndex = (byte)(this.posY > (int)y ? 1 : 0);
            this.facingRow = (byte)((this.posX - (int)x) > 0 ? 0 : 2);

            this.updateFacing();
        }
        if (this.state != 3)
        {
            this.state = 2;
        }
        if ((this.state != 3) && (this.posX == this.targetX) && (this.posY == this.targetY))
        {
            this.state = 0;
        }
    }

    // a route packet's trailing values: the effect its hits queue and that effect's offset
    public final void moveTowards(int value)
    {
        this.setSpeed(value);
    }

    public final void applyOffset(int value)
    {
        this.setOffsetX(value);
    }

    public final void setSpeed(int speed)
    {
        this.speed = (short)speed;
    }

    public final void setOffsetX(int offsetX)
    {
        // The value is truncated to a byte, so 200 is stored as -56.
        this.offsetX = (byte)offsetX;
    }

    public final void setOffsetY(int offsetY)
    {
        // Any value other than 1 turns forced mode off.
        this.forced = (offsetY == 1);
    }

    /**
     * Runs only with more than two frame tables, because direction 1 needs table 2.
     */
    private void updateFacing()
    {
        if (this.frames.size() <= 2)
            return;
        this.facingRow = 0;
        // Right (3) uses row 2 of table 0, left (2) uses table 0, down (0) uses table 1 and up (1)
        // uses table 2. Any other direction keeps the current table and sets row 0.
        if (this.direction == 3)
        {
            this.facingRow = 2;
            this.tableIndex = 0;
        }
        else if (this.direction == 2)
        {
            this.tableIndex = 0;
        }
        else if (this.direction == 0)
        {
            this.facingRow = 0;
            this.tableIndex = 1;
        }
        else if (this.direction == 1)
        {
            this.tableIndex = 2;
        }
    }
}
