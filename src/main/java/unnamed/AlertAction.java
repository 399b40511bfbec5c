/*
 * Callback that, when run, shows a choice built from a looked-up string, a ShowOptionsAction and
 * an ExitCommand, each given this action.
 */
package unnamed;

final class AlertAction implements Callback
{
    AlertAction(final GameScreen2 gameScreen2) {
    }
    
    public final void run2() {
        MainCanvas.showChoice(Strings.get(""), new ShowOptionsAction(this), new ExitCommand(this));
    }
}
