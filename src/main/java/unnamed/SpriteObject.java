/*
 * Map object drawn from a shared image sheet chosen by template id and placed on a grid of 16-unit
 * cells. paint culls the object against the GameScreen2 view, asks for the sheet again when it has
 * gone unused without an image, and then records the time of use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpriteObject extends UiComponent {
    public int templateId;

    public SpriteObject(int x, int y, int templateId) {
        this.posX = (short) x;
        this.posY = (short) y;
        this.templateId = templateId;
        this.kind = 13;
    }

    public void paint(Graphics g) {
        ImageSheet sheet = GameAssets.getItemEntry(this.templateId);
        // Grid to pixels: posX 3 with offsetX -4 gives 3 * 16 - 4 = 44.
        int drawX = (this.posX << 4) + sheet.offsetX;
        int drawY = (this.posY << 4) + sheet.offsetY;
        // Skipped when wholly outside the view; the sheet's size is allowed past the left and top
        // edges so partly visible sheets still draw.
        if (drawX < GameScreen2.baseX - sheet.width || drawY < GameScreen2.baseY - sheet.height || drawX > GameScreen2.baseX + GameScreen2.viewWidth || drawY > GameScreen2.baseY + GameScreen2.viewHeight) {
            return;
        }

        // ask for the image again once it has been unused for three minutes and is not loaded
        if (System.currentTimeMillis() - sheet.lastUsed > 180000L && sheet.image == null) {
            PacketSender.getInstance().sendOptionalBytes(sheet.attributes, 0, 0);
        }

        // Stamped after the check, so a visible sheet with no image is requested again only after
        // a three-minute gap in painting.
        sheet.lastUsed = System.currentTimeMillis();
        if (sheet.image != null) {
            g.drawImage(sheet.image, drawX, drawY, 0);
        }

    }

    /**
     * Row times 16 plus the template's item value and height; row 2 with 5 and 20 gives 57.
     */
    public final int getY() {
        return (this.posY << 4) + GameAssets.getItemValue(this.templateId) + GameAssets.getItemHeight(this.templateId);
    }

    public final void setPosition(short newX, short newY) {
    }
}
