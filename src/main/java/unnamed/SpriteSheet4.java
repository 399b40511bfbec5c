/*
 * Holds one image and six parallel 4 by 8 int tables of region x, y, width, height and draw
 * offsets, all indexed [i][j] alike.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteSheet4 {

    public SpriteSheet4() {
        regionX = new int[4][8];
        regionY = new int[4][8];
        regionW = new int[4][8];
        regionH = new int[4][8];
        offsetX = new int[4][8];
        offsetY = new int[4][8];
    }

    public int regionX[][];
    public int regionY[][];
    public int regionW[][];
    public int regionH[][];
    public int offsetX[][];
    public int offsetY[][];
    public Image image;
}
