/*
 * Callback that commits the selection of an ItemSelectScreen. It stores the index, shows a message
 * and sends the item id. It copies the slot's skin, hair and face to the player, enters the radar
 * screen, then drops the selection screen's references.
 */
package unnamed;

final class SceneSwitchTask implements Callback
{

    private ItemSelectScreen owner;


    SceneSwitchTask(ItemSelectScreen pkt)
    {
        owner = pkt;
    }

    public final void run2()
    {
        AutoPlayer3.slotIndex = owner.selectedIndex;
        MainCanvas.showText(Messages.decode(""), true);

        PacketSender packet = PacketSender.getInstance();
        packet.sendIntInt(owner.items[owner.selectedIndex].id, 1);

        // copy the selected slot's looks to the player
        MainCanvas.gameScreen.player.skin = owner.itemSlots[owner.selectedIndex].skin;
        MainCanvas.gameScreen.player.hair = owner.itemSlots[owner.selectedIndex].hair;
        MainCanvas.gameScreen.player.face = owner.itemSlots[owner.selectedIndex].face;

        RadarScreen.getInstance().onEnter();

        // Release for GC
        owner.itemSlots = null;
        ItemSelectScreen.instance = null;

        // TextCycler is started only once across calls, guarded by its static running flag.
        if (TextCycler.running)
        {
            return;
        }
        TextCycler.running = true;
        new TextCycler(99).start();
    }
}
