package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpriteObject extends Entity {
    public int templateId;

    public SpriteObject(int x, int y, int templateId) {
        this.x = (short) x;
        this.y = (short) y;
        this.templateId = templateId;
        this.kind = 13;
    }

    public void paint(Graphics g) {
        ImageSheet sheet = Assets.getItemEntry(this.templateId);
        int drawX = (this.x << 4) + sheet.offsetX;
        int drawY = (this.y << 4) + sheet.offsetY;
        if (drawX < Camera.baseX - sheet.width || drawY < Camera.baseY - sheet.height || drawX > Camera.baseX + Camera.viewWidth || drawY > Camera.baseY + Camera.viewHeight) {
            return;
        }

        // ask for the image again once it has been unused for three minutes and is not loaded
        if (System.currentTimeMillis() - sheet.lastUsed > 180000L && sheet.image == null) {
            MenuView.getInstance().sendOptionalBytes(sheet.attributes, 0, 0);
        }

        sheet.lastUsed = System.currentTimeMillis();
        if (sheet.image != null) {
            g.drawImage(sheet.image, drawX, drawY, 0);
        }

    }

    public final int getY() {
        return (this.y << 4) + Assets.getItemValue(this.templateId) + Assets.getItemHeight(this.templateId);
    }

    public final void setPosition(short newX, short newY) {
    }
}
