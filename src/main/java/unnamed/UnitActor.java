/*
 * Drives one projectile from launch to impact and draws it each frame. Every update steers the
 * wrapped Missile, copies its position, and adds a trail effect chosen by kind. On the update
 * where the missile reports finished, it adds impact effects and floating text at the target's
 * position and puts the target into a hit reaction. render draws either a frame of a per-kind
 * special image or the shared static image, centred on the copied position. configure must run
 * before update, because update reads the missile's target.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UnitActor extends Widget2 {

    /**
     * Number shown as floating text on impact when kind is below 20; the value 2000000 suppresses
     * that text, and 0 shows a looked-up string instead of a number.
     */
    private int amount;
    /**
     * Selects the impact effects, the trail effects and the drawing mode; values of 20 and above
     * draw the static image instead of a frame from imageIds.
     */
    private int kind;
    /**
     * A nonzero value within range picks a name from SoundEffect.soundNames to show on impact; 0
     * and 2 also choose the land or fall reaction of the target.
     */
    private byte soundIndex;
    private int count;
    /**
     * Does the actual movement and homing; this class only mirrors its x, y, dirFrame and
     * spriteLength.
     */
    private Missile sprite = new Missile();
    private int frame;
    private int posX;
    private int posY;
    private byte[][] frameTable;
    /**
     * Frame row for kind 9, cycling 0, 1, 2, 3 and back to 0 on each update.
     */
    private byte phase;
    private byte frameValue;

    public static Image image;


    /**
     * Indexed by kind in render; an entry of -1 means nothing is drawn for that kind.
     */
    private static int[] imageIds = new int[]{};

    public UnitActor() {
        // Rows are chosen by the missile's dirFrame and walked by frame, so each value lasts two
        // updates; for row 1, frames 0 to 3 yield 2, 2, 3, 3.
        frameTable = new byte[][]{
                {0, 0, 1, 1},
                {2, 2, 3, 3},
                {4, 4, 5, 5}
        };
        this.phase = 0;

    }

    /**
     * Forwards the value to the missile as its angle.
     */
    public final void setState(int state) {

        sprite.setAngle(state);

    }

    /**
     * The missile gets kind, amount, f1, the source's direction and the target; f2 is stored as
     * both count and amount, and b1 becomes soundIndex.
     */
    public final void configure(int kind, int amount, int f1, int f2, byte b1, Actor actorsource, Actor target) {
        sprite.init(kind, amount, f1, actorsource.direction, target);

        this.kind = kind;
        this.soundIndex = b1;
        this.count = f2;
        this.amount = f2;
    }

    public final void update() {

        UiComponent sprite1;

        // Steering first lets the copied position reflect this update's movement.
        sprite.steer();

        this.posX = this.sprite.x;
        this.posY = this.sprite.y;

        if (this.sprite.finished) {

            sprite1 = this.sprite.target;

            // Impact effects are placed relative to the target's position, not the missile's.
            short hitX = sprite1.posX;
            short hitY = sprite1.posY;

            switch (this.kind) {
                case 0:
                    MainCanvas.gameScreen.spawnHit( hitX, hitY);
                    break;

                case 1:
                    EffectList.addPendingEffect(hitX, hitY - 10, 3);
                    EffectList.addEffect(hitX, hitY - 25, 11);
                    EffectList.addPendingEffect(hitX, hitY - 15, 11);
                    EffectList.addPendingEffect(hitX - 10, hitY - 20, 11);
                    EffectList.addPendingEffect(hitX + 10, hitY - 20, 11);
                    break;

                case 2:
                    EffectList.addPendingEffect(hitX, hitY - 10, 5);
                    break;

                case 3:
                    EffectList.addPendingEffect(hitX, hitY - 10, 7);
                    break;

                case 4:
                    EffectList.addEffect(hitX, hitY - 25, 15);
                    EffectList.addPendingEffect(hitX, hitY - 15, 15);
                    EffectList.addPendingEffect(hitX - 10, hitY - 20, 15);
                    EffectList.addPendingEffect(hitX + 10, hitY - 20, 15);
                    break;

                case 5:
                case 7:
                    EffectList.addPendingEffect(hitX, hitY - 10, 30);
                    break;

                case 8:
                    EffectList.addPendingEffect(hitX, hitY - 10, 3);
                    EffectList.addEffect(hitX, hitY - 25, 11);
                    EffectList.addPendingEffect(hitX, hitY - 15, 9);
                    EffectList.addPendingEffect(hitX - 10, hitY - 20, 11);
                    EffectList.addPendingEffect(hitX + 10, hitY - 20, 9);
                    break;

                case 9:
                    EffectList.addPendingEffect(hitX, hitY - 15, 50);
                    break;
                
            }
            // Index 0 is skipped here, so the name text appears only for values 1 up to the array
            // length minus one.
            if (this.soundIndex != 0 && this.soundIndex < SoundEffect.soundNames.length) {
                MainCanvas.gameScreen.addFloatingText(SoundEffect.soundNames[this.soundIndex], 0, hitX, hitY - 25, 1, -2);
            }
            // For kind 20 and above the number shown is count rather than amount, though configure
            // gives both the same value.
            if (this.amount != 2000000) {
                if (this.amount != 0) {
                    if (this.kind < 20) {
                        MainCanvas.gameScreen.addFloatingText(new StringBuffer(Strings.lookup("")).append(this.amount).toString(), 0, hitX, hitY - 15, 1, -2);
                    } else {
                        MainCanvas.gameScreen.addFloatingText(new StringBuffer(Strings.lookup("")).append(this.count).toString(), 0, hitX, hitY - 15, 1, -2);
                    }
                } else {
                    MainCanvas.gameScreen.addFloatingText(Strings.lookup(""), 0, hitX, hitY - 15, 1, -2);
                }
            }
            ((Actor) this.sprite.target).phaseTime = 2;
            // Target kind 1 is handled as a Wanderer and kind 0 as a BattleUnit; any other kind
            // gets no land or fall reaction or extra sprite.
            if (this.sprite.target.kind == 1) {
                if (this.soundIndex == 0) {
                    ((Wanderer) this.sprite.target).setLandState();
                    EffectList.pendingEffects.addElement(new AnimatedSprite5(hitX, hitY - 10, 11));
                } else if (this.soundIndex == 2) {
                    ((Wanderer) this.sprite.target).setFallState();
                    EffectList.pendingEffects.addElement(new AnimatedSprite5(hitX, hitY - 10, 12));
                }
            } else if (this.sprite.target.kind == 0) {
                if (this.soundIndex == 0) {
                    ((BattleUnit) this.sprite.target).setLandState();
                    EffectList.pendingEffects.addElement(new AnimatedSprite5(hitX, hitY - 10, 11));
                } else if (this.soundIndex == 2) {
                    ((BattleUnit) this.sprite.target).setFallState();
                    EffectList.pendingEffects.addElement(new AnimatedSprite5(hitX, hitY - 10, 12));
                }
            }
            // Set on the impact update; the trail switch below still runs in that same update.
            this.visible = true;
        }

        // Trail effects at the missile's current position; kind 8 and any kind not listed add
        // none.
        switch (this.kind) {
            case 0:
                EffectList.addPendingEffect(posX, posY, 1);
                break;
            case 1:
                EffectList.addPendingEffect(posX, posY, 2);
                break;
            case 2:
                EffectList.addPendingEffect(posX, posY, 4);
                break;
            case 3:
                EffectList.addPendingEffect(posX, posY, 6);
                EffectList.addPendingEffect(posX, posY, 7);
                break;
            case 4:
                EffectList.addPendingEffect(posX, posY, 8);
                break;
            case 5:
            case 7:
                EffectList.addPendingEffect(posX, posY, 29);
                break;
            case 8:
                break;
            case 9:
                EffectList.addEffect(posX, posY + 25, 59);
                EffectList.addEffect(new FloatingIcon(posX, posY + 25));
                EffectList.addEffect(new FloatingIcon(posX, posY + 25));
                // The increment reaches 4 after phase 3, which the check below resets to 0.
                this.phase=(byte) (this.phase+1);
                if (this.phase > 3) {
                    this.phase = 0;
                }

                break;
            case 10:
                this.frame++;
                // All rows have four entries, so frame stays within 0 to 3 even when dirFrame
                // changes between updates.
                if (this.frame > this.frameTable[this.sprite.dirFrame].length - 1) {
                    this.frame = 0;
                }
                this.frameValue = this.frameTable[this.sprite.dirFrame][this.frame];



        }

    }


    /**
     * Anchor 3 combines horizontal and vertical centring, so posX and posY mark the sprite's
     * centre.
     */
    public final void render(Graphics graphics) {

        if (this.kind < 20) {
            int modelId;

            Image image1;

            if (imageIds[this.kind] != -1 && (image1 = GameAssets.getSpecialImage(modelId = imageIds[this.kind])) != null) {
                // Kinds other than 9 and 10 pick the frame row from the missile's dirFrame, kind
                // 10 from frameValue, and kind 9 from phase with no transform; each row's y offset
                // is its index times the frame height in Missile2.frameSizes[1].
                if (this.kind != 10 && this.kind != 9) {
                    graphics.drawRegion(image1, 0, this.sprite.dirFrame * Missile2.frameSizes[1][modelId], Missile2.frameSizes[0][modelId], Missile2.frameSizes[1][modelId], this.sprite.spriteLength, this.posX, this.posY, 3);
                } else if (this.kind == 10) {
                    graphics.drawRegion(image1, 0, this.frameValue * Missile2.frameSizes[1][modelId], Missile2.frameSizes[0][modelId], Missile2.frameSizes[1][modelId], this.sprite.spriteLength, this.posX, this.posY, 3);
                } else if (kind == 9) {
                    graphics.drawRegion(image1, 0, this.phase * Missile2.frameSizes[1][modelId], Missile2.frameSizes[0][modelId], Missile2.frameSizes[1][modelId], 0, this.posX, this.posY, 3);
                }
            }
        } else {
            // Kinds 20 and above ignore imageIds and draw the static image unrotated.
            graphics.drawImage(image, posX, this.posY, 3);
        }
    }
}
