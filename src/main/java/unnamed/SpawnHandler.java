/*
 * Plays a sixteen-step cast animation on a BattleUnit, one step per initState call after the
 * inherited step. Steps 0 to 9 show tile 4 frame 4, 10 and 11 tile 4 frame 5, 12 and 13 tile 5
 * frame 6, and 14 and 15 tile 5 frame 7. At step 9 it queues homing sprites carrying the unit's
 * attackValue, and at step 16 it returns the unit to state 0.
 */
package unnamed;

import java.util.Vector;

public final class SpawnHandler extends EffectPlayer {

    /**
     * Positions to spawn at; bindList replaces this list, and when it is empty one sprite spawns
     * at the owner.
     */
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
            // A unit in state 0 is left untouched and its counter does not advance.
            return;
        }
        
        if (q.stepCounter == 16) {
            // The increment below leaves the counter at 1 after this reset.
            q.state = 0;
            q.stepCounter = 0;
            q.spriteFrame = 0;
        } else if (q.stepCounter >= 14 && q.stepCounter < 16) {
            q.tileY = 5;
            q.spriteFrame = 7;
        } else if (q.stepCounter == 13 || q.stepCounter == 12) {
            q.tileY = 5;
            q.spriteFrame = 6;
        } else if (q.stepCounter == 11 || q.stepCounter == 10) {
            q.tileY = 4;
            q.spriteFrame = 5;
        } else {
            q.tileY = 4;
            q.spriteFrame = 4;
        }
        
        if (q.stepCounter == 9) {
            // One homing sprite per bound point; the fallback reads the owner's position, so it
            // needs an owner to be set.
            if (points.size() > 0) {
                for (int i = 0; i < points.size(); i++) {
                    UiComponent point = (UiComponent) points.elementAt(i);
                    HomingSprite homing = new HomingSprite(point.posX, point.posY, q.attackValue);
                    EffectList.pendingEffects.addElement(homing);
                }
            } else {
                HomingSprite homing = new HomingSprite(((UiComponent) q.owner).posX, ((UiComponent) q.owner).posY, q.attackValue);
                EffectList.pendingEffects.addElement(homing);
            }
        }
        
        q.stepCounter++;
    }
}
