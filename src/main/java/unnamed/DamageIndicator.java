/*
 * Runs one step of a hit animation on a BattleUnit per initState call, setting tileY to 4 and
 * advancing its frame. On step 13 it rolls one random offset, reacts on the owner, and then marks
 * each actor in the bound target list. When burstMode is false it places three effect 14 marks and
 * floating labels directly; otherwise it queues one BurstEffect per target that carries the same
 * labels. stepCounter is incremented at the end of every call, so the hit happens once per pass
 * through step 13.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public final class DamageIndicator extends EffectPlayer {

    private boolean burstMode = false;
    /**
     * Actors to mark on the hit; bindList replaces this list, and when it is empty only the owner
     * reacts.
     */
    private Vector targets = new Vector();

    public DamageIndicator(boolean restoring) {
        burstMode = restoring;
    }

    public final void bindList(Vector list) {
        targets = list;
    }

    public final void attachPiece(Wanderer piece) {
    }

    @Override
    public final void initState(BattleUnit q) {
        q.tileY = 4;
        advanceFrame(q, 0);
        if (q.stepCounter == 13) {
            Random random = new Random(System.currentTimeMillis());
            int offsetX;
            // nextInt() % 20 lies in -19..19, and the same value is first given to both axes.
            int offsetY = offsetX = random.nextInt() % 20;

            // only one axis keeps the random offset, depending on the pose
            if (q.direction != 0 && q.direction != 1) {
                offsetX = 0;
            } else {
                offsetY = 0;
            }

            if (q.owner != null) {
                if (((UiComponent) q.owner).kind == 1) {
                    // spare7 0 gives effect 11 and a jump, 2 gives effect 12 and a fall; other
                    // values change neither.
                    if (q.spare7 == 0) {
                        EffectList.addPendingEffect(((UiComponent) q.owner).posX + offsetX, ((UiComponent) q.owner).posY - 10 + offsetY, 11);
                        q.owner.setJumpState();
                    } else if (q.spare7 == 2) {
                        EffectList.addPendingEffect(((UiComponent) q.owner).posX + offsetX, ((UiComponent) q.owner).posY - 10 + offsetY, 12);
                        q.owner.setFallState();
                    }
                }

                ((Actor) q.owner).phaseTime = 2;
            }

            if (!burstMode) {
                for (int i = 0; i < targets.size(); i++) {
                    UiComponent target = (Actor) targets.elementAt(i);
                    EffectList.addEffect(target.posX - 10 + offsetX, target.posY - 25 + offsetY, 14);
                    EffectList.addEffect(target.posX + 10 + offsetX, target.posY - 25 + offsetY, 14);
                    EffectList.addEffect(target.posX + offsetX, target.posY - 25 - 10 + offsetY, 14);
                    // Zero and 2000000 produce no number label.
                    if (q.attackValue != 0 && q.attackValue != 2000000) {
                        MainCanvas.gameScreen.addFloatingLabel(Strings.fetch("") + q.attackValue, 0,  target.posX,  target.posY - 15, -1, -2);
                    }

                    // The status label is shown only for a non-zero spare7 that is a valid index
                    // into soundNames.
                    if (q.spare7 != 0 && q.spare7 < SoundEffect.soundNames.length) {
                        MainCanvas.gameScreen.addFloatingLabel(SoundEffect.soundNames[q.spare7], 0,  target.posX,  target.posY - 15, 2, -2);
                    }
                }
            } else {
                for (int i = 0; i < targets.size(); i++) {
                    // Each burst starts at the unit's posX and 37 pixels below its baseY and
                    // carries the number in labels[0] and the status name in labels[1].
                    BurstEffect burst = new BurstEffect(q.posX, q.baseY + 37, (Actor) targets.elementAt(i), 1, true);
                    if (q.attackValue != 0 && q.attackValue != 2000000) {
                        burst.labels[0] = Strings.fetch("") + q.attackValue;
                    }

                    if (q.spare7 != 0 && q.spare7 < SoundEffect.soundNames.length) {
                        burst.labels[1] = SoundEffect.soundNames[q.spare7];
                    }

                    EffectList.pendingEffects.addElement(burst);
                }
            }
        }

        q.stepCounter++;
    }
}
