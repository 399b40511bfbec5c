package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The mount a unit rides (BattleUnit.mount): its sheet and image are kept in the static tables
 * under spriteId; the unit hands over its facing and state each tick and it is drawn under it.
 */
public final class SpriteData {
    public static Image[] images = new Image[10];
    public static SpriteData4[] sprites = new SpriteData4[10];

    public short spriteId;
    public byte facing;
    public byte state;
    private byte animFrame;

    public final void update() {
        SpriteData4 sheet = sprites[this.spriteId];
        // step through the row of the current state and facing, then start it again
        if (sheet != null && ++this.animFrame >= sheet.getRegion(this.state, this.facing).data.length) {
            this.animFrame = 0;
        }
    }

    public final void drawAt(Graphics g, int x, int y) {
        SpriteData4 sheet = sprites[this.spriteId];
        if (sheet == null) {
            return;
        }
        sheet.drawEntry(g, sheet.getValue(this.animFrame, this.state, this.facing), x, y, this.facing == 3 ? 2 : 0, images[this.spriteId], 0);
    }
}
