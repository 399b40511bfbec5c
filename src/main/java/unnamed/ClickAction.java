package unnamed;

final class ClickAction implements Callback
{
    private GridMenuScreen owner;
    private final Item2 target;

    ClickAction(GridMenuScreen owner, Item2 target)
    {
        this.owner = owner;
        this.target = target;
    }

    public final void run2()
    {
        if(!target.selected)
        {
            target.selected = true;
            PacketSender.getInstance().sendTwoShorts(target.power, MainCanvas.gameScreen.player.playerId);
        } else
        {
            GridMenuScreen.drawItemText(owner, target.buildDescription(false), (owner.cursor % owner.columns) * 18 - GridMenuScreen.scrollOffset, owner.viewHeight);
        }
    }
}
