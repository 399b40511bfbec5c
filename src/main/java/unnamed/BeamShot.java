/*
 * Draws a straight beam between two points as a band of parallel lines in one of three colours,
 * with a white core of half the width, and fades it by shrinking its thickness. The actor
 * constructor aims from an offset on one actor to a point 28 pixels above another, then puts the
 * target into its jump state and queues a pending effect and a floating number at it. The
 * coordinate constructors build thinner beams with a fade countdown, and the last one also takes a
 * start delay. advance runs the countdowns, render draws only while delay is negative, and update
 * shrinks the beam and removes it from the shared lists.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BeamShot extends Widget2
{
    public BeamShot(Actor a, Actor a2, int i, int j, int k,int colorIndex)
    {
		delay=-1;
        colors = new int[] {
            16741818, 8388469, 7710463
        };
        this.colorIndex = 0;
        startX = a.posX + i;
        startY = a.posY + j;
        endX = a2.posX;
        endY = a2.posY - 28;
        deltaX = endX - startX;
        deltaY = endY - startY;
        angle = Trig.atan2(deltaX, deltaY);
        thickness = 6;
        // Overwrites the 0 set above, so the caller must pass 0, 1 or 2 because colors has three
        // entries.
        this.colorIndex = colorIndex;
        a2.setJumpState();
        EffectList.addPendingEffect(a2.posX, a2.posY + a2.columns - 10, 11);
        // The label is a looked-up prefix followed by k, drawn 15 pixels above the target's posY +
        // columns.
        MainCanvas.gameScreen.addFloatingLabel((new StringBuffer(Strings.lookup(""))).append(k).toString(), 0, a2.posX, (a2.posY + a2.columns) - 15, 1, -2);		
    }
	
	public BeamShot(int x, int y, int x2, int y2, int i, int j)
    {
        colors = new int[] {
            16741818, 8388469, 7710463
        };
        colorIndex = 0;
        startX = x;
        startY = y;
        endX = x2;
        endY = y2;
        deltaX = endX - startX;
        deltaY = endY - startY;
        angle = Trig.atan2(deltaX, deltaY);
        thickness = 2;
		delay=-1;
		// With delay -1 the beam draws at once; after 40 advance calls fadeTicks hits 0 and
		// thickness 2 is gone one call later.
		fadeTicks=40;
    }
	
	public BeamShot(int x, int y, int x2, int y2, int i, int j, int z)
    {
        colors = new int[] {
            16741818, 8388469, 7710463
        };
        colorIndex = 0;
        startX = x;
        startY = y;
        endX = x2;
        endY = y2;
        deltaX = endX - startX;
        deltaY = endY - startY;
        angle = Trig.atan2(deltaX, deltaY);
        thickness = 3;
        this.colorIndex = 0;
		fadeTicks=100;
		// z delays drawing: with z = 3, delay goes 2, 1, 0, -1 over four advance calls and then
		// stays at -1.
		delay=z;
    }

    /**
     * In the actor beam fadeTicks stays at its default of 0, so the first call takes it to -1 and
     * thickness starts shrinking at once.
     */
    public final void advance()
    {
		if(delay>=0){
			delay--;
		}
		if(fadeTicks>=0){
			fadeTicks--;
		}
		if(fadeTicks<=0){
			thickness--;
		}
        if(thickness <= 0)
        {
            visible = true;
        }		
    }

    public final void render(Graphics g)
    {
		if(delay<0){
			// near-vertical beams are widened along x, all others along y
			if((angle > 60 && angle < 120) || (angle > 240 && angle < 300))
			{
				g.setColor(colors[colorIndex]);
				// Each pass draws lines at +i and -i, so thickness 6 gives a band 11 pixels wide;
				// the white core at thickness / 2 = 3 covers 5 pixels.
				for(int i = 0; i < thickness; i++)
				{
					g.drawLine(startX + i, startY, startX + i + deltaX, startY + deltaY);
					g.drawLine(startX - i, startY, (startX - i) + deltaX, startY + deltaY);
				}

				g.setColor(0xffffff);
				for(int i = 0; i < thickness / 2; i++)
				{
					g.drawLine(startX + i, startY, startX + i + deltaX, startY + deltaY);
					g.drawLine(startX - i, startY, (startX - i) + deltaX, startY + deltaY);
				}

			} else
			{
				g.setColor(colors[colorIndex]);
				for(int i = 0; i < thickness; i++)
				{
					g.drawLine(startX, startY + i, startX + deltaX, startY + deltaY + i);
					g.drawLine(startX, startY - i, startX + deltaX, (startY + deltaY) - i);
				}

				g.setColor(0xffffff);
				for(int i = 0; i < thickness / 2; i++)
				{
					g.drawLine(startX, startY + i, startX + deltaX, startY + deltaY + i);
					g.drawLine(startX, startY - i, startX + deltaX, (startY + deltaY) - i);
				}

			}
		
		}
		
    }

	public final void configure(int p1, int p2, int p3, int p4, byte p5, Actor p6, Actor p7)
    {

    }

    public final void setState(int s)
    {

    }

    /**
     * Runs separately from advance; the contains checks mean a beam found in neither list is
     * simply left alone.
     */
    public final void update()
    {
        thickness--;
        if(thickness <= 0)
        {
            if(MainCanvas.gameScreen.effectQueue.contains(this))
            {
                MainCanvas.gameScreen.effectQueue.removeElement(this);
            }
            if(GameScreen2.bullets.contains(this))
            {
                GameScreen2.bullets.removeElement(this);
            }
        }
    }

    private int angle;
    private int thickness;
    private int startX;
    private int startY;
    private int deltaX;
    private int deltaY;
    private int fadeTicks;
	/**
	 * A negative value means drawable; advance never takes it below -1.
	 */
	private int delay;
    public int endX;
    public int endY;
    private int colors[];
    private int colorIndex;
}
