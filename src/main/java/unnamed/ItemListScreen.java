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
    private BoltEffect popup;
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
        p.animId = 4;
        if (p.step == 16)
        {
            p.shake = 0;
            p.step = 0;
            p.spriteFrame = 0;
        }
        else if ((p.step >= 14) && (p.step < 16))
        {
            p.animId = 5;
            p.spriteFrame = 7;
        }
        else if ((p.step == 13) || (p.step == 12))
        {
            p.animId = 5;
            p.spriteFrame = 6;
        }
        else if ((p.step == 11) || (p.step == 10))
        {
            p.animId = 4;
            p.spriteFrame = 5;
        }
        else
        {
            if (p.step % 2 == 0)
            {
                lastX = p.x;
                lastY = p.y;
                EffectList.addPendingEffect(p.x, p.y - 40, 3);                // 40 pixels
            }
            p.animId = 4;
            p.spriteFrame = 4;
        }
        if (p.step == 9)
        {
            if (popup == null)
            {
                popup = new BoltEffect();
            }
            popup.reset();
            for (int i = 0; i < visibleItems.size(); i++)
            {
                UiComponent t = (UiComponent) visibleItems.elementAt(i);
                popup.points.addElement(new MenuCursor(t.x, t.y));
            }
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
                    if (!((UiComponent) visibleItems.elementAt(i)).isPressable())
                    {

                        Actor m = (Actor) visibleItems.elementAt(i);
                        if ((p.value != 0) && (p.value != 2000000))
                        {
                            MainCanvas.gameScreen.addFloatingText(new StringBuffer(Strings.decode("")).append(p.value).toString(), 0, m.x, m.y - 15, 1, -2);
                        }
                        if ((p.effectSound != 0) && (p.effectSound < SoundEffect.effectNames.length))
                        {
                            MainCanvas.gameScreen.addFloatingText(SoundEffect.effectNames[p.effectSound], 0, m.x, m.y - 15, 2, -2);
                        }
                        m.onHit();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        p.step++;
    }

    public final void attachPiece(Wanderer mob)
    {
    }
}
