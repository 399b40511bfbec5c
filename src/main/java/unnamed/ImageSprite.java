/*
 * UI component that draws one registry sprite at its position and records the sprite's height the
 * first time it is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ImageSprite extends UiComponent
{
    public int cachedHeight = 1;
    public byte variant = 0; 
    public short imageId = 0; 
    public int anchor;
    
    
    public ImageSprite(int i, int j, int k, int l)
    {
        super();
        imageId = (short)i;
        posX = (short)j;
        posY = (short)k;
        variant = (byte)l;
        anchor = 11;
        cachedHeight = 1;
    }

    
    public final void paint(Graphics g) {
        // A negative imageId turns drawing off; apart from this check, the sprite is chosen by
        // variant alone.
        if (imageId <= -1) return; 
        CachedImage icon = ImageRegistry.getSprite((short)(variant + 3200));
        if (icon != null && !icon.visible)
        {
            // The starting value of 1 means "not yet measured", so the image height is read only
            // on the first visible draw.
            if (cachedHeight == 1)
                cachedHeight = icon.image.getHeight();
            g.drawImage(icon.image, posX, posY, 33);
        }
    }

    
    public final void setPosition(short w, short h) {
    }

    
}
