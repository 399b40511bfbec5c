/*
 * An effect with no drawing of its own that flies from a start point toward a target actor and
 * leaves a trail of EffectList entries. On arrival it bursts around the target for a few frames
 * and then removes itself from EffectList.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HomingEffect extends AnimatedSprite5
{
    private Actor target;

    private boolean done = false;

    private boolean large;

    private int frames = 0;

    public HomingEffect(Actor actor, int i, int j, boolean flag)
    {
        x = i;
        y = j;
        target = actor;
        large = flag;
    }

    public final void update()
    {
        if (!done)
        {
            int angle = Trig.atan2(((UiComponent)target).posX - x, -(((UiComponent)target).posY - y));
            // The shift by 10 undoes the fixed-point scale of Trig's results, so each frame moves
            // up to 10 pixels along the angle. The y sign is flipped to match the negated y given
            // to atan2.
            int dx = 10 * Trig.cos(angle) >> 10;
            int dy = -(10 * Trig.sin(angle)) >> 10;
            x += dx;
            y += dy;
            EffectList.addEffect(x, y, large ? 35 : 4);
            // Within 10 pixels the homing stops and the burst phase begins on the next update.
            if (Trig.distance(x, y, ((UiComponent)target).posX, ((UiComponent)target).posY) <= 10)
                done = true;
        }
        else if (MainCanvas.frameCount % 2 == 0)
        {
            for (int k = 0; k < 5; k++)
            {
                byte offsetX = (byte)(20 - GameAssets.randomInt(40));
                byte offsetY = (byte)(10 - GameAssets.randomInt(20));
                EffectList.addEffect(((UiComponent)target).posX + offsetX, ((UiComponent)target).posY + offsetY, 35);
            }
            frames++;
            // frames counts bursts, so the effect removes itself after the fourth.
            if (frames > 3)
                EffectList.effects.removeElement(this);
        }
    }

    public final void paint(Graphics g) {}
}
