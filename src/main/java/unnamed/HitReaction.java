package unnamed;

public final class HitReaction extends EffectPlayer {

    public final void attachPiece(Wanderer piece) {
    }

    @Override
    public final void initState(BattleUnit q) {
        super.initState(q);
        if (q.state == 0) {
            return;
        }
        
        if (q.actionFrame == 8) {
            q.state = 0;
            q.actionFrame = 0;
            q.subState = 0;
        } else if (q.actionFrame == 7 || q.actionFrame == 6) {
            q.tileY = 5;
            q.subState = 7;
        } else if (q.actionFrame == 5 || q.actionFrame == 4) {
            q.tileY = 5;
            q.subState = 6;
        } else if (q.actionFrame == 3 || q.actionFrame == 2) {
            q.tileY = 4;
            q.subState = 5;
        } else {
            q.tileY = 4;
            q.subState = 4;
        }
        
        if (q.actionFrame == 3 && q.owner != null) {
            if (((UiComponent) q.owner).type == 1) {
                if (q.effectKind == 0) {
                    EffectList.addPendingEffect(((UiComponent) q.owner).baseX, ((UiComponent) q.owner).baseY - 10, 11);
                    ((Wanderer) q.owner).reactHit();
                } else if (q.effectKind == 2) {
                    EffectList.addPendingEffect(((UiComponent) q.owner).baseX, ((UiComponent) q.owner).baseY - 10, 12);
                    ((Wanderer) q.owner).reactMiss();
                }
            }
            
            ((Actor) q.owner).phaseTime = 2;
            if (q.damage != 0 && q.damage != 2000000) {
                MainCanvas.gameScreen.addEffect(Strings.fetch("") + q.damage, 0,  ((UiComponent) q.owner).baseX,  ((UiComponent) q.owner).baseY - 15, -1, -2);
                EffectList.addPendingEffect(((UiComponent) q.owner).baseX, ((UiComponent) q.owner).baseY - 20, 15);
            }
            
            if (q.effectKind != 0 && q.effectKind < SoundEffect.names.length) {
                MainCanvas.gameScreen.addEffect(SoundEffect.names[q.effectKind], 0,  ((UiComponent) q.owner).baseX,  ((UiComponent) q.owner).baseY - 15, 2, -2);
            }
        }
        
        q.actionFrame++;
    }
}
