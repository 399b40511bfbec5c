/*
 * Effect player that, on each step of a battle unit, spawns waves at a bound target list, or at
 * the unit's owner when the list is empty. After the base step and advanceSpark, step 10 sends one
 * wave per target from 15 pixels above the unit. Every step from 13 onward scatters one to three
 * waves around each target. bindList and unbindList both replace the list outright.
 */
package unnamed;

import java.util.Vector;

public final class SparkLayer extends EffectPlayer
{

    public SparkLayer(int i)
    {
        sprites = new Vector();
    }

    public final void bindList(Vector vector)
    {
        sprites = vector;
    }

    public final void unbindList(Vector vector)
    {
        sprites = vector;
    }

    public final void initState(BattleUnit b1)
    {
        super.initState(b1);
        // State 0 returns before stepCounter is bumped, so an idle unit stays on the same step.
        if(b1.state == 0)
        {
            return;
        }
        EffectPlayer.advanceSpark(b1);
        if(b1.stepCounter == 10)
        {
            if(sprites.size() > 0)
            {
                for(int j = 0; j < sprites.size(); j++)
                {
                    // Each wave starts 15 pixels above the firing unit and carries its attackValue
                    // and spare7.
                    GameScreen2.addWave(0, b1, (Actor)sprites.elementAt(j), b1.posX, b1.posY - 15, b1.attackValue, b1.spare7, 1);
                }

            } else
            {
                GameScreen2.addWave(0, b1, b1.owner, b1.posX, b1.posY - 15, b1.attackValue, b1.spare7, 1);
            }
        }
        if(b1.stepCounter >= 13)
        {
            if(sprites.size() > 0)
            {
                for(int k = 0; k < sprites.size(); k++)
                {
                    drawSparks(b1, (UiComponent)sprites.elementAt(k));
                }

            } else
            {
                drawSparks(b1, b1.owner);
            }
        }
        b1.stepCounter++;
    }

    private static void drawSparks(BattleUnit b, UiComponent uicomponent)
    {
        short w = uicomponent.posX;
        // Sparks centre 20 pixels above the target's position.
        int y = uicomponent.posY - 20;
        int sparkCount = GameAssets.randomInt(3) + 1;
        for(int i = 0; i < sparkCount; i++)
        {
            // Radius runs from 50 to 99, and each spark i uses the fixed angle i * 30.
            int radius = 50 + GameAssets.randomInt(50);
            int ox = (radius * Trig.cos(i * 30)) >> 10;
            int oy = (-(radius * Trig.sin(i * 30))) >> 10;
            GameScreen2.addWave(0, b, (Actor)uicomponent, w + ox, y + oy, b.attackValue, b.spare7, GameAssets.randomInt(2));
        }
    }

    public final void attachPiece(Wanderer p1)
    {
    }

    private Vector sprites;
}
