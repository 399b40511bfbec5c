/*
 * Drives the step-by-step attack animations of a BattleUnit. Each static advance method reads the
 * unit's stepCounter, sets its sprite frame and tile row, and spawns effects through EffectList at
 * set steps. On its last step it returns the unit to state 0, with counter and frame at 0. None of
 * these methods increments stepCounter, so the caller must step it between calls. drawFrame wraps
 * advanceFrame and, at step 13, applies the hit to the owner. The instance methods are default
 * hooks.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public abstract class EffectPlayer
{
    public static int[] frameSteps = { 3, 3, 3, 3, 4, 4, 5, 6, 7, 8, 8 };
    protected static final byte[] padA = {};
    protected static final byte[] fadeSteps = {
        -30, -30, -30, -30
    };
    protected static final byte[] padB = {};
    protected static final byte[] padC = {};
    private static byte[] sparkDx = {};
    private static byte[] sparkDy = {};
    private static byte[] flashDx = {};
    private static byte[] flashDy = {};
    // offsets of the circular burst, indexed by frame
    private static byte[] shakeDx = new byte[] {
        -30, -15, 0, 15, 30, 15, 0, -15
    };
	/**
	 * Paired with shakeDx: step 2 gives the offset (0, 20), the bottom of the circle, and step 6
	 * gives (0, -20), the top.
	 */
	private static byte[] shakeDy = new byte[] { 0, 13, 20, 13, 0, -13, -20, -13 };
    // the flash of a swing (advanceFrame) lost its data (decompiler); it stands one step in front of the unit,
    // by direction (0 down, 1 up, 2 left, 3 right): a swing goes on past it to its hit
    static {
        // Indexed by direction, so direction 2 places the flash 17 pixels to the left at the
        // unit's own height.
        flashDx = new byte[] {0, 0, -17, 17};
        flashDy = new byte[] {17, -17, 0, 0};
    }

    /**
     * Only a unit without an owner has its state and counter cleared and its frame set to -1;
     * every unit gets tile row 4.
     */
    public void initState(final BattleUnit battleUnit) {
        if (battleUnit.owner == null) {
            battleUnit.state = 0;
            battleUnit.stepCounter = 0;
            battleUnit.spriteFrame = -1;
        }
        battleUnit.tileY = 4;
    }
    
    /**
     * These hooks are empty and not final, so subclasses can override them; getLayer defaults to
     * 1.
     */
    public void attachPiece(final Wanderer gamePiece) {
    }
    
    public void bindList(final Vector vector) {
    }
    
    public void unbindList(final Vector vector) {
    }
    
    public int getLayer() {
        return 1;
    }
    
    public void onKeyPressed(final int n) {
    }
    
    /**
     * Swing timeline: steps 0 to 11 show frame 4 on row 4, steps 12-13 frame 5 on row 4, steps
     * 14-15 frame 6 on row 5, steps 16-19 frame 7 on row 5, and step 20 ends the action. Each
     * branch returns early, so effects spawn only in steps 0 to 11.
     */
    public static void advanceFrame(final BattleUnit battleUnit, final int n) {
        if (battleUnit.stepCounter == 20) {
            battleUnit.state = 0;
            battleUnit.stepCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.stepCounter == 17 || battleUnit.stepCounter == 16 || battleUnit.stepCounter == 18 || battleUnit.stepCounter == 19) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.stepCounter == 15 || battleUnit.stepCounter == 14) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.stepCounter == 13 || battleUnit.stepCounter == 12) {
            battleUnit.tileY = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        battleUnit.tileY = 4;
        battleUnit.spriteFrame = 4;
        if (battleUnit.stepCounter < 6) {
            // Below step 6 a burst closes in on the unit from 20 minus the step away: at step 2
            // the effects sit 18 pixels left, right and below.
            EffectList.addEffect(battleUnit.posX - (20 - battleUnit.stepCounter), battleUnit.posY - 4, 4);
            EffectList.addEffect(battleUnit.posX + (20 - battleUnit.stepCounter), battleUnit.posY - 4, 4);
            EffectList.addEffect(battleUnit.posX, battleUnit.posY - 4 + (20 - battleUnit.stepCounter), 4);
            // With n equal to 1 the screen shakes for 20 ticks and the owner gets a four-way burst
            // too; this casts owner, so it needs a non-null owner.
            if (n == 1) {
                MainCanvas.gameScreen.shakeTicks = 20;
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX - (20 - battleUnit.stepCounter), ((UiComponent)battleUnit.owner).posY - 4, 4);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX + (20 - battleUnit.stepCounter), ((UiComponent)battleUnit.owner).posY - 4, 4);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX, ((UiComponent)battleUnit.owner).posY - 4 - (20 - battleUnit.stepCounter), 4);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX, ((UiComponent)battleUnit.owner).posY - 4 + (20 - battleUnit.stepCounter), 4);
            }
        }
        // This is reached only for steps 0 to 11, so the flash is queued at steps 0, 3, 6 and 9.
        if (battleUnit.stepCounter % 3 == 0) {
            EffectList.addPendingEffect(battleUnit.posX + EffectPlayer.flashDx[battleUnit.direction], battleUnit.posY + EffectPlayer.flashDy[battleUnit.direction], 11);
        }
    }
    
    /**
     * Advances the swing, then applies the hit at step 13, the first step of frame 5. b turns on
     * the random jitter, n divides the shown attack value, and n2 is passed to advanceFrame and
     * also gates the three-part burst.
     */
    public final void drawFrame(final BattleUnit battleUnit, final boolean b, final int n, final int n2) {
        advanceFrame(battleUnit, n2);
        if (battleUnit.stepCounter == 13) {
            // nextInt() % 20 keeps the sign, so the jitter lies between -19 and 19; with b false
            // both offsets stay 0.
            final Random random = new Random(System.currentTimeMillis());
            int nextInt = 0;
            int nextInt2 = 0;
            if (b) {
                nextInt2 = (nextInt = random.nextInt() % 20);
            }
            // jitter only along one axis, depending on the slot
            if (battleUnit.direction == 0 || battleUnit.direction == 1) {
                if (b) {
                    nextInt2 = 0;
                }
            }
            else {
                // Directions 2 and 3 keep only the y jitter; directions 0 and 1 keep only the x
                // jitter.
                nextInt = 0;
            }
            // For an owner of kind 1, spare7 0 queues effect 11 and sets the jump state, and
            // spare7 2 queues effect 12 and sets the fall state; other values add nothing. Every
            // non-null owner gets phaseTime 2.
            if (battleUnit.owner != null) {
                if (((UiComponent)battleUnit.owner).kind == 1) {
                    if (battleUnit.spare7 == 0) {
                        EffectList.addPendingEffect(((UiComponent)battleUnit.owner).posX + nextInt, ((UiComponent)battleUnit.owner).posY - 10 + nextInt2, 11);
                        ((Wanderer)battleUnit.owner).setJumpState();
                    }
                    else if (battleUnit.spare7 == 2) {
                        EffectList.addPendingEffect(((UiComponent)battleUnit.owner).posX + nextInt, ((UiComponent)battleUnit.owner).posY - 10 + nextInt2, 12);
                        ((Wanderer)battleUnit.owner).setFallState();
                    }
                }
                ((Actor)battleUnit.owner).phaseTime = 2;
            }
            // With n2 of 0, three type-14 effects form a triangle above the owner: at (x-10,
            // y-25), (x+10, y-25) and (x, y-35), each shifted by the jitter.
            if (n2 == 0) {
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX - 10 + nextInt, ((UiComponent)battleUnit.owner).posY - 25 + nextInt2, 14);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX + 10 + nextInt, ((UiComponent)battleUnit.owner).posY - 25 + nextInt2, 14);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX + nextInt, ((UiComponent)battleUnit.owner).posY - 25 - 10 + nextInt2, 14);
            }
            // A value of 0 or 2000000 shows no number; otherwise the quotient follows the
            // looked-up prefix, so 300 with n of 3 shows 100.
            if (battleUnit.attackValue != 0 && battleUnit.attackValue != 2000000) {
                MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.get("")).append(battleUnit.attackValue / n).toString(), 0, ((UiComponent)battleUnit.owner).posX, ((UiComponent)battleUnit.owner).posY - 15, -1, -2);
            }
            if (battleUnit.spare7 != 0) {
                // The bounds check keeps spare7 inside soundNames; a larger value shows no label.
                if (battleUnit.spare7 < SoundEffect.soundNames.length) {
                    MainCanvas.gameScreen.addFloatingLabel(SoundEffect.soundNames[battleUnit.spare7], 0, ((UiComponent)battleUnit.owner).posX, ((UiComponent)battleUnit.owner).posY - 15, 2, -2);
                }
            }
        }
    }
    
    /**
     * Same frame timeline shifted three steps earlier, ending at step 15. In steps 0 to 8, a
     * pending effect 16 is queued at multiples of 5 (0 and 5). At multiples of 7 (0 and 7), four
     * type-17 effects converge from 30 minus the step away, which is 23 pixels at step 7.
     */
    public static void advanceSpark(final BattleUnit battleUnit) {
        if (battleUnit.stepCounter == 15) {
            battleUnit.state = 0;
            battleUnit.stepCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.stepCounter == 14 || battleUnit.stepCounter == 13) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.stepCounter == 12 || battleUnit.stepCounter == 11) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.stepCounter == 10 || battleUnit.stepCounter == 9) {
            battleUnit.tileY = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        if (battleUnit.stepCounter % 5 == 0) {
            EffectList.addPendingEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.direction], battleUnit.posY + EffectPlayer.sparkDy[battleUnit.direction], 16);
        }
        if (battleUnit.stepCounter % 7 == 0) {
            EffectList.addEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.direction] + 30 - battleUnit.stepCounter, battleUnit.posY + EffectPlayer.sparkDy[battleUnit.direction], 17);
            EffectList.addEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.direction] - 30 + battleUnit.stepCounter, battleUnit.posY + EffectPlayer.sparkDy[battleUnit.direction], 17);
            EffectList.addEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.direction], battleUnit.posY + EffectPlayer.sparkDy[battleUnit.direction] + 30 - battleUnit.stepCounter, 17);
            EffectList.addEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.direction], battleUnit.posY + EffectPlayer.sparkDy[battleUnit.direction] - 30 + battleUnit.stepCounter, 17);
        }
        battleUnit.tileY = 4;
        battleUnit.spriteFrame = 4;
    }
    
    /**
     * Ends at step 16; frames 7, 6 and 5 cover steps 14-15, 12-13 and 10-11. Steps 0 to 7 walk the
     * eight points of the shake tables: the first four as pending effects, the next four added at
     * once. Steps 8 and 9 add none, which keeps the table index below 8.
     */
    public static void advanceWobble(final BattleUnit battleUnit) {
        if (battleUnit.stepCounter == 16) {
            battleUnit.state = 0;
            battleUnit.stepCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.stepCounter >= 14 && battleUnit.stepCounter < 16) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.stepCounter == 13 || battleUnit.stepCounter == 12) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.stepCounter == 11 || battleUnit.stepCounter == 10) {
            battleUnit.tileY = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        if (battleUnit.stepCounter < 4) {
            EffectList.addPendingEffect(battleUnit.posX + EffectPlayer.shakeDx[battleUnit.stepCounter], battleUnit.posY - 10 + EffectPlayer.shakeDy[battleUnit.stepCounter], 15);
        }
        else if (battleUnit.stepCounter < 8) {
            EffectList.addEffect(battleUnit.posX + EffectPlayer.shakeDx[battleUnit.stepCounter], battleUnit.posY - 10 + EffectPlayer.shakeDy[battleUnit.stepCounter], 15);
        }
        battleUnit.tileY = 4;
        battleUnit.spriteFrame = 4;
    }
    
    /**
     * Eight-step version with no effects: frame 4 at steps 0-1, frame 5 at 2-3, frame 6 at 4-5,
     * frame 7 at 6-7, then a reset at step 8.
     */
    public static void advanceShake(final BattleUnit battleUnit) {
        if (battleUnit.stepCounter == 8) {
            battleUnit.state = 0;
            battleUnit.stepCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.stepCounter >= 6 && battleUnit.stepCounter < 8) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.stepCounter == 5 || battleUnit.stepCounter == 4) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.stepCounter == 3 || battleUnit.stepCounter == 2) {
            battleUnit.tileY = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        battleUnit.tileY = 4;
        battleUnit.spriteFrame = 4;
    }
    
    /**
     * Gives the same frame and row as advanceShake for every step value.
     */
    public static void advanceIdle(final BattleUnit battleUnit) {
        if (battleUnit.stepCounter == 8) {
            battleUnit.state = 0;
            battleUnit.stepCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.stepCounter == 7 || battleUnit.stepCounter == 6) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.stepCounter == 5 || battleUnit.stepCounter == 4) {
            battleUnit.tileY = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.stepCounter == 3 || battleUnit.stepCounter == 2) {
            battleUnit.tileY = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        battleUnit.tileY = 4;
        battleUnit.spriteFrame = 4;
    }
}
