/*
 * Moves and draws a follower unit that trails a target BattleUnit using a small per-tick state
 * machine. State 0 animates in place, state 1 steps toward a spot beside the target, and state 3
 * counts down, emits effects and removes the unit from the game screen's monster list.
 * updatePhysics runs one tick of that machine, advances the vertical bob and the lifetime check,
 * then calls the superclass. paint draws the chosen frame as a horizontal strip cut from a
 * vertically stacked sprite sheet. kind and tileSize should be set before init, and target before
 * the first update, because updatePhysics reads target.selected on each call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Companion entity that follows its target around.
 * It idles, follows the target or expires, and picks its animation frame
 * from per-kind, per-direction frame tables.
 */
public class Monster extends BattleUnit {
    /**
     * 0 idle, 1 follow, 3 expiring; any other value leaves the switch in updatePhysics doing
     * nothing.
     */
    public short state;
    public short unitIndex;             // id of the unit this follower belongs to (GameScreen2.applyUnitState)
    public byte animOffset;
    public byte lane;
    public short spriteIndex;
    public short xOffset;             // horizontal drawing offset, cleared when linked to a unit
    /**
     * Needs kind and tileSize already set, since fillFrameTable reads both.
     */
    public final void init() {
        fillFrameTable();
    }
    public int retryLimit;              // ActorSprite: attempts allowed before giving up
    /** 3 when moving right, 2 left, 1 up, 0 down */
    public short direction2;
    public short targetX2;
    public short targetY2;
    public short frameWidth = 1;
    public short frameHeight = 1;
    /** number of frames stacked in the sprite image */
    public short tileSize;
    /** vertical drawing offset */
    public short yOffset;
    public short reserved;
    /**
     * Updates and paint read this target to place the unit, decide expiry and decide whether to
     * draw.
     */
    public BattleUnit target = null;
    /** movement speed in pixels per tick */
    public byte speed = 5;
    /**
     * Extra pixels added to each step: set to speed / 2 while far from the target, and cleared
     * when idle or when a downward move lands.
     */
    private byte hop;
    /** monster type/kind */
    public byte kind;
    /** offset added to 5200 to look up the sprite image */
    public byte imageId;
    /**
     * Position within the current frame list; it wraps to 0 past the end.
     */
    public byte frameIndex;
    /**
     * Row of the sprite sheet to draw; paint multiplies it by frameHeight to find the source y.
     */
    public byte frame;
    /**
     * Lifetime compared with the whole minutes elapsed since spawnTime, a System.currentTimeMillis
     * value.
     */
    public int lifeMinutes;
    /**
     * Countdown used in state 3; paint draws only on even values, so the unit flickers while it
     * expires.
     */
    public int timer;
    public long spawnTime;
    public String label;
    private byte bobIndex = 0;
    /**
     * Passed to drawRegion as the sprite transform: 2 (mirror) when moving left, otherwise 0.
     */
    private byte transform;
    /** vertical bob offsets cycled while drawing */
    private byte[] bobOffsets = new byte[]{-1, 0, 1, 0};
    /** frame lists used while following the target */
    private byte[][][] activeFrames = new byte[][][]{
            {new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1}, new byte[]{3, 3, 3, 4, 4, 4, 5, 5, 5, 4, 4, 4}, new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7}, new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7}},
            {new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[0], new byte[0], new byte[0]},
            {new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}},
            {new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}, new byte[]{4, 4, 5, 5}},
            {new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}, new byte[]{4, 4, 5, 5}},
            {new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[0], new byte[0], new byte[0]},
            {new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[0], new byte[0], new byte[0]}};
    /** frame lists used while idle */
    private byte[][][] frameTable = new byte[][][]{
            {new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1}, new byte[]{3, 3, 3, 4, 4, 4, 5, 5, 5, 4, 4, 4}, new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7}, new byte[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 7, 7, 7}},
            {new byte[]{0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1}, new byte[]{4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 5}, new byte[]{8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9}, new byte[]{8, 8, 8, 8, 8, 8, 9, 9, 9, 9, 9, 9}},
            {new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}, new byte[]{0, 0, 0, 0, 1, 1, 1, 1}},
            {new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}, new byte[]{4, 4, 5, 5}},
            {new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}, new byte[]{4, 4, 5, 5}},
            {new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[0], new byte[0], new byte[0]},
            {new byte[]{0, 0, 1, 1, 2, 2, 1, 1, 3, 3}, new byte[0], new byte[0], new byte[0]}};

    public final void fillFrameTable() {
        if (kind == 4) {
            for (int i = 0; i < frameTable[kind].length; i++) {
                for (int j = 0; j < frameTable[kind][i].length; j++) {

                    // Only kind 4 is rebuilt, into lists of tileSize * 3 entries. With tileSize 2
                    // the list is {0,0,0,0,1,1}: curr rises after indices 3, 6 and so on, so frame
                    // 0 is held one tick longer than later frames.
                    frameTable[kind][i] = new byte[tileSize * 3];
                    frameTable[kind][i][0] = 0;
                    byte curr = 0;
                    for (int frameWriteIndex = 1; frameWriteIndex < tileSize * 3; frameWriteIndex++) {
                        frameTable[kind][i][frameWriteIndex] = curr;

                        if (frameWriteIndex % 3 == 0) {
                            curr++;
                        }
                    }
                }
            }

            // activeFrames now shares the same arrays, so kind 4 animates the same way whether
            // idle or following.
            activeFrames[kind] = frameTable[kind];
        }
    }

    /**
     * Only the target point changes, not posX/posY; in state 1 these values are recomputed on each
     * tick.
     */
    public void setPosition(short x, short y) {
        targetX2 = x;
        targetY2 = y;
    }

    public void updatePhysics() {
        switch (state) {
            default: {
                break;
            }
            case 0: {
                // Idle: animate in place until the target moves away
                this.frameIndex = (byte) (frameIndex + 1);
                // Wraps the idle animation back to the first entry of the list for the current
                // direction.
                if (this.frameIndex > frameTable[kind][direction2].length - 1) {
                    this.frameIndex = 0;
                }
                frame = frameTable[kind][direction2][frameIndex];

                if (isFarFromTarget()) {
                    state = 1;
                }
                hop = 0;
                break;
            }
            case 1: {
                // Follow: head for a spot beside the target, picked from its stance
                targetY2 = target.posY;
                // Kind 1 sits to one side when the target faces 2 or 3, and otherwise sits
                // directly below it (direction 1) or above it. Example: posX 100, width 20,
                // direction 2 gives 100 + 10 + 16 = 126.
                if (kind == 1) {
                    if (target.direction == 2) {

                        targetX2 = (short) (target.posX + target.width / 2 + 16);
                    } else if (target.direction == 3) {

                        targetX2 = (short) (target.posX - target.width / 2 - 10);
                    } else {

                        targetX2 = target.posX;
                        if (target.direction == 1) {

                            targetY2 = (short) (target.posY + target.height);
                        } else {

                            targetY2 = (short) (target.posY - target.height - 10);
                        }
                    }
                } else if (target.direction == 2 || target.direction == 1) {

                    // Other kinds only choose a side: the right when the target faces 2 or 1, the
                    // left otherwise, with a gap of 5 for kind 2.
                    targetX2 = (short) (target.posX + target.width / 2 + (kind == 2 ? 5 : 14));
                } else {

                    targetX2 = (short) (target.posX - target.width / 2 - (kind == 2 ? 5 : 10));
                }

                boolean taggedToFacingDirection = false;
                boolean atY = false;
                int xDistAbs = MainCanvas.absValue(posX - targetX2);
                int yDistAbs = MainCanvas.absValue(posY - targetY2);

                // Snap to the target coordinate once it is within one step, so the next step
                // cannot overshoot and oscillate around it.
                if (xDistAbs <= speed + hop) {
                    posX = targetX2;
                    taggedToFacingDirection = true;    // X has reached the desired placement
                }

                if (yDistAbs <= speed + hop) {
                    posY = targetY2;
                    atY = true;    // Y has reached the desired placement
                }
                // Once both axes are in place beside a team 0 or 2 target, the unit stays in
                // follow only while that target is the player and the player is pending. The break
                // skips the step and the frame advance.
                if (taggedToFacingDirection && atY && (target.team == 0 || target.team == 2)) {
                    if (this.target.id != MainCanvas.gameScreen.player.id) {

                        // target no longer belongs to the player's side — go back to idle
                        this.state = 0;
                        break;
                    }
                    if (!MainCanvas.gameScreen.player.pending) {

                        // nothing pending — go back to idle
                        this.state = 0;
                    }
                    break;
                }

                // step toward the desired placement
                if (posX < targetX2) {
                    posX += (speed + hop);
                    direction2 = 3;
                } else if (posX > targetX2) {
                    posX -= (speed + hop);
                    direction2 = 2;
                } else if (posY > targetY2) {
                    posY -= (speed + hop);
                    direction2 = 1;
                } else if (posY < targetY2) {
                    posY += (speed + hop);
                    direction2 = 0;
                } else {
                    // Already in place beside a target of another team: face the same way as the
                    // target.
                    direction2 = target.direction;
                }

                // Catch-up boost; with speed 5, hop becomes 2 and later steps cover 7 pixels.
                if (isFarFromTarget()) {
                    hop = (byte) (speed / 2);
                }
                // A downward step may pass targetY2, so clamp to it and drop the boost.
                if (direction2 == 0 && posY >= targetY2) {
                    posY = targetY2;
                    hop = 0;
                }

                this.frameIndex = (byte) (frameIndex + 1);
                if (this.frameIndex > activeFrames[kind][direction2].length - 1) {
                    this.frameIndex = 0;
                }
                this.frame = activeFrames[kind][direction2][frameIndex];
                break;
            }

            // Starting from 20, the ticks count 19 down to 0: effects fire at 16, 12, 8, 4 and 0,
            // and at 0 the unit is removed in that same tick.
            case 3: {
                // Expiring: count down, then leave the monster list
                if (timer > 0) timer--;

                if (timer <= 0) {
                    MainCanvas.gameScreen.monsters.removeElement(this);
                }
                if (timer % 4 == 0) {

                    int effectType = kind != 1 ? 11 : 23;
                    // The effect is placed at the sprite's vertical centre, because paint anchors
                    // the frame at its bottom edge.
                    EffectList.addPendingEffect(this.posX,
                            this.posY + this.yOffset - this.frameHeight / 2, effectType);
                }
                break;
            }
        }
        // The bob advances on alternate frames, so the four-entry cycle spans eight frames; kind 1
        // never advances.
        if (kind != 1 && MainCanvas.frameCount % 2 == 0) {
            bobIndex = (byte) (bobIndex + 1);
            if (bobIndex > bobOffsets.length - 1) {
                bobIndex = 0;
            }
        }
        if (target.selected && MainCanvas.gameScreen.monsters.contains(this)) {
            MainCanvas.gameScreen.monsters.removeElement(this);
        }

        // Whole minutes from integer division: lifeMinutes 5 expires once 5 full minutes have
        // passed. The state check keeps the timer from being reset to 20 on later ticks.
        if (lifeMinutes - (System.currentTimeMillis() - spawnTime) / 60000L <= 0L && state != 3) {
            state = 3;
            timer = 20;
        }
        if (direction2 == 2) {
            transform = 2;
        } else {
            transform = 0;
        }

        super.updatePhysics();
    }

    /**
     * Reports false when there is no target. Otherwise the unit is near only when the distance,
     * the x gap and the y gap are all within their limits; the x gap is ignored while direction2
     * is 0 or 1.
     */
    private boolean isFarFromTarget() {
        if (target == null) return false;
        int MAX_DISTANCE = 64, xSeparation = 70, ySeparation = 70;

        // Kind 2 stays closer: 32 distance and 30 on each axis.
        if (kind == 2) {
            MAX_DISTANCE = 32;
            ySeparation = 30;
            xSeparation = 30;
        }

        // A target facing 0 sets the distance limit to 48, even for kind 2.
        if (this.target.direction == 0) {
            MAX_DISTANCE = 48;
        }

        if (Trig.distance(posX, posY, target.posX, target.posY) <= MAX_DISTANCE &&
                (Math.abs(posX - target.posX) <= xSeparation ||
                        direction2 == 0 ||
                        direction2 == 1) &&
                Math.abs(posY - target.posY) <= ySeparation) {
            return false;
        }
        return true;
    }

    public void paint(Graphics graphics1) {
        final CachedImage cachedImage = ImageRegistry.getSprite((short) (imageId + 5200));
        if (target == null) {
            return;
        }
        if (cachedImage == null || cachedImage.visible)
            return;

        // Both sizes are derived lazily on the first paint where they are still 1. Example: a
        // 96-pixel-high image with tileSize 4 gives frames 24 pixels high.
        if (frameHeight == 1) {
            frameHeight = (short) (cachedImage.image.getHeight() / tileSize);
        }
        if (frameWidth == 1) {
            frameWidth = (short) cachedImage.image.getWidth();
        }

        int xOffset = 0, yOffSet = 0;
        if (timer % 2 == 0) {
            // This local xOffset hides the field and shifts y by 3 pixels when the target's
            // actionTimer is -1, except for kind 1.
            xOffset = target.actionTimer == -1 && kind != 1 ? 3 : 0;
            yOffSet = (frameHeight * frame);
            // Anchor 33 is HCENTER | BOTTOM, so posX is the frame's centre and the y sum is its
            // bottom edge.
            graphics1.drawRegion(cachedImage.image, 0, yOffSet, frameWidth,
                    frameHeight,
                    transform,
                    posX, posY + yOffset + this.bobOffsets[this.bobIndex] + xOffset, 33);
            // Anchor 3 is HCENTER | VCENTER, which centres this image on the unit's position.
            graphics1.drawImage(GameAssets.loadingImage, posX, posY + xOffset, 3);
        }
    }
}
