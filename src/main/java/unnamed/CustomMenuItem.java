package unnamed;

import javax.microedition.lcdui.Graphics;

final class CustomMenuItem
  extends MenuItem
{
	private final Item4 renderer;
	
	CustomMenuItem( BoardView game, String label, Action action, Item4 renderer )
	{
		 super( label, action );
		 this.renderer = renderer;
    }
    
    public final void draw( Graphics g, int x, int y ) { renderer.drawItem( g, x, y ); }
    
}
