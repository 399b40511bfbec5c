package unnamed;

final class ScreenCleanup implements Callback
{
    private Screen screen;

    ScreenCleanup(Screen s) { this.screen = s; }

    public final void run2() { screen.overlay.clear(); screen.resetParticles(); screen.finished = false; }
}
