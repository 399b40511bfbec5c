/*
 * Moving entity drawn and named through static tables indexed by its level: paint draws frame 8000
 * plus frameIds[level] at posY minus stepCount, and toString2 returns names[level].
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NamedSprite2 extends MovingEntity
{
    public static String[] names = {""};
    public static byte[] frameIds = new byte[1];
    
    @Override
    public final void paint(Graphics canvas) 
    {
        ImageRegistry.drawSprite(canvas, (short)(8000 + frameIds[level]), posX, posY - stepCount);
    }
    
    public final String toString2()
    {
        return names[level];
    }
    public final boolean canScroll() {
        return true;
    }
}
