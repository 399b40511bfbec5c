package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Creature extends Monster2 {

    public short spriteId;
    public byte frameCount;
    private byte animFrame;

    public Creature() {
        state = 1;
        type = 2;
    }

    public final void paint(Graphics g) {
        CachedImage cached;
        if ((cached = ImageRegistry.lookup((short) (spriteId + 4200))) != null) {
            if (!cached.visible) {
                g.drawRegion(ImageRegistry.lookup((short) (spriteId + 4200)).image, 0,
                        frameHeight * animFrame, frameWidth, frameHeight, 0,  baseX,  baseY, 33);
            }
        }

        Image icon;
        if (!(icon = GameScreen2.iconForId(kind)).equals(GameAssets.menuBackground)) {
            g.drawImage(icon, baseX, baseY - frameHeight - 5, 33);
        }
    }

    public final void paintAt(Graphics g, int x, int y) {
        g.setClip(x - 10, 32 - frameHeight, 20, 22);
        CachedImage cached;
        if ((cached = ImageRegistry.lookup((short) (spriteId + 4200))) != null) {
            if (!cached.visible) {
                g.drawRegion(ImageRegistry.lookup((short) (spriteId + 4200)).image, 0,
                        0, frameWidth, frameHeight, 0,  x,  32 - frameHeight, 17);
            }
        }
    }

    public final void update() {
        if (super.animState != 1) {
            super.update();
        } else {
            if (MainCanvas.globalTick % 4 == 0) {
                animFrame++;
            }

            if (animFrame >= frameCount) {
                animFrame = 0;
            }
        }
    }

    public final boolean isPressable() {
        return true;
    }

    public final void setPosition(short x, short y) {
    }

    public final int getState() {
        return state;
    }
}
