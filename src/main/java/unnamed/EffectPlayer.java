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
	private static byte[] shakeDy = new byte[] { 0, 13, 20, 13, 0, -13, -20, -13 };

    public void initState(final BattleUnit battleUnit) {
        if (battleUnit.owner == null) {
            battleUnit.elapsed = 0;
            battleUnit.frameCounter = 0;
            battleUnit.spriteFrame = -1;
        }
        battleUnit.spriteRow = 4;
    }
    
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
    
    public static void advanceFrame(final BattleUnit battleUnit, final int n) {
        if (battleUnit.frameCounter == 20) {
            battleUnit.elapsed = 0;
            battleUnit.frameCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.frameCounter == 17 || battleUnit.frameCounter == 16 || battleUnit.frameCounter == 18 || battleUnit.frameCounter == 19) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.frameCounter == 15 || battleUnit.frameCounter == 14) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.frameCounter == 13 || battleUnit.frameCounter == 12) {
            battleUnit.spriteRow = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        battleUnit.spriteRow = 4;
        battleUnit.spriteFrame = 4;
        if (battleUnit.frameCounter < 6) {
            EffectList.addEffect(battleUnit.posX - (20 - battleUnit.frameCounter), battleUnit.posY - 4, 4);
            EffectList.addEffect(battleUnit.posX + (20 - battleUnit.frameCounter), battleUnit.posY - 4, 4);
            EffectList.addEffect(battleUnit.posX, battleUnit.posY - 4 + (20 - battleUnit.frameCounter), 4);
            if (n == 1) {
                MainCanvas.gameScreen.shakeTimer = 20;
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX - (20 - battleUnit.frameCounter), ((UiComponent)battleUnit.owner).posY - 4, 4);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX + (20 - battleUnit.frameCounter), ((UiComponent)battleUnit.owner).posY - 4, 4);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX, ((UiComponent)battleUnit.owner).posY - 4 - (20 - battleUnit.frameCounter), 4);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX, ((UiComponent)battleUnit.owner).posY - 4 + (20 - battleUnit.frameCounter), 4);
            }
        }
        if (battleUnit.frameCounter % 3 == 0) {
            EffectList.addPendingEffect(battleUnit.posX + EffectPlayer.flashDx[battleUnit.slot], battleUnit.posY + EffectPlayer.flashDy[battleUnit.slot], 11);
        }
    }
    
    public final void drawFrame(final BattleUnit battleUnit, final boolean b, final int n, final int n2) {
        advanceFrame(battleUnit, n2);
        if (battleUnit.frameCounter == 13) {
            final Random random = new Random(System.currentTimeMillis());
            int nextInt = 0;
            int nextInt2 = 0;
            if (b) {
                nextInt2 = (nextInt = random.nextInt() % 20);
            }
            // jitter only along one axis, depending on the slot
            if (battleUnit.slot == 0 || battleUnit.slot == 1) {
                if (b) {
                    nextInt2 = 0;
                }
            }
            else {
                nextInt = 0;
            }
            if (battleUnit.owner != null) {
                if (((UiComponent)battleUnit.owner).active == 1) {
                    if (battleUnit.pose == 0) {
                        EffectList.addPendingEffect(((UiComponent)battleUnit.owner).posX + nextInt, ((UiComponent)battleUnit.owner).posY - 10 + nextInt2, 11);
                        ((Wanderer)battleUnit.owner).playStepA();
                    }
                    else if (battleUnit.pose == 2) {
                        EffectList.addPendingEffect(((UiComponent)battleUnit.owner).posX + nextInt, ((UiComponent)battleUnit.owner).posY - 10 + nextInt2, 12);
                        ((Wanderer)battleUnit.owner).playStepB();
                    }
                }
                ((Actor)battleUnit.owner).phaseTime = 2;
            }
            if (n2 == 0) {
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX - 10 + nextInt, ((UiComponent)battleUnit.owner).posY - 25 + nextInt2, 14);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX + 10 + nextInt, ((UiComponent)battleUnit.owner).posY - 25 + nextInt2, 14);
                EffectList.addEffect(((UiComponent)battleUnit.owner).posX + nextInt, ((UiComponent)battleUnit.owner).posY - 25 - 10 + nextInt2, 14);
            }
            if (battleUnit.value != 0 && battleUnit.value != 2000000) {
                MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.get("")).append(battleUnit.value / n).toString(), 0, ((UiComponent)battleUnit.owner).posX, ((UiComponent)battleUnit.owner).posY - 15, -1, -2);
            }
            if (battleUnit.pose != 0) {
                if (battleUnit.pose < SoundEffect.labels.length) {
                    MainCanvas.gameScreen.addFloatingLabel(SoundEffect.labels[battleUnit.pose], 0, ((UiComponent)battleUnit.owner).posX, ((UiComponent)battleUnit.owner).posY - 15, 2, -2);
                }
            }
        }
    }
    
    public static void advanceSpark(final BattleUnit battleUnit) {
        if (battleUnit.frameCounter == 15) {
            battleUnit.elapsed = 0;
            battleUnit.frameCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.frameCounter == 14 || battleUnit.frameCounter == 13) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.frameCounter == 12 || battleUnit.frameCounter == 11) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.frameCounter == 10 || battleUnit.frameCounter == 9) {
            battleUnit.spriteRow = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        if (battleUnit.frameCounter % 5 == 0) {
            EffectList.addPendingEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.slot], battleUnit.posY + EffectPlayer.sparkDy[battleUnit.slot], 16);
        }
        if (battleUnit.frameCounter % 7 == 0) {
            EffectList.addEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.slot] + 30 - battleUnit.frameCounter, battleUnit.posY + EffectPlayer.sparkDy[battleUnit.slot], 17);
            EffectList.addEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.slot] - 30 + battleUnit.frameCounter, battleUnit.posY + EffectPlayer.sparkDy[battleUnit.slot], 17);
            EffectList.addEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.slot], battleUnit.posY + EffectPlayer.sparkDy[battleUnit.slot] + 30 - battleUnit.frameCounter, 17);
            EffectList.addEffect(battleUnit.posX + EffectPlayer.sparkDx[battleUnit.slot], battleUnit.posY + EffectPlayer.sparkDy[battleUnit.slot] - 30 + battleUnit.frameCounter, 17);
        }
        battleUnit.spriteRow = 4;
        battleUnit.spriteFrame = 4;
    }
    
    public static void advanceWobble(final BattleUnit battleUnit) {
        if (battleUnit.frameCounter == 16) {
            battleUnit.elapsed = 0;
            battleUnit.frameCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.frameCounter >= 14 && battleUnit.frameCounter < 16) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.frameCounter == 13 || battleUnit.frameCounter == 12) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.frameCounter == 11 || battleUnit.frameCounter == 10) {
            battleUnit.spriteRow = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        if (battleUnit.frameCounter < 4) {
            EffectList.addPendingEffect(battleUnit.posX + EffectPlayer.shakeDx[battleUnit.frameCounter], battleUnit.posY - 10 + EffectPlayer.shakeDy[battleUnit.frameCounter], 15);
        }
        else if (battleUnit.frameCounter < 8) {
            EffectList.addEffect(battleUnit.posX + EffectPlayer.shakeDx[battleUnit.frameCounter], battleUnit.posY - 10 + EffectPlayer.shakeDy[battleUnit.frameCounter], 15);
        }
        battleUnit.spriteRow = 4;
        battleUnit.spriteFrame = 4;
    }
    
    public static void advanceShake(final BattleUnit battleUnit) {
        if (battleUnit.frameCounter == 8) {
            battleUnit.elapsed = 0;
            battleUnit.frameCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.frameCounter >= 6 && battleUnit.frameCounter < 8) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.frameCounter == 5 || battleUnit.frameCounter == 4) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.frameCounter == 3 || battleUnit.frameCounter == 2) {
            battleUnit.spriteRow = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        battleUnit.spriteRow = 4;
        battleUnit.spriteFrame = 4;
    }
    
    public static void advanceIdle(final BattleUnit battleUnit) {
        if (battleUnit.frameCounter == 8) {
            battleUnit.elapsed = 0;
            battleUnit.frameCounter = 0;
            battleUnit.spriteFrame = 0;
            return;
        }
        if (battleUnit.frameCounter == 7 || battleUnit.frameCounter == 6) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 7;
            return;
        }
        if (battleUnit.frameCounter == 5 || battleUnit.frameCounter == 4) {
            battleUnit.spriteRow = 5;
            battleUnit.spriteFrame = 6;
            return;
        }
        if (battleUnit.frameCounter == 3 || battleUnit.frameCounter == 2) {
            battleUnit.spriteRow = 4;
            battleUnit.spriteFrame = 5;
            return;
        }
        battleUnit.spriteRow = 4;
        battleUnit.spriteFrame = 4;
    }
}
