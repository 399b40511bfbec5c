/*
 * A callback that re-enters the settings screen's overlay, resets its particles and clears its
 * finished flag.
 */
package unnamed;

final class ScreenCleanup implements Callback
{
    private SettingsMenu screen;

    ScreenCleanup(SettingsMenu s) { this.screen = s; }

    public final void run2() { screen.overlay.onEnter(); screen.resetParticles(); screen.finished = false; }
}
