/*
 * Bolt effect that collects the board objects of a list of actors and steps a BattleUnit through a
 * fixed frame schedule. At step 9 it draws a bolt from the unit's last spawn point to each
 * collected object and shows damage and status labels on them. bindList or unbindList must run
 * before step 9, because initState reads only visibleItems.
 */
package unnamed;

import java.util.Vector;

public final class ItemListScreen extends EffectPlayer
{

    private Vector visibleItems = new Vector();
    /**
     * X of the last spawned effect; start point of the bolt.
     */
    private int lastX;
    /**
     * Y of the last spawned effect.
     */
    private int lastY;
    /**
     * Reused across casts and reset before each build, so its points hold only the current
     * targets.
     */
    private BoltEffect popup;
    /**
     * A value of 4 selects the variant flag passed to BoltEffect.build.
     */
    private int mode;

    public ItemListScreen(int i)
    {
        mode = i;
    }

    public final void bindList(Vector vec)
    {
        rebuildVisible(vec);
    }

    public final void unbindList(Vector vec)
    {
        rebuildVisible(vec);
    }

    /**
     * Collects the board objects that belong to the given actors.
     */
    private void rebuildVisible(Vector vec)
    {
        // Clearing first means each call replaces the list rather than extending it. Actors with
        // no board object are skipped.
        visibleItems.removeAllElements();

        for (int i = 0; i < vec.size(); i++)
        {
            Actor mob = (Actor) vec.elementAt(i);
            UiComponent actor;
            if ((actor = MainCanvas.gameScreen.findById(mob.id)) != null)
            {
                visibleItems.addElement(actor);
            }
        }
    }

    /**
     * Advances the effect one step; at step 9 the bolt hits the collected objects.
     */
    public final void initState(BattleUnit p)
    {
        // The schedule by stepCounter is as follows. Below 10: frame 4. Steps 10–11: frame 5.
        // Steps 12–13: frame 6 on row 5. Steps 14–15: frame 7 on row 5. Step 16 returns the unit
        // to state 0.
        p.tileY = 4;
        if (p.stepCounter == 16)
        {
            p.state = 0;
            p.stepCounter = 0;
            p.spriteFrame = 0;
        }
        else if ((p.stepCounter >= 14) && (p.stepCounter < 16))
        {
            p.tileY = 5;
            p.spriteFrame = 7;
        }
        else if ((p.stepCounter == 13) || (p.stepCounter == 12))
        {
            p.tileY = 5;
            p.spriteFrame = 6;
        }
        else if ((p.stepCounter == 11) || (p.stepCounter == 10))
        {
            p.tileY = 4;
            p.spriteFrame = 5;
        }
        else
        {
            // Even steps below 10 record the unit's position and spawn an effect 40 px above it,
            // so the bolt starts from step 8's spot.
            if (p.stepCounter % 2 == 0)
            {
                lastX = p.posX;
                lastY = p.posY;
                EffectList.addPendingEffect(p.posX, p.posY - 40, 3);                // 40 pixels
            }
            p.tileY = 4;
            p.spriteFrame = 4;
        }
        // Step 9 is the hit. It lays out the bolt and applies labels and the land state once per
        // cast.
        if (p.stepCounter == 9)
        {
            if (popup == null)
            {
                popup = new BoltEffect();
            }
            popup.reset();
            for (int i = 0; i < visibleItems.size(); i++)
            {
                UiComponent t = (UiComponent) visibleItems.elementAt(i);
                popup.points.addElement(new MenuCursor(t.posX, t.posY));
            }
            // No bolt is queued when no objects were collected.
            if (popup.points.size() > 0)
            {
                MenuCursor s = new MenuCursor(lastX, lastY - 40);              // 40 pixels
                popup.build(popup.points, s, mode == 4);
                EffectList.pendingEffects.addElement(popup);
            }
            for (int i = 0; i < visibleItems.size(); i++)
            {
                try
                {
                    // Only non-pressable objects are treated as actors. Any exception, including a
                    // failed cast, is logged so the remaining objects are still hit.
                    if (!((UiComponent) visibleItems.elementAt(i)).isPressable())
                    {

                        Actor m = (Actor) visibleItems.elementAt(i);
                        // Zero and 2000000 produce no damage label.
                        if ((p.attackValue != 0) && (p.attackValue != 2000000))
                        {
                            MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.decode("")).append(p.attackValue).toString(), 0, m.posX, m.posY - 15, 1, -2);
                        }
                        // spare7 indexes SoundEffect.soundNames and is bounds-checked. A value of
                        // 0 shows nothing.
                        if ((p.spare7 != 0) && (p.spare7 < SoundEffect.soundNames.length))
                        {
                            MainCanvas.gameScreen.addFloatingLabel(SoundEffect.soundNames[p.spare7], 0, m.posX, m.posY - 15, 2, -2);
                        }
                        m.setLandState();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // The counter advances after every call, including the reset, so a reset unit enters the
        // next call at 1.
        p.stepCounter++;
    }

    public final void attachPiece(Wanderer mob)
    {
    }
}
