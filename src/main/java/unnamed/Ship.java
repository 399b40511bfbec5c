/*
 * Animated sprite that starts at (k, l) and swings along a circular arc around a computed pivot
 * until it reaches the end point (i, j), where it spawns a label and effects and leaves the
 * pending-effect list. Angles are whole degrees, and Trig values are scaled by 1024, which is why
 * each product is shifted right by 10. Y differences are negated because screen y grows downward.
 * The constructor sets the pivot, radius and start and aim angles, update advances the heading
 * each frame, and paint draws a trail image along the straight line plus the sprite itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Ship extends AnimatedSprite5
{

    private short heading;
    private short turnRate;
    private short endX;
    private short endY;
    private short radius;
    private short aimAngle;
    private short centerX;
    private short centerY;
    private short posX;
    private short posY;
    private short baseAngle;
    private short dir;
    private int   label;
    private int   prevX;
    private int   prevY;
    private int   frameIndex[] = {
        0, 2, 4
    };

    public Ship(int i, int j, int k, int l, int i1)
    {
        // Default step of 10 degrees per update.
        turnRate = 10;
        label = i1;
        // dir sets the sense of rotation, +1 when the end point lies left of the start.
        if(i < k)
            dir = 1;
        else
            dir = -1;
        posX = (short)i;
        posY = (short)j;
        centerX = (short)k;
        centerY = (short)l;
        x = centerX;
        y = centerY;
        // Angle from start toward end; baseAngle keeps it for paint.
        heading = (short)Trig.atan2(i - k, -(j - l));
        baseAngle = heading;
        int j1 = Trig.distance(i, j, k, l);
        // k1 and l1 are half the distance along that angle, giving the midpoint; for a distance of
        // 100 at angle 0, k1 = 50 * 1024 >> 10 = 50 and l1 = 0.
        int k1 = j1 / 2 * Trig.cos(Trig.normalizeAngle(heading)) >> 10;
        int l1 = -(j1 / 2 * Trig.sin(Trig.normalizeAngle(heading))) >> 10;
        // Perpendicular to the path, turned 90 degrees toward dir.
        int i2 = Trig.normalizeAngle(heading + 90 * dir);
        int j2 = 0;
        // j2 is half the path's deviation from vertical: 45 for a horizontal path, 0 for a
        // vertical one.
        if(baseAngle < 180)
            j2 = Trig.abs(baseAngle - 90) / 2;
        else
            j2 = Trig.abs(baseAngle - 270) / 2;
        // Sideways offset of the pivot from the midpoint; a distance of 90 gives 30 + 0 = 30 when
        // horizontal and 30 + 45 = 75 when vertical.
        int k2 = j1 / 3 + (45 - j2);
        int l2 = k2 * Trig.cos(Trig.normalizeAngle(i2)) >> 10;
        int i3 = -(k2 * Trig.sin(Trig.normalizeAngle(i2))) >> 10;
        // Pivot of the arc the sprite travels along
        endX = (short)(k + k1 + l2);
        endY = (short)(l + l1 + i3);
        // The radius is the pivot-to-start distance; heading now runs from the pivot to the start
        // and aimAngle from the pivot to the end, so update sweeps heading from one toward the
        // other.
        radius = (short)Trig.distance(endX, endY, k, l);
        heading = (short)Trig.atan2(k - endX, -(l - endY));
        aimAngle = (short)Trig.atan2(i - endX, -(j - endY));
    }

    public final void update()
    {
        // Advances by turnRate degrees in direction dir; normalizeAngle corrects the single wrap
        // this can cause.
        heading = (short)Trig.normalizeAngle(heading + turnRate * dir);
        int i = radius * Trig.cos(Trig.normalizeAngle(heading)) >> 10;
        int j = -(radius * Trig.sin(Trig.normalizeAngle(heading))) >> 10;
        // The previous position is kept to measure how far this step moved.
        prevX = x;
        prevY = y;
        // For kind 1, x stays fixed and only y follows the arc.
        if(kind != 1)
            x = endX + i;
        y = endY + j;
        int k = Trig.distance(prevX, prevY, x, y);
        // Long steps shrink the turn rate; a 17-pixel step gives 10 - 7 / 2 = 7 degrees.
        if(k > 10)
            turnRate = (short)(10 - (k % 10) / 2);
        // Arrival test: the heading is within one step of the aim angle.
        if(Trig.abs(heading - aimAngle) < turnRate)
        {
            // The floating label appears only when kind is not 1, with the label number appended
            // when it is non-zero.
            if(kind != 1)
                if(label != 0)
                    MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Delimiters.get("")).append(label).toString(), 0, posX, posY - 45,
                        1, -2);
                else
                    MainCanvas.gameScreen.addFloatingLabel(Delimiters.get(""), 0, posX, posY - 45, 1, -2);
            EffectList.addPendingEffect(posX, posY - 10, 12);
            Sparkle sparkle = null;
            if(kind != 1)
            {
                sparkle = new Sparkle(posX, posY, 28, 3, 32, 31, false, false);
                EffectList.effects.addElement(sparkle);
            } else
            {
                sparkle = new Sparkle(posX, posY, 28, 3, 32, 31, false, true);
                EffectList.pendingEffects.addElement(sparkle);
                EffectList.addPendingEffect(posX, posY, 48);
            }
            // The sprite takes itself out of EffectList.pendingEffects once the arrival effects
            // are queued.
            EffectList.pendingEffects.removeElement(this);
            // Kind 1 also adds a SparkRing at the end point.
            if(kind == 1)
            {
                EffectList.effects.addElement(new SparkRing(posX, posY, null));
                return;
            }
        }
    }

    public final void paint(Graphics graphics)
    {
        // The distance travelled from the start places the banner on the straight start-to-end
        // line, so it moves along the chord while the sprite follows the arc.
        int i = Trig.distance(centerX, centerY, x, y);
        int j = i * Trig.cos(Trig.normalizeAngle(baseAngle)) >> 10;
        int k = -(i * Trig.sin(Trig.normalizeAngle(baseAngle))) >> 10;
        graphics.drawImage(GameAssets.titleBanner, centerX + j, centerY + k, 3);
        if(kind == 1)
        {
            graphics.drawImage(GameAssets.infoImage, x, y, 3);
            return;
        }
        // Three 14-pixel frames drawn with random jitter; each frameIndex entry cycles 0 to 4 and
        // selects a strip at index times 14.
        for(int l = 0; l < 3; l++)
        {
            GameAssets.drawTileRegion(graphics, 4, 0, frameIndex[l] * 14, 14, 14, (x + GameAssets.randomInt(10)) - 5, (y + GameAssets.randomInt(10)) - 10, 3);
            frameIndex[l]++;
            if(frameIndex[l] >= 5)
                frameIndex[l] = 0;
        }

    }
}
