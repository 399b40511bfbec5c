/*
 * A sprite that starts 100 left of and 200 above its target and speeds up toward it, adding a
 * pending effect each tick. On arrival it shows a floating label with the reward unless that is
 * 2000000, removes itself from the pending effects and adds a sparkle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HomingSprite extends AnimatedSprite5
{
	private int targetX;
	private int targetY;
	private int age;
	private int reward;
	private byte frameIndex;

	public HomingSprite(int tx, int ty, int rewardValue)
	{
		frameIndex = 0;
		targetX = tx;
		targetY = ty;
		x = tx - 100;
		y = ty - 200;
		age = 1;
		reward = rewardValue;
	}

	public final void update()
	{
		int angle;
		age++;
		EffectList.addPendingEffect(x, y, 32);
		angle = Trig.atan2(targetX - x, -(targetY - y));
		// Age grows by one each tick, so each step is longer than the last.
		int dx = age * Trig.cos(angle) >> 10;
		int dy = -(age * Trig.sin(angle)) >> 10;
		x += dx;
		y += dy;
		if (Trig.distance(x, y, targetX, targetY) <= age)
		{
			if (reward != 2000000) {
                MainCanvas.gameScreen.addFloatingLabel(
						new StringBuffer(Labels.label("")).append(reward).toString(),
						0, x, y - 15, 1, -2);
            }
			EffectList.pendingEffects.removeElement(this);
			Sparkle q = new Sparkle(targetX, targetY, 28, 3, 32, 31, false, false);
			EffectList.effects.addElement(q);
		}
	}

	public final void paint(Graphics g)
	{
		// Six-frame cycle over two 20-pixel rows: frames 0 to 2 draw row 0 and frames 3 to 5 draw
		// row 20.
		GameAssets.drawTileRegion(g, 31, 0, (frameIndex / 3) * 20, 20, 20, x, y, 3);
		frameIndex++;
		if (frameIndex >= 6) {
            frameIndex = 0;
        }
	}
}
