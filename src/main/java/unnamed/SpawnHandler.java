package unnamed;

import java.util.Vector;

public final class SpawnHandler extends EffectPlayer {

    private Vector points = new Vector();

    public final void bindList(Vector list) {
        points = list;
    }

    public final void attachPiece(Wanderer piece) {
    }

    @Override
    public final void initState(BattleUnit q) {
        super.initState(q);
        if (q.state == 0) {
            return;
        }
        
        if (q.actionFrame == 16) {
            q.state = 0;
            q.actionFrame = 0;
            q.subState = 0;
        } else if (q.actionFrame >= 14 && q.actionFrame < 16) {
            q.tileY = 5;
            q.subState = 7;
        } else if (q.actionFrame == 13 || q.actionFrame == 12) {
            q.tileY = 5;
            q.subState = 6;
        } else if (q.actionFrame == 11 || q.actionFrame == 10) {
            q.tileY = 4;
            q.subState = 5;
        } else {
            q.tileY = 4;
            q.subState = 4;
        }
        
        if (q.actionFrame == 9) {
            if (points.size() > 0) {
                for (int i = 0; i < points.size(); i++) {
                    UiComponent point = (UiComponent) points.elementAt(i);
                    HomingSprite homing = new HomingSprite(point.baseX, point.baseY, q.damage);
                    EffectList.pendingEffects.addElement(homing);
                }
            } else {
                HomingSprite homing = new HomingSprite(((UiComponent) q.owner).baseX, ((UiComponent) q.owner).baseY, q.damage);
                EffectList.pendingEffects.addElement(homing);
            }
        }
        
        q.actionFrame++;
    }
}
