/*
 * Falling marker that drops from a jittered spawn point toward an actor and speeds up on each
 * update. When it reaches the actor, it replaces itself with a pending effect and a floating
 * label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FloatingText extends AnimatedSprite5
{

    /**
     * Position, jittered around the spawn point.
     */
    private int x;
    /**
     * Position, jittered around the spawn point.
     */
    private int y;
    private int speed = 5;
    int amount;
    private Actor target;
    private int[] region = new int[]{0, 0, 24, 24};

    public FloatingText(FrameAnimation seq, int x2, int y2, Actor actor)
    {
        // The spawn point is jittered by about 15 px horizontally and 20 px vertically around the
        // given coordinates.
        x = MainCanvas.randomInRange(x2 - 15, x2 + 15);
        y = MainCanvas.randomInRange(y2 - 20, y2 + 20);
        target = actor;
    }

    public final void update()
    {
        // Speed grows by 2 on each update, so the fall accelerates: steps of 5, 7, 9 px and so on.
        y = y + speed;
        speed += 2;
        // Once the text is lower than 15 px above the target, it leaves the pending effects. A
        // label then shows amount, or a fixed text when amount is zero.
        if (y > target.posY - 15)
        {
            EffectList.pendingEffects.removeElement(this);
            EffectList.addPendingEffect(x, y - 5, 30);
            if (amount != 0)
            {
                MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.decode("")).append(amount).toString(), 0, x, y - 15, 1, -2);
            }
            else
            {
                MainCanvas.gameScreen.addFloatingLabel(Strings.decode(""), 0, x, y - 15, 1, -2);
            }
        }
    }

    public final void paint(Graphics g)
    {
        if (GameAssets.getSpecialImage(4) != null)
        {
            g.drawRegion(GameAssets.getSpecialImage(4), region[0], region[1], region[2], region[3], 5, x, y, 3);
        }
    }
}
