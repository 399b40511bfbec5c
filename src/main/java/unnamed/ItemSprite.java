package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemSprite extends MovingEntity {

    public final void paint(Graphics g) {
        if (this.kind == 6) {
            GameAssets.drawGreyFrame(g, GameAssets.randomText(this.level).imageIndex, this.posX, this.posY - this.stepCount);
        } else {
            ImageRegistry.drawSprite(g, (short) (5500 + GameAssets.getItemHeight((byte) this.level).imageIndex), this.posX, this.posY - this.stepCount);
        }
    }

    public final String toString2() {
        if (this.kind == 6) {
            return GameAssets.randomText(this.level).titleText;
        }
        return GameAssets.getItemHeight(this.level).titleText;
    }

    public final boolean canScroll() {
        return true;
    }
}
