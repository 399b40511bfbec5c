/*
 * Callback on an Item2 that, the first time it runs, marks the item loaded and sends its power
 * with the player id; on later runs it shows the item's description in the owning menu.
 */
package unnamed;

final class ClickAction implements Callback
{
    private MenuScreen7 owner;
    private final Item2 target;

    ClickAction(MenuScreen7 owner, Item2 target)
    {
        this.owner = owner;
        this.target = target;
    }

    public final void run2()
    {
        if(!target.loaded)
        {
            target.loaded = true;
            PacketSender.getInstance().sendTwoShorts(target.power, MainCanvas.gameScreen.player.playerId);
        } else
        {
            // The offset is 18 per column of the selected cell minus the scroll; for example
            // selected 5 with 3 columns gives column 2, so 36 minus scrollY.
            MenuScreen7.showText(owner, target.buildDescription(false), (owner.selected % owner.columns) * 18 - MenuScreen7.scrollY, owner.viewHeight);
        }
    }
}
