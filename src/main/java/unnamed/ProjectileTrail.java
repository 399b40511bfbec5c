/*
 * A delayed effect that rises 10 units a tick from 30 below its start point to 60 above it, then
 * runs along precomputed points to the target. After the last point it adds an impact effect,
 * marks itself finished, and shows the source actor's ticks as a floating label unless they are 0
 * or 2000000.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProjectileTrail extends AnimatedSprite5
{
	private int [] xs;
	private int [] ys;
	private int dx;
	private int dy;
	private int segIndex;
	private int stage;
	private int startY;
	private int targetXValue;
	private int targetYValue;
	private int life;
	private byte frameA;
	private byte frameB;
	private int delay;
	private boolean launched;
	private short spriteId;
	private Actor source = null;

	public ProjectileTrail(int i, int i1, int i2, int i3, Actor em, int i4)
	{
		launched = false;
		segIndex = 0;
		stage = 0;
		source = em;
		x = i;
		y = i1 + 30;
		targetXValue = i2;
		targetYValue = i3;
		life = 15;
		startY = i1 - 60;
		frameA = 0;
		frameB = 0;
		delay = i4;
		dx = targetXValue - x;
		dy = targetYValue - startY;
		// One point per 20 units of combined distance, with at least 2; for example dx 100 and dy
		// -60 give 8 points.
		int theta = (Math.abs(dx) + Math.abs(dy)) / 20;
		if (theta < 2) {
            theta = 2;
        }
		xs = new int[theta];
		ys = new int[theta];
		for (int k = 0; k < theta; k++)
		{
			// Point k lies k/theta of the way along, so the last point falls short of the target
			// until arrival moves it there.
			xs[k] = x + ((k * dx) / theta);
			ys[k] = startY + ((k * dy) / theta);
		}

		spriteId = 55;
	}

	public final void paint(Graphics g)
	{
		if (delay < 0)
		{
			Image img;
			// While it is rising, the sprite is drawn from one half of its image, and the half
			// flips each tick.
			if (y > startY && (img = GameAssets.getTileImage(spriteId)) != null) {
                g.drawRegion(img, 0, ((int) frameB * img.getHeight()) / 2, img.getWidth(),
						img.getHeight() / 2, 0, x, y, 3);
            }
			Image special;
			if (launched && (special = GameAssets.getSpecialImage(life)) != null) {
                g.drawRegion(special, 0, frameA * Missile2.frameSizes[1][life], Missile2.frameSizes[0][life],
						Missile2.frameSizes[1][life], 0, xs[segIndex], ys[segIndex], 3);
            }
		}
	}

	public final void update()
	{
		frameA = (byte) ((frameA + 1) % 3);
		frameB = (byte) ((frameB + 1) % 2);
		if (delay >= 0) {
            delay--;
        }
		if (delay < 0)
		{
			if (y > startY) {
                y -= 10;
            }
            // stage counts ticks spent at the top, up to 7: a pending effect at 2, visible from 6,
            // advancing along the points from 7.
            if (y <= startY && stage <= 6) {
                stage++;
            }
            if (stage == 2) {
                EffectList.addPendingEffect(x, y, 54);
            }
            if (stage >= 6 && !launched) {
                launched = true;
            }
            if (stage > 6 && segIndex < xs.length) {
                segIndex++;
            }
            if (segIndex >= xs.length)
			{
				segIndex = xs.length - 1;
				xs[segIndex] = targetXValue;
				ys[segIndex] = targetYValue;
				EffectList.addEffect(targetXValue, targetYValue, 53);
				finished = true;
				if (source != null && ((Actor) source).ticks != 0 && ((Actor) source).ticks != 2000000) {
                    MainCanvas.gameScreen.addFloatingLabel(
							new StringBuffer(Strings.text("")).append(((Actor) source).ticks)
							.toString(),
							0,
							((UiComponent) source).posX,
							((UiComponent) source).posY + source.columns - 15,
							1,
							-2);
                }
			}
		}
	}
}
