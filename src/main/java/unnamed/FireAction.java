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
        if(owner.canvas.items.elementAt(owner.canvas.cursor) instanceof Item2)
        {
            Item2 sd = (Item2)owner.canvas.items.elementAt(owner.canvas.cursor);
            PacketSender.getInstance().sendFiveInts(owner.canvas.gridX, owner.canvas.gridY, owner.canvas.itemRef, sd.power, 0);

        } else
        {
            TargetInfo ed = (TargetInfo)owner.canvas.items.elementAt(owner.canvas.cursor);
            PacketSender.getInstance().sendFiveInts(owner.canvas.gridX, owner.canvas.gridY, owner.canvas.itemRef, ed.amount, 1);
        }
    }

    private MenuActionThread2 owner;
}
