/*
 * Callback that sends the canvas's selected list entry to the server. It passes pendingId, subMode
 * and anchorY, then either an Item2's power with flag 0 or, for any other entry, a TargetInfo's
 * itemId with flag 1.
 */
package unnamed;

final class FireAction
    implements Callback
{

    FireAction(MenuActionThread2 m)
    {
        owner = m;
    }

    @Override
    public final void run2()
    {
        if(owner.canvas.items.elementAt(owner.canvas.selected) instanceof Item2)
        {
            Item2 sd = (Item2)owner.canvas.items.elementAt(owner.canvas.selected);
            PacketSender.getInstance().sendFiveInts(owner.canvas.pendingId, owner.canvas.subMode, owner.canvas.anchorY, sd.power, 0);

        } else
        {
            TargetInfo ed = (TargetInfo)owner.canvas.items.elementAt(owner.canvas.selected);
            PacketSender.getInstance().sendFiveInts(owner.canvas.pendingId, owner.canvas.subMode, owner.canvas.anchorY, ed.itemId, 1);
        }
    }

    private MenuActionThread2 owner;
}
