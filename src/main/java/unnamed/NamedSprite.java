/*
 * Sprite that draws a banner image with a bobbing marker and a name label above it. updatePhysics
 * does nothing, so it stays where it was placed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NamedSprite extends SpriteObject
{

    public String name;
    private byte bob;
    public static SpriteSheet marker;

    public NamedSprite(String name, int x0, int y0)
    {
        super(x0, y0, (byte) 0);
        posX = (short) x0;
        posY = (short) y0;
        this.name = name;
        // A random start phase keeps neighbouring sprites from bobbing in step.
        bob = (byte) GameAssets.randomInt(8);
    }

    public final void updatePhysics()
    {
    }

    public final void paint(Graphics g)
    {
        ++bob;
        if (bob >= 8)
        {
            bob = 0;
        }
        g.drawImage(GameAssets.titleBanner, posX, posY, 3);
        if (marker != null)
        {
            // bob cycles from 0 to 7, so bob / 2 shifts the marker and name by 0 to 3 px.
            marker.drawFrame(0, posX, posY - 10 + bob / 2, 0, 33, g);
        }
        Fonts.defaultFont.drawString(g, name, posX, posY - 32 + bob / 2, 2);
    }
}
