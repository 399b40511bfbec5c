/*
 * Animates a projectile that moves in fixed steps from a start point toward a target actor, then
 * triggers hit feedback on that actor. configure must run before update or render, because it
 * builds the xs/ys path and chooses the direction frame and transform from the travel angle. Each
 * update advances one step, and render draws the type's image frame centred on the current path
 * point. When the step reaches the path length, update shows damage and kind labels, may switch
 * the target's state, and queues type-specific effects into EffectList.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Missile2 extends Widget2 {
    /**
     * Inclusive sector bounds for angleToIndex: sector i covers angleBounds[i] to
     * angleBounds[i+1], which gives 17 ranges, and the last range (345 to 370) folds back to
     * sector 0.
     */
    private static int[] angleBounds = {0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
    // frame widths (0) and heights (1) of the 18 special images (GameAssets.getSpecialImage) lost their data (decompiler): 16 x 16 each
    public static final byte[][] frameSizes = {{16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}, {16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16}};
    /**
     * Per-sector drawRegion transform, indexed by the sector from angleToIndex and stored in
     * spriteLength; every value lies in 0 to 7.
     */
    public static final int[] spriteLengths = {0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
    /**
     * Per-sector frame row that render multiplies by the frame height to pick the source strip;
     * for example, sector 4 gives row 0 and sector 5 gives row 1.
     */
    public static final byte[] dirFrames = {0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0,};
    /**
     * Frame row for types 16 and 18; only type 18 advances it in update, cycling 0 to 3.
     */
    private byte spin;
    private byte kind;
    private int damage;
    private int frameRow;
    private int spriteLength;
    private int type;
    /**
     * Id of an extra AnimatedSprite5 queued on impact; -1, set in the constructor, means none.
     */
    public byte effect;
    /**
     * Index into xs/ys of the position currently drawn.
     */
    private int step;
    private int[] xs;
    private int[] ys;
    /**
     * Target actor that the path aims at and that receives the impact labels, state change and
     * effects.
     */
    private Actor owner;
    private int angleIndex;

    /**
     * The type selects the image, the frame size and the impact effects.
     */
    public Missile2(int i) {
        this.effect = -1;
        this.type = i;
    }

    public final void setState(int n) {
    }

    /**
     * Draws a frameSizes[0] by frameSizes[1] region of the type's image, centred on the current
     * path point (anchor 3 is HCENTER|VCENTER), and does nothing if the image is missing.
     */
    public final void render(final Graphics graphics) {
        final Image specialImage = GameAssets.getSpecialImage(this.type);
        if (specialImage == null) {
            return;
        }
        // These types animate by spin and are drawn untransformed, ignoring the direction frame.
        if (this.type == 18 || this.type == 16) {
            graphics.drawRegion(specialImage, 0, this.spin * Missile2.frameSizes[1][this.type], Missile2.frameSizes[0][this.type], Missile2.frameSizes[1][this.type], 0, this.xs[this.step], this.ys[this.step], 3);
            return;
        }
        graphics.drawRegion(specialImage, 0, this.frameRow * Missile2.frameSizes[1][this.type], Missile2.frameSizes[0][this.type], Missile2.frameSizes[1][this.type], this.spriteLength, this.xs[this.step], this.ys[this.step], 3);
    }

    /**
     * Aims from (n2, n3) at the target's point (posX, posY + columns); n == 7 shifts that point 10
     * right, and n == 8 shifts it 10 left and 10 up. n4 is the damage and b the kind shown on
     * impact.
     */
    public final void configure(final int n, final int n2, int n3, final int n4, final byte b, final Actor owner, final Actor owner2) {
        this.kind = b;
        this.owner = owner2;
        this.damage = n4;
        int n7 = owner2.posX - n2;
        int n9 = owner2.posY + owner2.columns - n3;
        if (n == 7) {
            n7 = owner2.posX + 10 - n2;
            n9 = owner2.posY + owner2.columns - n3;
        }
        else if (n == 8) {
            n7 = owner2.posX - 10 - n2;
            n9 = owner2.posY - 10 + owner2.columns - n3;
        }
        int n10;
        // One step per 20 units of Manhattan distance, with at least 2 steps; a delta of (100,
        // -60) gives 160 / 20 = 8 steps.
        if ((n10 = (GameScreen2.abs(n7) + GameScreen2.abs(n9)) / 20) < 2) {
            n10 = 2;
        }
        this.xs = new int[n10];
        this.ys = new int[n10];
        final int[] xs = this.xs;
        final int[] ys = this.ys;
        // Entry 0 stays zero, and entry i lies i/n10 of the way along; with start (0, 0) and delta
        // (100, -60), i = 4 gives (50, -30), and the last point stops one step short of the
        // target.
        for (int i = 1; i < n10; ++i) {
            xs[i] = n2 + i * n7 / n10;
            ys[i] = n3 + i * n9 / n10;
        }
        // The y delta is negated before Trig.atan2, and the resulting sector selects both the
        // frame row and the transform.
        n3 = (this.angleIndex = angleToIndex(Trig.atan2(n7, -n9)));
        this.frameRow = Missile2.dirFrames[n3];
        this.spriteLength = Missile2.spriteLengths[n3];
    }

    // Maps an angle to one of 16 direction sectors.
    public static int angleToIndex(final int n) {
        // Bounds are tested inclusively at both ends, so a value on a boundary, such as 15, gets
        // the lower sector (0), and values outside 0 to 370 fall through to 0; for example, 90
        // lies in 75 to 105 and gives sector 4.
        for (int i = 0; i < Missile2.angleBounds.length - 1; ++i) {
            if (n >= Missile2.angleBounds[i] && n <= Missile2.angleBounds[i + 1]) {
                if (i < 16) {
                    return i;
                }
                return 0;
            }
        }
        return 0;
    }

    public final void update() {
        if (this.type == 18) {
            this.spin = (byte)((this.spin + 1) % 4);
        }
        // step is clamped to xs.length, so the impact branch below runs on the call that reaches
        // it and on every later call.
        ++this.step;
        if (this.step >= this.xs.length) {
            this.step = this.xs.length;
        }
        if (this.step == this.xs.length) {
            final Missile2 missile2 = this;
            // A damage of 0 or 2000000 shows no number.
            if (missile2.damage != 0 && missile2.damage != 2000000) {
                MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.lookup("")).append(missile2.damage).toString(), 0, missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 15, 1, -2);
            }
            // The kind indexes SoundEffect.soundNames for its label text, so kind 0 and
            // out-of-range kinds show no label.
            if (missile2.kind != 0 && missile2.kind < SoundEffect.soundNames.length) {
                MainCanvas.gameScreen.addFloatingLabel(SoundEffect.soundNames[missile2.kind], 0, missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 15, 2, -2);
            }
            missile2.owner.phaseTime = 2;
            // With the target in state 1, kind 0 switches it to the jump state and kind 2 to the
            // fall state, through a cast that requires the target to be a Wanderer.
            if (missile2.owner.state == 1) {
                if (missile2.kind == 0) {
                    ((Wanderer)missile2.owner).setJumpState();
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 11);
                }
                else if (missile2.kind == 2) {
                    ((Wanderer)missile2.owner).setFallState();
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 12);
                }
            }
            // Kind 1 skips all type effects and the extra effect.
            if (missile2.kind != 1) {
                if (missile2.type == 1) {
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 9);
                }
                if (missile2.type == 2) {
                    EffectList.addPendingEffect(missile2.owner.posX - 10, missile2.owner.posY + missile2.owner.columns, 16);
                    EffectList.addPendingEffect(missile2.owner.posX + 10, missile2.owner.posY + missile2.owner.columns, 16);
                    // Two of the four burst entries share the same point.
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 16);
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 16);
                }
                if (missile2.type == 5) {
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 30);
                }
                if (missile2.type == 7) {
                    // Type 7's sprite receives spriteLength and is added to both pendingEffects
                    // and effects directly.
                    final EffectSprite effectSprite = new EffectSprite(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns, missile2.spriteLength);
                    EffectList.pendingEffects.addElement(effectSprite);
                    EffectList.effects.addElement(effectSprite);
                }
                if (missile2.type == 8) {
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 11);
                }
                if (missile2.type == 13) {
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 50);
                }
                if (missile2.type == 18) {
                    EffectList.addPendingEffect(missile2.owner.posX, missile2.owner.posY + missile2.owner.columns - 10, 50);
                }
                if (missile2.effect != -1) {
                    final AnimatedSprite5 animatedSprite5 = new AnimatedSprite5(missile2.owner.posX, missile2.owner.posY - missile2.owner.width / 2, missile2.effect);
                    byte delay;
                    // Effect 30 plays with delay 0, and every other effect with delay 1.
                    if (missile2.effect == 30) {
                        delay = 0;
                    }
                    else {
                        delay = 1;
                    }
                    animatedSprite5.delay = delay;
                    EffectList.pendingEffects.addElement(animatedSprite5);
                }
            }
            missile2.visible = true;
        }
    }
}
