/*
 * Menu entry whose drawing is handed to an Item2 renderer at the given position; the game argument
 * is not kept.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class CustomMenuItem
  extends MenuItem2
{
	private final Item2 renderer;
	
	CustomMenuItem( MenuScreen7 game, String label, Callback action, Item2 renderer )
	{
		 super( label, action );
		 this.renderer = renderer;
    }
    
    public final void draw( Graphics g, int x, int y ) { renderer.drawItem( g, x, y ); }
    
}
