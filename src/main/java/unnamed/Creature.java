/*
 * A Monster2 that starts in state 1 with kind 2 and, while in state 1, loops its own idle
 * animation instead of the inherited physics. Its sprite is looked up in ImageRegistry under
 * spriteId plus 4200, and each frame is a row of height anchorBottom. paint draws the current row
 * bottom-centred (anchor 33 is HCENTER|BOTTOM) with an icon above it. paintAt draws only the first
 * row inside a 20 by 22 clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Creature extends Monster2 {

    public short spriteId;
    public byte frameCount;
    public int actionCode;              // sent when the creature's menu entry is chosen (GameScreen2, OpenAction)
    private byte animFrame;
    public static byte[] skillLevels = new byte[0];

    // position of the entry for the same item in a trade list, -1 if absent
    public static int indexOfUnit(java.util.Vector list, Item2 item) {
        // Matching is by itemId alone, so the first entry with that id wins.
        for (int i = 0; i < list.size(); i++) {
            if (((Item2) list.elementAt(i)).itemId == item.itemId) {
                return i;
            }
        }
        return -1;
    }

    public Creature() {
        state = 1;
        ((UiComponent) this).kind = 2;
    }

    public final void paint(Graphics g) {
        CachedImage cached;
        // The sprite is drawn only when the registry has it and its visible flag is false.
        if ((cached = ImageRegistry.getSprite((short) (spriteId + 4200))) != null) {
            if (!cached.visible) {
                g.drawRegion(ImageRegistry.getSprite((short) (spriteId + 4200)).image, 0,
                        anchorBottom * animFrame, widthHint, anchorBottom, 0,  posX,  posY, 33);
            }
        }

        Image icon;
        // The kind icon is skipped when it is the menu background image.
        if (!(icon = GameScreen2.iconForId(kind)).equals(GameAssets.menuBackground)) {
            g.drawImage(icon, posX, posY - anchorBottom - 5, 33);
        }
    }

    public final void paintAt(Graphics g, int x, int y) {
        g.setClip(x - 10, 32 - anchorBottom, 20, 22);
        CachedImage cached;
        if ((cached = ImageRegistry.getSprite((short) (spriteId + 4200))) != null) {
            if (!cached.visible) {
                g.drawRegion(ImageRegistry.getSprite((short) (spriteId + 4200)).image, 0,
                        0, widthHint, anchorBottom, 0,  x,  32 - anchorBottom, 17);
            }
        }
    }

    public final void updatePhysics() {
        if (super.state != 1) {
            super.updatePhysics();
        } else {
            // The frame advances on every fourth canvas frame; with frameCount 3 the frames run 0,
            // 1, 2 and wrap, a full loop every 12 frames.
            if (MainCanvas.frameCount % 4 == 0) {
                animFrame++;
            }

            // Using >= also covers a frameCount of 0, which holds animFrame at 0.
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
