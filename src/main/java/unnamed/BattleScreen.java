/*
 * Animates and draws one battle figure on top of the Wanderer base. Each updatePhysics call first
 * advances the figure's own effect sprites, then picks the sprite-sheet row tileY from a
 * per-direction frame table for the current state, and paint draws that row with the animations
 * around it. setRoute starts an attack (state 3) against a stored unit list. When the attack
 * frames run out, the units are resolved according to routeMode and the figure falls back to state
 * 2, where it walks with moveTowardTarget. applyImpulse switches to state 5, which holds the
 * figure still and spawns up to 15 effect sprites.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BattleScreen extends Wanderer {
	
    /**
     * Sprites spawned in state 5; updatePhysics ticks and drops them, and paint draws the ones
     * still listed.
     */
    private Vector effects;
    private Vector units;
    /**
     * Rows are indexed by direction and columns by stepCounter, and each value is a sprite-sheet
     * row stored into tileY. Walking uses frameTable, the attack uses attackFrames (6 steps) and
     * idling uses idleFrames (10 steps).
     */
    private byte[][] frameTable;
    private byte[][] attackFrames;
    private byte[][] idleFrames;
    /**
     * Counts state-5 spawns; it is private and set only by the constructor, so a figure spawns at
     * most 15 sprites in its life.
     */
    private byte spawnCount;
    /**
     * Set by setRoute: 0 adds a ring to each unit, 1 does nothing, and any other value lands each
     * unit with a label and particles.
     */
    private byte routeMode;
    
    public BattleScreen() {
        this.effects = new Vector();
        this.units = new Vector();
        this.frameTable = new byte[][] { { 1, 1, 1, 1, 2, 2, 2, 2 }, { 5, 5, 5, 5, 6, 6, 6, 6 }, { 1, 1, 1, 1, 2, 2, 2, 2 }, { 1, 1, 1, 1, 2, 2, 2, 2 } };
        this.attackFrames = new byte[][] { { 3, 3, 3, 3, 3, 3 }, { 7, 7, 7, 7, 7, 7 }, { 3, 3, 3, 3, 3, 3 }, { 3, 3, 3, 3, 3, 3 } };
        this.idleFrames = new byte[][] { { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 }, { 5, 5, 5, 5, 5, 6, 6, 6, 6, 6 }, { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 }, { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 }, { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 } };
        this.spawnCount = 0;
    }
    
    public final void paint(Graphics graphics) {
        if (!this.hidden) {
            // The shadow, body frame and animations need a loaded sheet, but the effect sprites
            // below are drawn even without one.
            if (GameAssets.messageBoxes[this.spriteIndex] != null && GameAssets.messageBoxes[this.spriteIndex].image != null) {
                // The shadow is centred 5 pixels above the feet point and drawn first so the body
                // covers it; outgoing animations go behind the body and incoming ones over it.
                graphics.drawImage(GameAssets.shadowImage, this.posX, this.posY - 5, 3);
                if (((Actor) this).outgoing != null) {
                    for (int i = 0; i < ((Actor) this).outgoing.size(); ++i) {
                        ((SpriteAnimation)((Actor) this).outgoing.elementAt(i)).drawAt(graphics, this.posX, this.posY);
                    }
                }
                // The source row starts at tileY times the frame height. Transform 2 is the MIDP
                // mirror, used when direction is 3, and anchor 33 puts the frame's bottom centre
                // at posX, posY.
                graphics.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 0, this.tileY * GameAssets.messageBoxes[this.spriteIndex].frameHeight, GameAssets.messageBoxes[this.spriteIndex].frameWidth, GameAssets.messageBoxes[this.spriteIndex].frameHeight, (this.direction == 3) ? 2 : 0, this.posX, this.posY, 33);
                if (this.incoming != null) {
                    for (int i = 0; i < this.incoming.size(); ++i) {
                        ((SpriteAnimation)this.incoming.elementAt(i)).drawAt(graphics, this.posX, this.posY);
                    }
                }
            }
                final BattleScreen screen = this;
                final Graphics g = graphics;
                final int size = screen.effects.size();
                for (int i = 0; i < size; ++i) {
                    AnimatedSprite2 animation;
                    if ((animation = (AnimatedSprite2) screen.effects.elementAt(i)) != null) {
                        animation.paint(g);
                    }
                }
        }
        // Base effects are painted even when the figure is hidden.
        super.paintEffects(graphics);
    }
    
    /**
     * Draws the top half of frame 0 shifted left by offsetX, then a 16-pixel coin frame whose
     * source x is frameSequence[frameIndex] times 16, so 2 gives 32. Any exception is printed and
     * swallowed.
     */
    public final void paintAt(final Graphics g, final int x, final int y) {
        try {
            if (GameAssets.messageBoxes[this.spriteIndex] == null || GameAssets.messageBoxes[this.spriteIndex].image == null) {
                return;
            }
            g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 0, 0, GameAssets.messageBoxes[this.spriteIndex].frameWidth, GameAssets.messageBoxes[this.spriteIndex].frameHeight / 2, 0, x - GameAssets.messageBoxes[this.spriteIndex].offsetX, 0, 0);
            g.drawRegion(GameAssets.coinImage, frameSequence[this.frameIndex] << 4, 0, 16, 16, 0, x - 15, 23, 20);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
    
    @Override
    public final void resetState() {
    	
    }
    
    @Override
    public final void knockbackFrom(final UiComponent actor) {
    	
        super.knockbackFrom(actor);
    }
    
    @Override
    public final void applyImpulse(int dx, final int dy) {
        // dx and dy are ignored; state 5 holds the figure on row 3 while it spawns sprites.
        this.state = 5;
    }
    
        @Override
    public final void updatePhysics() {
        final BattleScreen screen = this;
            // Effect sprites are ticked before the state machine runs. A sprite whose visible flag
            // is set after its tick is removed, and emptying the list marks the figure finished.
            for (int i = 0; i < screen.effects.size(); ++i) {
                AnimatedSprite2 animation;
                if ((animation = (AnimatedSprite2) screen.effects.elementAt(i)) != null) {
                    animation.tick();
                    if (animation.visible) {
                        screen.effects.removeElement(animation);
                        if (screen.effects.size() == 0) {
                            screen.finished = true;
                        }
                    }
                }
            }
        super.clearFinishedEffects();
        switch (this.state) {
            case 0: {
                // Idle: stepCounter wraps after the last column, for example 9 back to 0 in
                // idleFrames.
                super.stepCounter += 1;
                if (super.stepCounter > this.idleFrames[this.direction].length - 1) {
                    super.stepCounter = 0;
                }
                this.tileY = this.idleFrames[this.direction][super.stepCounter];
                break;
            }
            case 2: {
                // Walking frames advance every tick, but movement only happens while the figure is
                // not hidden.
                super.stepCounter += 1;
                if (super.stepCounter > this.frameTable[this.direction].length - 1) {
                    super.stepCounter = 0;
                }
                super.tileY = this.frameTable[this.direction][super.stepCounter];
                if (!this.hidden) {
                	this.moveTowardTarget();
                }
                break;
            }
            case 3: {
                // setRoute zeroes stepCounter, so attack ticks see 1 to 6. The modulo test fires
                // bursts of five kind-30 effects at steps 3 and 6: two pairs beside the body and
                // one below it.
                super.stepCounter += 1;
                if (super.stepCounter % 3 == 0) {
                    EffectList.addEffect(this.posX - 20, this.posY - 14, 30);
                    EffectList.addEffect(this.posX + 20, this.posY - 14, 30);
                    EffectList.addEffect(this.posX - 20, this.posY - 4, 30);
                    EffectList.addEffect(this.posX + 20, this.posY - 4, 30);
                    EffectList.addEffect(this.posX, this.posY + 4, 30);
                }
                // At step 6 the counter passes the last index, 5, so the attack resolves once,
                // resets to 0 and returns to walking; the row below is then read with counter 0.
                if (super.stepCounter > this.attackFrames[this.direction].length - 1) {
                    super.stepCounter = 0;
                    if (this.routeMode == 0) {
                        for (int i = 0; i < this.units.size(); ++i) {
                            final Actor unit = (Actor)this.units.elementAt(i);
                            MainCanvas.gameScreen.addRing(this, unit, 4, 52);
                        }
                    }
                    else if (this.routeMode != 1) {
                        for (int i = 0; i < this.units.size(); ++i) {
                            final Actor unit;
                            if ((unit = (Actor)this.units.elementAt(i)) != null) {
                                // ticks is read before setLandState, so the label shows the value
                                // from before landing.
                                int hp = unit.ticks;
                                unit.setLandState();
                                MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Labels.get("")).append(hp).toString(), 0, unit.posX, unit.posY + unit.columns - 15, 1, -2);
                                for (int m = 0; m < 15; ++m) {
                                    // abs of nextInt() % 25 is 0 to 24, so particles land within
                                    // 12 pixels either side of posX, and from 30 above to 4 below
                                    // posY.
                                    EffectList.addPendingEffect(unit.posX - 12 + GameScreen2.abs(Actor.random.nextInt() % 25), unit.posY - 30 + GameScreen2.abs(Actor.random.nextInt() % 35), 33);
                                }
                            }
                        }
                    }
                    this.state = 2;
                }
                this.tileY = this.attackFrames[this.direction][super.stepCounter];
                break;
            }
            case 4: {
                // Direction 1 uses row 7, matching its attack row; every other direction uses row
                // 3.
                if (this.direction != 1) {
                    this.tileY = 3;
                    break;
                }
                this.tileY = 7;
                break;
            }
            case 5: {
                this.tileY = 3;
                final BattleScreen self;
                // Spawns one sprite per tick until spawnCount reaches 15, with the same spread as
                // the landing particles, using a new Random seeded from the current time.
                if ((self = this).spawnCount < 15) {
                    ++self.spawnCount;
                    final Random random = new Random(System.currentTimeMillis());
                    final AnimatedSprite2 sprite = new AnimatedSprite2(self.posX - 12 + GameScreen2.abs(random.nextInt() % 25), self.posY - 30 + GameScreen2.abs(random.nextInt() % 35), 0);
                    self.effects.addElement(sprite);
                    break;
                }
                break;
            }
        }
        super.onIdle();
    }
    
    /**
     * Keeps the given vector itself, starts the attack from its first frame and clears ticks and
     * horizontal speed.
     */
    public final void setRoute(final Vector vector, final byte routeMode) {
        this.units = vector;
        super.state = 3;
        super.ticks = 0;
        super.velX = 0;
        super.stepCounter = 0;
        this.routeMode = routeMode;
    }
    
    @Override
    public final void initFrom(final FrameRect actor) {
        super.initFrom(actor);
    }
}
