/*
 * Twelve sparks, one every 30 degrees, start at one point and each halves the gap to its own end
 * point every tick, leaving effects behind. A spark that arrives bursts into five randomly offset
 * effects and is removed. When no sparks remain the ring finishes, and each actor in the list is
 * set to its land state and gets a floating label with its ticks, or a label with no number when
 * ticks is not positive.
 */
package unnamed;

import java.util.Vector;

public final class SparkRing extends AnimatedSprite5
{
	private Vector sparks;
	private Vector messages;
	private int [] angles;
	
	public SparkRing(int x, int y, Vector messages)
	{
		angles = new int[] { 0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330 };
		sparks = new Vector();
		this.messages = new Vector();
		this.messages = messages;
		for (int i = 0; i < angles.length; i++)
			sparks.addElement(new Hitbox(this, x, y, angles[i]));
	}

	public final void update()
	{
		for (int i = 0; i < sparks.size(); i++)
		{
			Hitbox p;

			if ((p = (Hitbox) sparks.elementAt(i)) != null)
			{
				// Halving would never close the gap alone, so a half that rounds to zero snaps to
				// the end; for example a gap of 3 becomes 2, then 1, then snaps.
				if (p.startX != p.endX)
					if (((p.endX - p.startX) >> 1) == 0) {
                        p.startX = p.endX;
                    } else {
                        p.startX += (p.endX - p.startX) >> 1;
                    }

                if (p.startY != p.endY)
					if (((p.endY - p.startY) >> 1) == 0) {
                        p.startY = p.endY;
                    } else {
                        p.startY += (p.endY - p.startY) >> 1;
                    }

				if (p.startX == p.endX && p.startY == p.endY) {
                    p.done = true;
                }

				if (p.done)
					for (int j = 0; j < 5; j++) {
                        EffectList.addPendingEffect(p.startX + GameAssets.randomInt(10) - 5,
								p.startY + GameAssets.randomInt(10) - 10, 28);
                    }
				else
				{
					EffectList.addPendingEffect(p.startX, p.startY, 15);
					EffectList.addPendingEffect(p.startX, p.startY, 49);
				}

				if (p.done) {
                    sparks.removeElement(p);
                }
			}
		}

		if (sparks.size() == 0)
		{
			finished = true;
			for (int i = 0; i < messages.size(); i++)
			{
				Actor em;
				int ticks;
				if ((em = (Actor) messages.elementAt(i)) != null)
				{
					// ticks is read before setLandState is called, so the label shows the value
					// from before that call.
					ticks = em.ticks;
					em.setLandState();
					if (ticks > 0) {
                        MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Captions.text("")).append(ticks).toString(), 0, em.posX, em.posY
								+ em.columns - 15, 1, -2);
                    } else {
                        MainCanvas.gameScreen.addFloatingLabel(Captions.text(""), 0, em.posX, em.posY + em.columns - 15, 1, -2);
                    }
				}
			}

		}
	}
}
