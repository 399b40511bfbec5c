/*
 * Menu entry whose label and action are handled by MenuItem2, while its drawing is passed entirely
 * to the given IconRenderer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CustomButton extends MenuItem2
{
	private final IconRenderer renderer;

	CustomButton(MenuScreen7 menu, String s, Callback action, IconRenderer iconRenderer)
	{
		super(s, action);
		renderer = iconRenderer;
	}

	public void draw(Graphics graphics, int i, int j)
	{
		renderer.draw(graphics, i, j);
	}
}
