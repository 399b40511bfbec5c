package unnamed;

final class DelayedCall
    implements Callback
{

    DelayedCall(SettingsScreen settings, int difficulty)
    {
        caller = settings;
        this.difficulty = difficulty;
    }

    public final void run2()
    {
        caller.setDifficulty(difficulty);
    }

    private SettingsScreen caller;
    private final int difficulty;
}
