/*
 * Callback that resets the builder's owner, then sets that owner's board content mode to 1.
 */
package unnamed;

final class ReleaseAction
    implements Callback
{

    ReleaseAction(ActionMenuBuilder am)
    {
        owner = am;
    }

    public final void run2()
    {
        owner.owner.resetState();
        Board.setContentMode(owner.owner, (byte)1);
    }

    private ActionMenuBuilder owner;
}
