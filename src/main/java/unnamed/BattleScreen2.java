/*
 * Battle actor that draws one row of its GameAssets.messageBoxes sheet, chosen by tileY, with
 * effect layers and its own AnimatedSprite2 particles. updatePhysics runs once per tick. It
 * advances and prunes the particles, then steps a state machine. State 2 cycles a move animation,
 * state 3 plays an attack that resolves into beams, links or landings, and state 5 spawns
 * particles. setRoute starts an attack by storing targets and switching to state 3, and
 * applyImpulse switches to state 5.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BattleScreen2 extends Wanderer {

    private Vector sprites3;
    private Vector targets;
    /**
     * Frame rows for state 2, one row per mode, so mode must be 0 to 3. Mode 1 uses sheet rows 4
     * and 5 and the other modes use rows 0 and 1, each shown for three ticks.
     */
    private byte attackPattern[][] = {
        {
            0, 0, 0, 1, 1, 1
        }, {
            4, 4, 4, 5, 5, 5
        }, {
            0, 0, 0, 1, 1, 1
        }, {
            0, 0, 0, 1, 1, 1
        }
    };
    /**
     * Frame rows for state 3, one row per mode. The row length of six also sets how many ticks the
     * attack plays before it resolves.
     */
    private byte attackDelays[][] = {
        {
            2, 2, 2, 2, 2, 2
        }, {
            6, 6, 6, 6, 6, 6
        }, {
            2, 2, 2, 2, 2, 2
        }, {
            2, 2, 2, 2, 2, 2
        }
    };
    /**
     * Number of particles added in state 5; spawning stops once it reaches 15.
     */
    private byte spawnCount;
    /**
     * Picks how an attack resolves: 0 fires beams, 1 adds links, and any other value lands each
     * target.
     */
    private byte attackMode;

    public BattleScreen2() {
        sprites3 = new Vector();
        targets = new Vector();
        spawnCount = 0;
    }

    /**
     * When not hidden, draws outgoing effects, then the frame at posX,posY with anchor 33
     * (HCENTER|BOTTOM), then incoming effects and particles. The frame is mirrored (transform 2)
     * in mode 3. paintEffects runs even while hidden.
     */
    public final void paint(Graphics g) {
        if (!hidden) {
            // Skips the frame and its effect layers while the sheet or its image is missing;
            // particles are still drawn.
            if (GameAssets.messageBoxes[spriteIndex] != null && GameAssets.messageBoxes[spriteIndex].image != null) {
                if (((Actor) this).outgoing != null) {
                    for (int i = 0; i < ((Actor) this).outgoing.size(); i++) {
                        ((SpriteAnimation) ((Actor) this).outgoing.elementAt(i)).drawAt(g, posX, posY);
                    }

                }
                g.drawRegion(GameAssets.messageBoxes[spriteIndex].image, 0, tileY * GameAssets.messageBoxes[spriteIndex].frameHeight, GameAssets.messageBoxes[spriteIndex].frameWidth, GameAssets.messageBoxes[spriteIndex].frameHeight, mode != 3 ? 0 : 2, posX, posY, 33);
                if (incoming != null) {
                    for (int i = 0; i < incoming.size(); i++) {
                        ((SpriteAnimation) incoming.elementAt(i)).drawAt(g, posX, posY);
                    }

                }
            }
            AnimatedSprite2 sprite = null;
            Graphics g2 = g;
            int size = sprites3.size();
            for (int i = 0; i < size; i++) {
                if ((sprite = (AnimatedSprite2) sprites3.elementAt(i)) != null)
                {
                    sprite.paint(g2);
                }
            }

        }
        super.paintEffects(g);
    }

    /**
     * Draws the frame at y 0, shifted left by the sheet's offsetX, plus a 16x16 coin frame at
     * x-15, y 23. The coin's source x is frameSequence[frameIndex] times 16, so value 3 reads from
     * x 48. Any exception is dropped.
     */
    public final void paintAt(Graphics g, int x, int y) {
        try {
            if (GameAssets.messageBoxes[spriteIndex] == null || GameAssets.messageBoxes[spriteIndex].image == null) {
                return;
            }

            g.drawRegion(GameAssets.messageBoxes[spriteIndex].image,
                    0,
                    tileY * GameAssets.messageBoxes[spriteIndex].frameHeight,
                    GameAssets.messageBoxes[spriteIndex].frameWidth,
                    GameAssets.messageBoxes[spriteIndex].frameHeight,
                    0,
                    x - GameAssets.messageBoxes[spriteIndex].offsetX,
                    0,
                    0);

            g.drawRegion(GameAssets.coinImage, frameSequence[frameIndex] << 4, 0, 16, 16, 0, x - 15, 23, 20);
        } catch (Exception e) {
        }
    }

    public final void resetState() {
    }

    public final void knockbackFrom(UiComponent resPoint) {
        super.knockbackFrom(resPoint);
    }

    /**
     * Ignores the impulse values and only switches to state 5, so later ticks spawn particles.
     */
    public final void applyImpulse(int impulseX, int impulseY) {
        state = 5;
    }

    public final void updatePhysics() {
        BattleScreen2 tmpPA = this;
        // Ticks each particle and removes any whose visible flag is now true. The actor is marked
        // finished when the list empties.
        for (int i = 0; i < tmpPA.sprites3.size(); i++) {

            AnimatedSprite2 sprite  = (AnimatedSprite2) tmpPA.sprites3.elementAt(i);
            if (sprite != null) {
                sprite.tick();

                if (sprite.visible) {
                    tmpPA.sprites3.removeElement(sprite);
                    if (tmpPA.sprites3.size() == 0) {
                        tmpPA.finished = true;
                    }
                }
            }
        }

        clearFinishedEffects();
        switch (state) {
            // Still pose: row 4 for mode 1, row 0 otherwise, the same rows attackPattern starts
            // from.
            case 0:
                if (mode != 1) {
                    tileY = 0;
                } else {
                    tileY = 4;
                }
                break;

            case 2:
                // The counter is incremented before the wrap check, so with six entries it runs 1
                // to 5 and then 0, and the rows repeat every six ticks.
                stepCounter++;
                if (stepCounter > attackPattern[mode].length - 1) {
                    stepCounter = 0;
                }
                tileY = attackPattern[mode][stepCounter];
                // Moves toward the target only while visible.
                if (!hidden) {
                    moveTowardTarget();
                }
                break;

            case 3:
                stepCounter++;

                // Every third tick (stepCounter 3 and 6), adds five type 4 effects: two 20 px to
                // each side, at 14 and 4 px above posY, and one 4 px below.
                if (stepCounter % 3 == 0) {
                    EffectList.addEffect(posX - 20, posY - 14, 4);
                    EffectList.addEffect(posX + 20, posY - 14, 4);
                    EffectList.addEffect(posX - 20, posY - 4, 4);
                    EffectList.addEffect(posX + 20, posY - 4, 4);
                    EffectList.addEffect(posX, posY + 4, 4);
                }

                if (attackMode == 0) {
                    // On the first attack tick in beam mode, queues a type 37 effect 22 px up. It
                    // is placed 10 px right for the mirrored mode 3, 10 px left otherwise, and
                    // skipped for mode 1.
                    if (stepCounter == 1) {
                        int i1 = 0;
                        int j1 = 0;
                        if (mode == 3) {
                            i1 = 10;
                        } else {
                            i1 = -10;
                        }

                        if (mode != 1) {
                            EffectList.addPendingEffect(posX + i1, posY - 22, 37);
                        }
                    }
                }

                // Resolves on the sixth tick after setRoute, when stepCounter reaches 6.
                if (stepCounter > attackDelays[mode].length - 1) {
                    if (attackMode == 0) {
                        Actor target = null;
                        int k1 = 0;
                        int l1 = 0;
                        for (int i2 = 0; i2 < targets.size(); i2++) {
                            target = (Actor) targets.elementAt(i2);
                            k1 = 0;
                            l1 = 0;
                            int k2;
                            if (mode == 3) {
                                k2 = 10;
                            } else {
                                k2 = -10;
                            }
                            // For each target, adds a type 11 effect at the same offset and a beam
                            // that carries mode and the target's ticks.
                            EffectList.addPendingEffect(posX + k2, posY - 22, 11);
                            MainCanvas.gameScreen.addBeam(this, target, k2, -22, mode, target.ticks, 0);
                        }

                    } else if (attackMode == 1) {
                        Actor target = null;
                        for (int i2 = 0; i2 < targets.size(); i2++) {
                            target = (Actor) targets.elementAt(i2);
                            GameScreen2.addLink(this, target, 30);
                        }

                    } else {
                        Actor target = null;
                        for (int i2 = 0; i2 < targets.size(); i2++) {
                            if ((target = (Actor) targets.elementAt(i2)) != null) {
                                // ticks is read before setLandState, so the label shows the value
                                // from before the call.
                                int j2 = target.ticks;
                                target.setLandState();
                                MainCanvas.gameScreen.addFloatingLabel(
                                        (new StringBuffer()).append(Labels.decode("")).append(j2).toString(),
                                        0,
                                        target.posX,
                                        target.posY + target.columns - 15,
                                        1,
                                        -2);
                                for (int l = 0; l < 10; l++)
                                {
                                    EffectList.addPendingEffect(target.posX - 12 + GameScreen2.abs(Actor.random.nextInt() % 25),
                                            target.posY - 30 + GameScreen2.abs(Actor.random.nextInt() % 35),
                                            28);
                                }
                            }
                        }
                    }
                    // Returns to the state 2 cycle with the counter reset, so the line below reads
                    // column 0 of attackDelays.
                    stepCounter = 0;
                    state = 2;
                }
                tileY = attackDelays[mode][stepCounter];
                break;

            case 4:
                if (mode != 1) {
                    tileY = 3;
                } else {
                    tileY = 7;
                }
                break;

            case 5:
                tileY = 0;
                tmpPA = this;

                // Adds one particle per tick at a random point around posX,posY until 15 have been
                // spawned.
                if (tmpPA.spawnCount < 15) {
                    tmpPA.spawnCount++;
                    Random random_3 = new Random(System.currentTimeMillis());
                    tmpPA.sprites3.addElement(new AnimatedSprite2(tmpPA.posX - 12 + GameScreen2.abs(random_3.nextInt() % 25), tmpPA.posY - 30 + GameScreen2.abs(random_3.nextInt() % 35), 0));
                }

                break;
        }
        onIdle();
    }

    /**
     * Starts an attack: stores the given Vector itself as targets, stops motion and zeroes
     * stepCounter so the state 3 timing starts fresh; byte0 becomes attackMode.
     */
    public final void setRoute(Vector vector, byte byte0) {
        targets = vector;
        state = 3;
        velX = 0;
        velY = 0;
        stepCounter = 0;
        attackMode = byte0;
    }

    public final void initFrom(FrameRect origin) {
        super.initFrom(origin);
    }
}
