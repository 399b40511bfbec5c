/*
 * Draws a battlefield object from a sheet in GameAssets.messageBoxes and runs a small state
 * machine that other code drives through setRoute and applyImpulse. Each paint draws the outgoing
 * animations, then the frame row chosen by tileY, then the incoming animations, then the child
 * AnimatedSprite2 list. updatePhysics ticks and prunes those children, raising finished when the
 * last one goes. It then updates tileY from state: state 3 plays an eight-step attack sequence for
 * variant 0 that emits particles and beams at the actors in pendingEvents. State 5 keeps adding
 * children at random points near the object until fifteen have been made.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Battlefield2 extends Wanderer {

    private Vector children = new Vector();
    /**
     * Row index per step of the state 3 sequence; its length of 8 sets the step thresholds used in
     * updatePhysics (3, 5 to 7, and the reset past 7).
     */
    private byte[] frameTimes = {
        0, 0, 1, 1, 1, 1, 1, 1 };
    private byte[] blinkPattern = {
        0, 0, 0, 1, 1, 1 };
    private int variant;
    /**
     * Counts children added in state 5; once it reaches 15 that state adds no more.
     */
    private byte spawnCount = 0;
    /**
     * Actors that the state 3 sequence targets; setRoute replaces the list, particles receive it,
     * and variant 0 empties it when idle in state 0.
     */
    private Vector pendingEvents = new Vector();

    public Battlefield2(int variantId) {
        variant = variantId;
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final void paint(Graphics g) {
        if (!super.hidden) {
            // Nothing of the object itself is drawn until both the sheet entry and its image are
            // loaded.
            if (GameAssets.messageBoxes[super.spriteIndex] != null && GameAssets.messageBoxes[super.spriteIndex].image != null) {
                if (((Actor) this).outgoing != null) {
                    for (int i = 0; i < ((Actor) this).outgoing.size(); i++) {
                        ((SpriteAnimation) ((Actor) this).outgoing.elementAt(i)).drawAt(g, super.posX, super.posY);
                    }
                }
                // The source row is tileY times the frame height, and the frame is placed so its
                // bottom centre sits at posX, posY.
                g.drawRegion(
                        GameAssets.messageBoxes[super.spriteIndex].image,
                        0, GameAssets.messageBoxes[super.spriteIndex].frameHeight * super.tileY,
                        GameAssets.messageBoxes[super.spriteIndex].frameWidth,
                        GameAssets.messageBoxes[super.spriteIndex].frameHeight, 0,
                        super.posX - GameAssets.messageBoxes[super.spriteIndex].frameWidth / 2,
                        super.posY - GameAssets.messageBoxes[super.spriteIndex].frameHeight, 0);
                if (super.incoming != null) {
                    for (int i = 0; i < super.incoming.size(); i++) {
                        ((SpriteAnimation) super.incoming.elementAt(i)).drawAt(g, super.posX, super.posY);
                    }
                }
            }
            Graphics target = g;
            Battlefield2 self = this;
            int count = children.size();

            for (int i = 0; i < count; i++) {
                AnimatedSprite2 sprite;
                (sprite = (AnimatedSprite2) self.children.elementAt(i)).paint(target);
            }
        }
        // Effects are painted even while the object is hidden.
        super.paintEffects(g);
    }

    @Override
    public final void paintAt(Graphics g, int xOffset, int yOffset) {
        try {
            // Returns without drawing if the sheet is not ready; any exception below is swallowed,
            // so a bad index only skips the icon.
            if (GameAssets.messageBoxes[super.spriteIndex] == null || GameAssets.messageBoxes[super.spriteIndex].image == null) {
                return;
            }
            // Draws the top 40 pixels of the first frame at the top of the target, shifted left by
            // the sheet's offsetX.
            g.drawRegion(GameAssets.messageBoxes[super.spriteIndex].image, 0, 0 * GameAssets.messageBoxes[super.spriteIndex].frameHeight,
                    GameAssets.messageBoxes[super.spriteIndex].frameWidth, 40, 0,
                    xOffset - GameAssets.messageBoxes[super.spriteIndex].offsetX, 0, 0);
            // The coin column is the current sequence frame times 16, so frame 2 reads from x 32;
            // anchor 20 is TOP|LEFT.
            g.drawRegion(GameAssets.coinImage, super.frameSequence[super.frameIndex] << 4, 0, 16, 16, 0,
                    xOffset - 15, 23, 20);
        } catch (Exception e) {
        }
    }

    @Override
    public final void updatePhysics() {
        super.clearFinishedEffects();
        Battlefield2 self = this;
        for (int i = 0; i < self.children.size(); i++) {
            AnimatedSprite2 sprite = (AnimatedSprite2) self.children.elementAt(i);
            Widget widget = sprite;
            sprite.tick();
            // A child is dropped from the list once its visible flag is set, and finished is
            // raised when the list becomes empty.
            if (widget.visible) {
                self.children.removeElement(widget);
                if (self.children.size() == 0) {
                    self.finished = true;
                }
            }
        }
        switch (super.state) {
            case 0:
                if (variant == 0) {
                    super.tileY = 0;
                    pendingEvents.removeAllElements();
                } else if (variant == 1) {
                    super.tileY = 0;
                } else {
                    super.tileY = 0;
                }
                break;
            case 2:
                super.tileY = 0;
                break;
            case 3: {
                if (variant == 0) {
                    super.stepCounter++;
                    // With eight entries this fires at step 3: one effect 24 and ten particles
                    // that share the target list.
                    if (super.stepCounter == frameTimes.length - 5) {
                        EffectList.addPendingEffect(super.posX - 3, super.posY - 30, 24);
                        for (int i = 0; i < 10; i++) {
                            Particle2 particle = new Particle2(super.posX - 5, super.posY - 70, this, pendingEvents);
                            EffectList.pendingEffects.addElement(particle);
                        }
                    }
                    // Steps 5, 6 and 7 each add effect 3 just above the object.
                    if (super.stepCounter >= frameTimes.length - 3 && super.stepCounter <= frameTimes.length - 1) {
                        EffectList.addPendingEffect(super.posX - 5, super.posY - 65, 3);
                    }
                    // At step 7 one beam goes from 65 pixels above the object to each target,
                    // using the target's ticks.
                    if (super.stepCounter == frameTimes.length - 1 && pendingEvents.size() > 0) {
                        for (int i = 0; i < pendingEvents.size(); i++) {
                            Actor actor = (Actor) pendingEvents.elementAt(i);
                            MainCanvas.gameScreen.addBeam(this, actor, 0, -65, 0, actor.ticks, 2);
                        }
                    }
                    // Resetting before the array read keeps the index in range: step 8 becomes 0
                    // and state returns to 0.
                    if (super.stepCounter > frameTimes.length - 1) {
                        super.stepCounter = 0;
                        super.state = 0;
                    }
                    super.tileY = frameTimes[super.stepCounter];
                } else {
                    super.tileY = 0;
                }
                break;
            }

            case 4:
                super.tileY = 0;
                break;
            case 5:
                super.tileY = 0;
                Battlefield2 stage = this;
                // Each tick in state 5 adds at most one child and seeds a new Random from the
                // clock; with abs giving the magnitude, x falls in posX-12..posX+12 and y in
                // posY-30..posY+4.
                if (stage.spawnCount < 15) {
                    stage.spawnCount++;
                    Random random = new Random(System.currentTimeMillis());
                    stage.children.addElement(
                            new AnimatedSprite2(
                            stage.posX - 12 + GameScreen2.abs(random.nextInt() % 25),
                            stage.posY - 30 + GameScreen2.abs(random.nextInt() % 35), 0));
                }
                break;
        }
        super.onIdle();
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final void knockbackFrom(UiComponent from) {
        super.knockbackFrom(from);
    }

    @Override
    public final void applyImpulse(int dx, int dy) {
        // The impulse values are ignored; any impulse only switches to the spawning state.
        super.state = 5;
    }

    public final void setRoute(Vector path, byte startIndex) {
        // Starting state 3 with stepCounter 0 means the first tick advances to step 1 of the
        // sequence.
        super.state = 3;
        pendingEvents = path;
        super.phase = 0;
        super.velX = 0;
        super.stepCounter = 0;
    }

    @Override
    public final void initFrom(FrameRect frame) {
        super.initFrom(frame);
    }
}
