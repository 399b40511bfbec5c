package unnamed;

final class ToggleFlagAction
    implements Callback
{

    ToggleFlagAction(SettingsScreen sm)
    {
    }

    public final void run2()
    {
        SettingsScreen.flagB = !SettingsScreen.flagB;
    }
}
