package unnamed;

/**
 * Holds a Config3 and a difficulty so that setDifficulty runs later, when the Callback's run2 is
 * invoked.
 */
final class DelayedCall
    implements Callback
{

    DelayedCall(Config3 settings, int difficulty)
    {
        caller = settings;
        this.difficulty = difficulty;
    }

    public final void run2()
    {
        caller.setDifficulty(difficulty);
    }

    private Config3 caller;
    private final int difficulty;
}
