/*
 * Callback that sends the item's power value as message 14 through the shared PacketSender.
 */
package unnamed;

final class MenuCommandTask implements Callback
{

    private final Item2 item;

    MenuCommandTask(MenuScreen7 menuScreen7, Item2 item)
    {
        this.item = item;
    }

    public final void run2()
    {
        PacketSender.getInstance().sendIntShort(14, item.power);
    }
}
