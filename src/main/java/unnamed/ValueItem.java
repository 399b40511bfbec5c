/*
 * Menu item that draws the icon of the tile at its index and, 8 pixels to the right, the stat that
 * MenuScreen7 reports for that index, in font 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ValueItem extends MenuItem2
{
	private MenuScreen7 menu;
	private final int index;

	ValueItem(MenuScreen7 menu7, String s, Callback callback, int i)
	{
		super(s, callback);
		menu = menu7;
		index = i;
	}

	public final void draw(Graphics g, int i, int i1)
	{
		GameAssets.drawSmallFrame(
			g,
			GameScreen.tiles[index].iconId,
			i,
			i1,
			3);
		Fonts.fonts[3].drawText(g, new StringBuffer(String.valueOf(MenuScreen7.getStat(index))).toString(), i + 8, i1 + 1, 1);
	}
}
