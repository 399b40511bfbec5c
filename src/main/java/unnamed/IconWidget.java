/*
 * Draws an item's effect icon framed in grey with its quantity, and, when the config has a palette
 * slot, a bordered bar whose value rises by 3 each draw and wraps to 0 past 68.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Renders overlay on item
final class IconWidget extends MenuItem2
{
	IconWidget(MenuScreen7 menuscreen7, String s, Callback runnable, ItemRecord itemrecord, DisplayConfig displayconfig)
	{
		super(s, runnable);
		item = itemrecord;
		anim = displayconfig;
	}

	/* Api: Assets.drawGreyFrame(), Assets.drawBorderedBar(), Fonts.drawText() */
	public final void draw(Graphics g, int x, int y)
	{
		// Without an effect type for the item nothing is drawn at all.
		if(GameAssets.findEffectType(item.typeId) == null)
			return;
		GameAssets.drawGreyFrame(g, GameAssets.findEffectType(item.typeId).icon, x, y);
        if(anim.sortOrder != -1){
			GameAssets.drawBorderedBar(g, x - 9, y - 9, 17, 17, anim.maxItems, DisplayConfig.palette[anim.sortOrder], 16516369);
			// The counter lives in the shared config, so from 0 it reaches 69 after 23 draws and
			// restarts.
			anim.maxItems+=3;
			if(anim.maxItems > 68)
				anim.maxItems = 0;
		}
		Fonts.fonts[3].drawText(g, new StringBuffer(String.valueOf(item.quantity)).toString(), x + 8, y + 1, 1);
	}

	private final ItemRecord item;
	private final DisplayConfig anim;
}
