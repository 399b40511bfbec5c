/*
 * Draws one 39x24 row of the label image on every even frame, so it blinks. The constructor keeps
 * only position and image index and passes zeros and false to the superclass for the rest.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BlinkingIcon extends Sparkle

{    public BlinkingIcon(int targetX, int targetY, int imageIndex, int tileSizeX, int tilecount, int speed, boolean bY, boolean bZ)
     {
          super(targetX, targetY, imageIndex, 0, 0, 0, false, false);
          this.x = targetX;
          this.y = targetY;
          this.imageId = imageIndex;
     }

     public final void paint(Graphics g)
     {
         if(MainCanvas.frameCount %2 == 0)
         {
              // Row imageId starts at 24 * imageId; anchor 3 is HCENTER|VCENTER, so the icon is
              // centered on x,y.
              g.drawRegion(GameAssets.getLabelImage(), 0, 24 * imageId, 39, 24, 0, this.x, this.y, 3);
         }
     }
}
