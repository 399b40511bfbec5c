/*
 * Floating marker drawn raised by stepCount pixels. Kind 6 draws and names the effect type found
 * by level; any other kind uses the item found by level.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemSprite extends MovingEntity {

    public final void paint(Graphics g) {
        if (this.kind == 6) {
            GameAssets.drawGreyFrame(g, GameAssets.findEffectType((short) this.level).icon, this.posX, this.posY - this.stepCount);
        } else {
            ImageRegistry.drawSprite(g, (short) (5500 + GameAssets.findItemById(this.level).iconId), this.posX, this.posY - this.stepCount);
        }
    }

    public final String toString2() {
        if (this.kind == 6) {
            return GameAssets.findEffectType((short) this.level).titleText;
        }
        return GameAssets.findItemById(this.level).name;
    }

    public final boolean canScroll() {
        return true;
    }
}
