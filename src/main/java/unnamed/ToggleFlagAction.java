/*
 * Callback that flips the shared Config3.flagB each time it runs.
 */
package unnamed;

final class ToggleFlagAction
    implements Callback
{

    ToggleFlagAction(Config3 sm)
    {
    }

    public final void run2()
    {
        Config3.flagB = !Config3.flagB;
    }
}
