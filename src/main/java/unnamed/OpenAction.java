/*
 * Sends the action code of the owner's current target, cast to Creature, through the shared packet
 * sender.
 */
package unnamed;

final class OpenAction implements Callback
{
    private GameScreen2 owner;
    
    OpenAction(GameScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run2() {
        PacketSender.getInstance().sendByteFlushTick(((Creature)this.owner.target).actionCode);
    }
}
