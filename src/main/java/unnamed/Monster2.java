/*
 * Map object placed on a 16-pixel tile grid. It draws a base sprite, an optional bobbing top
 * sprite chosen through a kind-to-type table, and an icon above both. Per-type tables give the top
 * sprite's pixel offset, and a label table gives its default text. Each physics update drops a
 * dialog that no longer belongs to the screen's target, steps the bob animation and runs a counter
 * while the player is within one tile.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Monster2 extends UiComponent {

    /**
     * Slot 1 is the base sprite and slot 0 the optional top layer; paintAt prefers slot 0 and
     * falls back to slot 1.
     */
    private Image[] images;
    public int kind;
    public int serialNumber;
    public String name;
    /**
     * Goes 0, -1, -2, then back to 0 over three updates while the player is near; it keeps its
     * value while the player is away.
     */
    private int nearCounter;
    /**
     * Runs from 0 to 9 and wraps; divided by 5, it lowers the top sprite by 0 or 1 pixel.
     */
    private int animFrame;

    private static String[] labels = {
        Labels.text(""), Labels.text(""), Labels.text(""), Labels.text(""),
        Labels.text(""), Labels.text(""), Labels.text(""), Labels.text(""),
        Labels.text(""), Labels.text(""), Labels.text(""), Labels.text(""),
        Labels.text(""), Labels.text(""), Labels.text(""), Labels.text(""),
        Labels.text(""), Labels.text(""), Labels.text(""), Labels.text(""),
        Labels.text(""), Labels.text(""), Labels.text(""), Labels.text(""),
        Labels.text(""), Labels.text(""), Labels.text(""), Labels.text(""),
        Labels.text(""), Labels.text(""), Labels.text(""), Labels.text("")
    };
    /**
     * Maps each of the 32 kinds to a sprite type from 0 to 17, which indexes offsetX and offsetY
     * (18 entries each).
     */
    private static byte[] typeTable = new byte[] { 
        0, 1, 2, 3, 4, 5, 
        6, 7, 8, 9, 10, 11, 
        11, 11, 11, 11, 12, 
        12, 12, 12, 12, 14, 
        13, 15, 16, 17, 1, 3, 
        2, 6, 9, 13
     };
    private static byte[] offsetX = new byte[] { 
        0, 0, 2, 0, 1, 0, 
        0, 2, 0, 0, 0, 0, 
        0, 0, 0, 0, 0, 0
     };
    private static byte[] offsetY = new byte[] { 
        -7, -4, -5, -5, -5, -9, 
        -9, -10, -7, 0, -11, -10, 
        -9, -10, 0, -5, -9, -5
     };

    public Monster2() {
        this.state = 0;
        this.nearCounter = 0;
        this.animFrame = 0;
    }

    public Monster2(int tileX, int tileY, int kind, ResourcePack pack) {
        this.state = 0;
        this.nearCounter = 0;
        this.animFrame = 0;
        this.layer = 2;
        // Converts a tile to its pixel centre: tileX 3 gives 3*16+8 = 56.
        this.posX = (short) ((tileX << 4) + 8);
        this.posY = (short) ((tileY << 4) + 8);
        this.anchorBottom = 30;
        this.widthHint = 40;
        this.kind = kind;
        // object kind 2, a map NPC (the world screen targets, walks to and talks to kind 2; the server never sends it)
        ((UiComponent) this).kind = 2;
        this.images = new Image[2];
        this.images[0] = pack.getImage(new StringBuffer(Delimiters.part("")).append(typeTable[kind]).append(Delimiters.part("")).append(Delimiters.part("")).toString());
        this.images[1] = pack.getImage(new StringBuffer(Delimiters.part("")).append(typeTable[kind]).append(Delimiters.part("")).append(Delimiters.part("")).toString());
        // The counter is raised before it is read, so each kind-4 object gets one more than the
        // previous counter value.
        if (kind == 4) {
            LevelMap.nextSerial++;
            this.serialNumber = LevelMap.nextSerial;
        }
    }

    public final String toString2() {
        return this.name != null ? this.name : labels[this.kind];
    }

    public void paint(Graphics g) {
        // Anchor 33 is HCENTER|BOTTOM, so posX and posY mark the sprite's bottom centre.
        g.drawImage(this.images[1], this.posX, this.posY, 33);
        if (this.images[0] != null) {
            g.drawImage(this.images[0], this.posX + offsetX[typeTable[this.kind]], this.posY + offsetY[typeTable[this.kind]] + this.animFrame / 5, 33);
        }
        Image icon;
        if (!(icon = GameScreen2.iconForId(this.kind)).equals(GameAssets.menuBackground)) {
            g.drawImage(icon, this.posX, this.posY - this.anchorBottom - 5, 33);
        }
    }

    public void paintAt(Graphics g, int screenX, int screenY) {
        // With anchorBottom 30 from the tile constructor, the 20 by 22 clip starts at y 2 and is
        // centred on screenX; anchor 17 is HCENTER|TOP.
        g.setClip(screenX - 10, 32 - this.anchorBottom, 20, 22);
        if (this.images[0] != null) {
            g.drawImage(this.images[0], screenX, 32 - this.anchorBottom, 17);
        } else if (this.images[1] != null) {
            g.drawImage(this.images[1], screenX, 32 - this.anchorBottom, 17);
        }
    }

    public void setPosition(short x, short y) {
        this.posX = x;
        this.posY = y;
    }

    // Advances the animation frame and cycles a counter while the player stands next to this object
    public void updatePhysics() {
        super.updatePhysics();
        if (this.dialog != null && this != MainCanvas.gameScreen.target) {
            this.dialog = null;
        }
        if (this.images[0] != null) {
            this.animFrame++;
            if (this.animFrame > 9) {
                this.animFrame = 0;
            }
        }
        // Integer division by 16 gives tile coordinates, so the test passes when the player stands
        // in the 3 by 3 block of tiles around this object.
        if (MainCanvas.gameScreen.player != null && Trig.abs(this.posX / 16 - MainCanvas.gameScreen.player.posX / 16) <= 1 && Trig.abs(this.posY / 16 - MainCanvas.gameScreen.player.posY / 16) <= 1) {
            if (this.nearCounter > -2) {
                this.nearCounter--;
                return;
            }
            this.nearCounter = 0;
        }
    }

    public boolean isPressable() {
        return true;
    }

    public int getState() {
        return this.state;
    }

    public final int getMaxValue() {
        return this.kind;
    }
}
