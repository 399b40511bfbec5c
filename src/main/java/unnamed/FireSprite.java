/*
 * Map marker at a fixed point that either emits rising particles (type nonzero) or plays a two-row
 * looping image from the label sheet (type 0). update spawns two particles per call on a ring
 * around x,y while the point is near the scroll window. paint draws each particle, moves it up and
 * ages it. A local marker also reacts in update: on a key mismatch with the game screen it empties
 * one effect list, and otherwise it sends one position packet the first time the player comes
 * within 17 units.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FireSprite extends AnimatedSprite5
{

    public FireSprite(int x, int y, short key, byte byte1, boolean flag)
    {
        frame = 0;
        type = 0;
        particles = new Vector();
        local = false;
        fired = false;
        local = flag;
        this.x = x;
        this.y = y;
        this.key = key;
        type = byte1;
        fired = false;
    }

    public final void update()
    {
        if(key != 0 && type != 0 && x + 20 > GameScreen2.scrollX && x - 20 < GameScreen2.scrollX + MainCanvas.canvasWidth && y > GameScreen2.scrollY && y < GameScreen2.scrollY + MainCanvas.canvasHeight)
        {
            for(int i = 0; i < 2; i++)
            {
                int angle = GameAssets.randomInt(360);
                // The shift by 10 undoes Trig's fixed-point scale, giving offsets of up to about
                // 18 pixels in each axis.
                int dx = (18 * Trig.cos(Trig.normalizeAngle(angle))) >> 10;
                int dy = (-(18 * Trig.sin(Trig.normalizeAngle(angle)))) >> 10;
                // Flattens the ring vertically: dy = -18 becomes -18 - (-6) = -12.
                dy -= dy / 3;
                MenuCursor particle = new MenuCursor(x + dx, y + dy, (byte)(15 + GameAssets.randomInt(20)));
                // Levels 5 and 15 get their own colours in paint.
                particle.level = (byte)GameAssets.randomInt(20);
                particles.addElement(particle);
            }

        }
        if(local)
        {
            if(key != MainCanvas.gameScreen.currentKey)
            {
                if(type == 1)
                {
                    // Type 1 clears the pending effects and type 0 clears the effects; other types
                    // clear nothing.
                    EffectList.pendingEffects.removeAllElements();
                } else
                if(type == 0)
                {
                    EffectList.effects.removeAllElements();
                }
            } else
            if(!fired && Trig.distance(x, y, ((UiComponent)MainCanvas.gameScreen.player).posX, ((UiComponent)MainCanvas.gameScreen.player).posY) < 17)
            {
                PacketSender.getInstance().sendDivShortPos(
						x,
						y,
						key
                );
                MainCanvas.gameScreen.target = null;
                RadarScreen.getInstance().onEnter();
                fired = true;
            }
        }
    }

    public final void paint(Graphics g)
    {
        // Lets the marker draw up to 40 pixels past the bottom edge, which update's particle check
        // does not allow.
        if(x + 20 > GameScreen2.scrollX && x - 20 < GameScreen2.scrollX + MainCanvas.canvasWidth && y > GameScreen2.scrollY && y - 40 < GameScreen2.scrollY + MainCanvas.canvasHeight)
        {
            if(type != 0)
            {
                for(int i = 0; i < particles.size(); i++)
                {
                    MenuCursor particle = (MenuCursor)particles.elementAt(i);
                    if(particle.level == 5)
                    {
                        g.setColor(palette[4]);
                    } else
                    if(particle.level == 15)
                    {
                        g.setColor(palette[5]);
                    } else
                    {
                        // The colour steps every ten points of remaining life.
                        g.setColor(palette[particle.kind / 10]);
                    }
                    // The bar grows with life: kind 30 draws an 11-pixel bar ending just above
                    // row.
                    g.fillRect(particle.col, particle.row - (1 + particle.kind / 3), 1, 1 + particle.kind / 3);
                    particle.row -= 2;
                    particle.kind--;
                    if(particle.kind < 0)
                    {
                        particles.removeElementAt(i);
                    }
                }

            } else
            {
                // frame / 6 picks source row 0 or 24, each held for six paints, and anchor 3
                // (HCENTER | VCENTER) centres it on x,y.
                g.drawRegion(GameAssets.getLabelImage(), 0, (frame / 6) * 24, 39, 24, 0, x, y, 3);
                frame++;
                if(frame >= 12)
                {
                    frame = 0;
                }
            }
        }
    }

    private int frame;
    private byte type;
    private static int palette[] = {

    };
    private Vector particles;
    private boolean local;
    private boolean fired;
    private short key;

}
