/*
 * Callback that clears pending input, then sends a buy request for the item index read from the
 * owner's screen, with a zero flag.
 */
package unnamed;

final class BuyTask implements Callback
{
    private BuildMenuAction owner;
    
    BuyTask(final BuildMenuAction owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run2() {
        MainCanvas.flushInput();
        PacketSender.getInstance().sendBuyRequest(MessageScreen.getItemIndex(this.owner.owner), (byte)0);
    }
}
