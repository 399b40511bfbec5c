/*
 * Drives one animated combatant built on Wanderer, plus a list of short-lived child sprites. paint
 * draws a base image, optional effect animations before and after the body frame picked from the
 * frame table, then every child sprite. updatePhysics ticks the child sprites, removes any whose
 * visible flag is set and marks the scene finished when the list empties. It then decays jump,
 * knockback offsets and speeds, counts down a phase timer and runs a state machine. applyImpulse
 * switches to state 5, where up to 15 child sprites are spawned around the position.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BattleScene extends Wanderer {
    /**
     * Child sprites spawned in state 5; when updatePhysics empties the list it sets finished.
     */
    private Vector units = new Vector();
    /**
     * Transform for drawRegion, picked by frame/4: frames 0 to 3 use 0, frames 4 to 7 use 2.
     */
    private static int[] frameOffsets = new int[]{0, 2};
    /**
     * Counts spawns in state 5, capped at 15 and not reset here.
     */
    private byte spawnCount = 0;

    public final void paint(Graphics g) {
        // While a jump offset is active, tileY toggles between 0 and 1 on each paint.
        if (this.jumpSpeed != 0) {
            this.tileY++;
            if (this.tileY > 1) {
                this.tileY = 0;
            }
        }

        if (GameAssets.messageBoxes[this.spriteIndex] != null) {
            // The frame table is indexed by sprite kind, facing direction and tileY row.
            byte frame = Wanderer.frameTable[GameAssets.messageBoxes[this.spriteIndex].kind][this.direction][tileY];
            g.drawImage(GameAssets.costImage, this.posX, this.posY, 3);

            if (this.outgoing != null) {
                for (int i = 0; i < this.outgoing.size(); i++) {
                    ((SpriteAnimation)this.outgoing.elementAt(i)).drawAt(g, this.posX, this.posY);
                }
            }

            // frame%4 picks the row of the vertical strip and frame/4 the transform; frame 6, for
            // example, draws row 2 with transform 2. The position subtracts the sprite's anchor
            // offset and adds the actor's knockback offset and the jump speed.
            g.drawRegion(GameAssets.messageBoxes[this.spriteIndex].image, 0, GameAssets.messageBoxes[this.spriteIndex].frameHeight*(frame%4), GameAssets.messageBoxes[this.spriteIndex].frameWidth, GameAssets.messageBoxes[this.spriteIndex].frameHeight, frameOffsets[frame/4], this.posX - GameAssets.messageBoxes[this.spriteIndex].offsetX+((Actor) this).offsetX, this.posY - GameAssets.messageBoxes[this.spriteIndex].offsetY + this.jumpSpeed+((Actor) this).offsetY, 0);

            if (this.incoming != null) {
                for (int i = 0; i < this.incoming.size(); i++) {
                    ((SpriteAnimation)this.incoming.elementAt(i)).drawAt(g, this.posX, this.posY);
                }
            }
        }

        BattleScene scene = this;
        AnimatedSprite2 sprite;
        // count is read once before the loop; null entries are skipped.
        for (int i = 0, count = scene.units.size(); i < count; i++) {
            if ((sprite = (AnimatedSprite2)scene.units.elementAt(i)) != null) {
                sprite.paint(g);
            }
        }
    }

    public final void resetState() {
    }

    public final void knockbackFrom(UiComponent source) {
        super.knockbackFrom(source);
    }

    public final void applyImpulse(int x, int y) {
        this.state = 5;
    }

    public final void updatePhysics() {
        BattleScene scene = this;
        for (int i = 0; i < scene.units.size(); i++) {
            AnimatedSprite2 unit = (AnimatedSprite2)scene.units.elementAt(i);
            if (unit != null) {
                unit.tick();
                // A unit whose visible flag is set after ticking is removed.
                if (unit.visible) {
                    scene.units.removeElement(unit);
                    if (scene.units.size() == 0) {
                        scene.finished = true;
                    }
                }
            }
        }

        super.clearFinishedEffects();
        // A negative jumpSpeed rises by a growing step each tick: -10 with accel 2 becomes -8,
        // then -5, then -1, then clamps to 0.
        if (this.jumpSpeed < 0) {
            this.jumpSpeed += this.jumpAccel;
            this.jumpAccel++;
            if (this.jumpSpeed > 0) {
                this.jumpSpeed = 0;
            }
        }

        ((Actor) this).offsetX += this.speedX;
        ((Actor) this).offsetY += this.speedY;
        // Each speed is added to the offset, then moves one step toward zero per tick.
        if (this.speedX > 0) {
            this.speedX--;
        }

        if (this.speedX < 0) {
            this.speedX++;
        }

        if (this.speedY > 0) {
            this.speedY--;
        }

        if (this.speedY < 0) {
            this.speedY++;
        }

        // Once both speeds are zero the offsets halve each tick, 7 to 3 to 1 to 0, and a value of
        // 1 or less, negatives included, snaps to 0.
        if (this.speedX == 0 && this.speedY == 0) {
            if (((Actor) this).offsetX > 1) {
                ((Actor) this).offsetX >>= 1;
            } else {
                ((Actor) this).offsetX = 0;
            }

            if (((Actor) this).offsetY > 1) {
                ((Actor) this).offsetY >>= 1;
            } else {
                ((Actor) this).offsetY = 0;
            }
        }

        // When the phase timer runs out, stateTimer drops to phase (a negative phase counts as 0),
        // and a result of 0 moves to state 4, where the state machine does nothing.
        if (this.phaseTime > 0) {
            this.phaseTime--;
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

        switch(this.state) {
        case 0:
            this.tileY = 0;
            break;
        case 1:
        default:
            break;
        case 2:
            // State 2 walks toward the target on a 7-tick step cycle: tileY is 0 for counter
            // values 0 to 2 and 1 for 3 to 6.
            this.stepCounter++;
            if (this.stepCounter > 6) {
                this.stepCounter = 0;
            }

            if (this.stepCounter > 2) {
                this.tileY = 1;
            } else {
                this.tileY = 0;
            }

            super.moveTowardTarget();
            break;
        case 3:
            this.tileY = 2;
            this.stepCounter++;
            ProjectileSprite projectile;
            // Starting from 0, a label and a projectile are emitted at counter values 3 and 9;
            // once the counter passes 10 it resets and the state returns to 2.
            if (this.stepCounter%6 == 3) {
                String n = null;
                // A nonzero homeX is appended to the label; the label is placed at the source
                // actor's y plus its columns value minus 15.
                if (this.homeX != 0) {
                    MainCanvas.gameScreen.addFloatingLabel(Strings.decode("") + this.homeX, 0, ((UiComponent)this.sourceActor).posX, ((UiComponent)this.sourceActor).posY + this.sourceActor.columns - 15, 1, -2);
                } else {
                    MainCanvas.gameScreen.addFloatingLabel(Strings.decode(""), 0, ((UiComponent)this.sourceActor).posX, ((UiComponent)this.sourceActor).posY + this.sourceActor.columns - 15, 1, -2);
                }

                // Frames below 4 start the projectile 20 pixels left of this sprite, higher frames
                // 20 pixels right, both 30 above.
                if (Wanderer.frameTable[GameAssets.messageBoxes[this.spriteIndex].kind][this.direction][this.tileY] < 4) {
                    projectile = new ProjectileSprite(this.sourceActor, this.posX - 20, this.posY - 30);
                } else {
                    projectile = new ProjectileSprite(this.sourceActor, this.posX + 20, this.posY - 30);
                }

                // Projectiles go to the shared pending effects list, not to this scene's units.
                EffectList.pendingEffects.addElement(projectile);
            }

            if (this.stepCounter > 10) {
                this.stepCounter = 0;
                this.state = 2;
            }
            break;
        case 4:
            break;
        case 5:
            this.tileY = 3;
            this.stepCounter++;
            // State 5 moves by the velocity and halves it each tick.
            this.posX += this.velX;
            this.posY += this.velY;
            this.velX >>= 1;
            this.velY >>= 1;
            if (this.spawnCount < 15) {
                this.spawnCount++;
                // A new Random seeded from the current time is made for each spawn; each spawn is
                // placed near the position, offset by random amounts and shifted 12 left and 30
                // up.
                Random rng = new Random(System.currentTimeMillis());
                this.units.addElement(new AnimatedSprite2(this.posX - 12 + GameScreen2.abs(rng.nextInt()%25), this.posY - 30 + GameScreen2.abs(rng.nextInt()%35), 0));
            }
        }

    }
}
