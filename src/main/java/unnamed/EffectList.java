/*
 * Keeps two static Vector-backed lists of AnimatedSprite5 effects, effects and pendingEffects,
 * with static helpers that append either a ready sprite or a new one built from type, index and
 * sprite id. updateEffects advances each sprite and drops the finished ones, and paintAll draws
 * what remains in insertion order.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectList extends Vector {

    public static EffectList effects = new EffectList();
    public static EffectList pendingEffects = new EffectList();

    public final void updateEffects() {
        // Walks backwards so removing element i does not shift the indices still to be visited;
        // null entries are skipped, not removed.
        for (int i = this.size() - 1; i >= 0; i--) {
            AnimatedSprite5 spriteObj;
            if ((spriteObj = (AnimatedSprite5) this.elementAt(i)) != null) {

                spriteObj.update();
                if (spriteObj.finished) {
                    this.removeElementAt(i);
                }
            }
        }
    }

    public final void paintAll(Graphics g) {
        for (int i = 0; i < this.size(); i++) {
            AnimatedSprite5 spriteObj;
            if ((spriteObj = (AnimatedSprite5) this.elementAt(i)) != null) {

                spriteObj.paint(g);
            }
        }
    }

    public static void addPendingEffect(int effectType, int effectIndex, int spriteId) {
        pendingEffects.addElement(new AnimatedSprite5(effectType, effectIndex, spriteId));
    }

    public static void addPendingEffect(AnimatedSprite5 sprite) {
        pendingEffects.addElement(sprite);
    }

    public static void addEffect(int effectType, int effectIndex, int spriteId) {
        effects.addElement(new AnimatedSprite5(effectType, effectIndex, spriteId));
    }

    public static void addEffect(AnimatedSprite5 sprite) {
        effects.addElement(sprite);
    }
}
