/*
 * A Wanderer drawn from message-box sheet 39 as a wobbling, bouncing figure driven by a per-frame
 * state machine in updatePhysics. State 3, entered through setRoute, plays an action that calls
 * the behaviour's attachPiece and returns to state 2; state 5, entered through applyImpulse,
 * drifts by a decaying velocity and spawns AnimatedSprite2 widgets. paint draws the layered sheet
 * frames and then those widgets, and the object marks itself finished once removal empties the
 * widget list. The leftDelay and rightDelay countdowns fire launchCoins bursts to their own side.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SlotScreen2 extends Wanderer {
    /**
     * Widgets spawned in state 5; each is ticked in updatePhysics, dropped once it reports
     * visible, and painted after the sheet frames.
     */
    private Vector sprites4 = new Vector();
    private Vector choices = new Vector();
    private int blinkTimer;
    private int leftFrame;
    private int rightFrame;
    private int rightDelay;
    private int leftDelay;
    private byte imageIndex;
    private byte wobbleStep;
    private byte wobbleOffset;
    private byte spawnCount;
    private int jumpStep;
    private long jumpTimer;
    private byte pendingMode;
    private long nextSpawnTime;

    /**
     * A non-zero jumpTimer makes the first update start a jump at once, and nextSpawnTime set to
     * now allows an immediate load retry in paint.
     */
    public SlotScreen2() {
        this.blinkTimer = -1;
        this.leftFrame = 2;
        this.rightFrame = 2;
        this.imageIndex = 4;
        this.wobbleStep = 1;
        this.spawnCount = 0;
        this.jumpStep = -1;
        this.jumpTimer = 1L;
        this.nextSpawnTime = System.currentTimeMillis();
    }

    public final void paint(Graphics g) {
        super.spriteIndex = 39;
        // After 15 spawns the sheet frames are no longer drawn, only the widgets below.
        if (this.spawnCount < 15) {
            if (GameAssets.messageBoxes[super.spriteIndex].sheet != null) {
                // The wobble moves every other frame and reverses once its size passes 1: from 0
                // it goes 1, 2, then 1, 0, -1, -2 and back, swinging between -2 and 2.
                if (MainCanvas.frameCount % 2 == 1) {
                    this.wobbleOffset += this.wobbleStep;
                    if (Trig.abs(this.wobbleOffset) > 1) {
                        this.wobbleStep = (byte) (-this.wobbleStep);
                    }
                }

                int i;
                if (super.outgoing != null) {
                    for (i = 0; i < super.outgoing.size(); ++i) {
                        ((SpriteAnimation) super.outgoing.elementAt(i)).drawAt(g, super.posX, super.posY);
                    }
                }

                // Layers go back to front: outgoing animations, the base pair, the imageIndex pair
                // shifted by the wobble, the frame-1 pair, the two side frames, then incoming
                // animations; the second of each pair uses -1 in the sixth argument.
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, super.posX, super.posY, 0, 0, 1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, super.posX, super.posY, 0, 2, -1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, super.posX, super.posY + this.wobbleOffset, this.imageIndex, 0, 1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, super.posX, super.posY + this.wobbleOffset, this.imageIndex, 2, -1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, super.posX, super.posY, 1, 0, 1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, super.posX, super.posY, 1, 0, -1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, super.posX, super.posY, this.leftFrame, 0, 1, 1);
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, super.posX, super.posY, this.rightFrame, 2, -1, 1);
                if (super.incoming != null) {
                    for (i = 0; i < super.incoming.size(); ++i) {
                        ((SpriteAnimation) super.incoming.elementAt(i)).drawAt(g, super.posX, super.posY);
                    }
                }
            } else if (System.currentTimeMillis() > this.nextSpawnTime) {
                // sprite not loaded yet: retry the load at most every ten seconds
                this.nextSpawnTime = System.currentTimeMillis() + 10000L;
                GameAssets.messageBoxes[super.spriteIndex].requested = false;
                GameAssets.messageBoxes[super.spriteIndex].requestLoad();
            }
        }

        Graphics target = g;
        // Widgets are painted even when the sheet is missing or the spawn limit is reached.
        int count = this.sprites4.size();

        for (int j = 0; j < count; j++) {
            Widget widget;
            if ((widget = (Widget) this.sprites4.elementAt(j)) != null) {
                widget.paint(target);
            }
        }
    }

    public final void onReset() {
    }

    public final void knockbackFrom(UiComponent source) {
        super.knockbackFrom(source);
    }

    public final void applyImpulse(int dx, int dy) {
        // dx and dy are ignored; state 5 moves by whatever velX and velY already hold.
        super.state = 5;
    }

    public final void paintAt(Graphics g, int x, int y) {
        // Draws frame 4 at a fixed y of 20 regardless of the y argument, and only while stateTimer
        // is non-zero.
        if (super.stateTimer != 0) {
            if (GameAssets.messageBoxes[super.spriteIndex].sheet != null) {
                GameAssets.messageBoxes[super.spriteIndex].sheet.drawFrame(g, x, 20, 4, 0, 1, 1);
            }

        }
    }

    public final void updatePhysics() {
        this.clearFinishedEffects();
        super.spriteIndex = 39;
        SlotScreen2 self = this;
        for (int i = 0; i < self.sprites4.size(); i++) {
            Widget widget;
            if ((widget = (Widget) self.sprites4.elementAt(i)) != null) {
                widget.tick();
                if (widget.visible) {
                    self.sprites4.removeElement(widget);
                    // finished is set only when a removal empties the list, so an object that
                    // never spawned widgets is not finished by this loop.
                    if (self.sprites4.size() == 0) {
                        self.finished = true;
                    }
                }
            }
        }


        // A jump adds -1, 0, then 1 to jumpSpeed over three frames, a net change of zero; the next
        // one starts on a frame count divisible by 10.
        if (this.jumpTimer != 0L) {
            super.jumpSpeed += this.jumpStep;
            ++this.jumpStep;
            if (this.jumpStep > 1) {
                this.jumpTimer = 0L;
                this.jumpStep = -1;
            }
        } else if (MainCanvas.frameCount % 10 == 0) {
            this.jumpTimer = 1L;
        }

        switch (super.state) {
            case 0:
                this.imageIndex = 4;
                super.tileY = 0;
                break;
            case 1:
            case 4:
            default:
                break;
            // The step counter cycles through 0 to 6 here.
            case 2:
                this.imageIndex = 4;
                ++super.stepCounter;
                if (super.stepCounter > 6) {
                    super.stepCounter = 0;
                }

                super.tileY = 0;
                break;
            // The action lasts 16 frames: attachPiece runs on step 2, and when the counter passes
            // 15 it resets and the state returns to 2.
            case 3:
                this.imageIndex = 5;
                ++super.stepCounter;
                if (super.stepCounter > 6) {
                    if (super.stepCounter > 15) {
                        super.stepCounter = 0;
                        super.state = 2;
                    }
                } else if (super.stepCounter == 2 && super.behavior != null) {
                    super.behavior.attachPiece(this);
                }
                break;
            // Velocity halves each frame, so velX 8 moves the figure 8, 4, 2, 1, then 0.
            case 5:
                this.imageIndex = 4;
                super.tileY = 2;
                ++super.stepCounter;
                super.posX += super.velX;
                super.posY += super.velY;
                super.velX >>= 1;
                super.velY >>= 1;
                SlotScreen2 screen = this;
                // At most one widget per frame and 15 in total, since spawnCount only ever rises;
                // a Random seeded with the current millisecond picks the offset, so spawns within
                // the same millisecond share a position.
                if (screen.spawnCount < 15) {
                    ++screen.spawnCount;
                    Random random = new Random(System.currentTimeMillis());
                    screen.sprites4.addElement(new AnimatedSprite2(screen.posX - 12 + GameScreen2.abs(random.nextInt() % 25), ((UiComponent) screen).posY - 30 + GameScreen2.abs(random.nextInt() % 35), 0));
                }
        }

        // After setRoute sets it to 0, the blink runs for 8 frames and then stops at -1.
        if (this.blinkTimer != -1) {
            ++this.blinkTimer;
            if (this.blinkTimer >= 8) {
                this.blinkTimer = -1;
            }
        }

        // When a countdown hits zero the opposite side frame resets to 2 and coins fly out on the
        // countdown's own side, left for leftDelay.
        if (this.leftDelay > 0) {
            --this.leftDelay;
            if (this.leftDelay == 0) {
                this.rightFrame = 2;
                this.launchCoins(-1);
            }
        }

        if (this.rightDelay > 0) {
            --this.rightDelay;
            if (this.rightDelay == 0) {
                this.leftFrame = 2;
                this.launchCoins(1);
            }
        }

    }

    /**
     * For each chosen actor, queues a BurstEffect 40 pixels to the given side and 30 below,
     * labelled with the actor's ticks when they are non-zero, plus pending effect 14 at 50 pixels
     * to that side and 30 above; with posX 100 and direction 1 the burst starts at x 140.
     */
    private void launchCoins(int direction) {
        for (int i = 0; i < this.choices.size(); ++i) {
            Actor actor = (Actor) this.choices.elementAt(i);
            BurstEffect burst = new BurstEffect(super.posX + direction * 40, super.posY + 30, actor, 1, true);
            if (actor.ticks != 0) {
                burst.labels[0] = new StringBuffer(TextCodec.decode("")).append(actor.ticks).toString();
            }
            EffectList.addPendingEffect(super.posX + direction * 50, super.posY - 30, 14);
            EffectList.pendingEffects.addElement(burst);
        }

    }

    /**
     * Enters the action state with motion stopped and the step counter and blink restarted, and
     * clears choices; each actor then sends a Ship from its own position to this object's,
     * carrying its ticks.
     */
    public final void setRoute(Vector actors, byte kind) {
        this.choices.removeAllElements();
        super.state = 3;
        super.velY = 0;
        super.velX = 0;
        super.stepCounter = 0;
        this.blinkTimer = 0;
        GameAssets.randomInt(2);
        this.pendingMode = 0;
        super.tileY = 1;

        for (int i = 0; i < actors.size(); ++i) {
            Actor actor = (Actor) actors.elementAt(i);
            Ship ship = new Ship(actor.posX, actor.posY, super.posX, super.posY, actor.ticks);
            EffectList.pendingEffects.addElement(ship);
        }

    }

    /**
     * The sheet's progress is set to 50 and the next load retry is pushed ten seconds out, so
     * paint will not re-request the sheet in that window; idleTicks starts at 100.
     */
    public final void initFrom(FrameRect frame) {
        super.initFrom(frame);
        GameAssets.messageBoxes[super.spriteIndex].progress = 50;
        this.nextSpawnTime = System.currentTimeMillis() + 10000L;
        super.idleTicks = 100;
    }
}
