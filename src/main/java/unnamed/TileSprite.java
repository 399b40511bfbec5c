/*
 * Screen that draws a fixed sprite, then the player's icon tile at the position picked by index
 * from the given table, whose rows hold x then y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TileSprite extends CanvasScreen
{

    private final short[][] positions;
    private final int index;

    TileSprite(MenuScreen menuScreen, short[][] sArray, int i)
    {
        positions = sArray;
        index = i;
    }

    public final void paint(Graphics g)
    {
        ImageRegistry.drawSprite(g, (short) 0x320, 98, 95);
        GameAssets.getOrFetchTile(2, MainCanvas.gameScreen.player.iconId).drawTile(g, (int) positions[index][0], ((int) positions[index][1]), 0, 1);
    }


}
