/*
 * A callback that resets the settings screen's particles, enters the ItemGridScreen singleton and
 * then clears the finished flag on the settings screen.
 */
package unnamed;

final class ScreenFinisher implements Callback
{
    private SettingsMenu owner;

    ScreenFinisher(SettingsMenu screen) { owner = screen; }

    public final void run2()
    {
        owner.resetParticles();
        ItemGridScreen.getInstance().onEnter();
        owner.finished = false;
    }
}
