package unnamed;

import java.util.Random;
import java.util.Vector;

public final class DamageIndicator extends EffectPlayer {

    private boolean burstMode = false;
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
        if (q.actionFrame == 13) {
            Random random = new Random(System.currentTimeMillis());
            int offsetX;
            int offsetY = offsetX = random.nextInt() % 20;

            // only one axis keeps the random offset, depending on the pose
            if (q.pose != 0 && q.pose != 1) {
                offsetX = 0;
            } else {
                offsetY = 0;
            }

            if (q.owner != null) {
                if (((UiComponent) q.owner).type == 1) {
                    if (q.effectKind == 0) {
                        EffectList.addPendingEffect(((UiComponent) q.owner).baseX + offsetX, ((UiComponent) q.owner).baseY - 10 + offsetY, 11);
                        q.owner.reactHit();
                    } else if (q.effectKind == 2) {
                        EffectList.addPendingEffect(((UiComponent) q.owner).baseX + offsetX, ((UiComponent) q.owner).baseY - 10 + offsetY, 12);
                        q.owner.reactMiss();
                    }
                }

                ((Actor) q.owner).phaseTime = 2;
            }

            if (!burstMode) {
                for (int i = 0; i < targets.size(); i++) {
                    UiComponent target = (Actor) targets.elementAt(i);
                    EffectList.addEffect(target.baseX - 10 + offsetX, target.baseY - 25 + offsetY, 14);
                    EffectList.addEffect(target.baseX + 10 + offsetX, target.baseY - 25 + offsetY, 14);
                    EffectList.addEffect(target.baseX + offsetX, target.baseY - 25 - 10 + offsetY, 14);
                    if (q.damage != 0 && q.damage != 2000000) {
                        MainCanvas.gameScreen.addEffect(Strings.fetch("") + q.damage, 0,  target.baseX,  target.baseY - 15, -1, -2);
                    }

                    if (q.effectKind != 0 && q.effectKind < SoundEffect.names.length) {
                        MainCanvas.gameScreen.addEffect(SoundEffect.names[q.effectKind], 0,  target.baseX,  target.baseY - 15, 2, -2);
                    }
                }
            } else {
                for (int i = 0; i < targets.size(); i++) {
                    BurstEffect burst = new BurstEffect(q.baseX, q.baseY + 37, (Actor) targets.elementAt(i), 1, true);
                    if (q.damage != 0 && q.damage != 2000000) {
                        burst.labels[0] = Strings.fetch("") + q.damage;
                    }

                    if (q.effectKind != 0) {
                        burst.labels[1] = SoundEffect.names[q.effectKind];
                    }

                    EffectList.pendingEffects.addElement(burst);
                }
            }
        }

        q.actionFrame++;
    }
}
