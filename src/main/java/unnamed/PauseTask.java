/*
 * Callback that asks its Board to build its detail view.
 */
package unnamed;

final class PauseTask implements Callback
{
    private Board owner;

    PauseTask(Board b)
    {
        owner = b;
    }

    public final void run2()
    {
        owner.buildDetail();
    }
}
