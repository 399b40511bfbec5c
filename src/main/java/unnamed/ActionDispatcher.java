/*
 * Runs when the host screen's action button fires: depending on the button's label text, it shows
 * one of two choice dialogs, each wired with callbacks that hold this dispatcher.
 */
package unnamed;

final class ActionDispatcher implements Callback
{
    final ItemSelectScreen host;
    
    ActionDispatcher(final ItemSelectScreen host) {
        this.host = host;
    }
    
    @Override
    public final void run2() {
        if (this.host.actionButton.label.equals(Strings.O(""))) {
            MainCanvas.showChoice(Strings.O(""), new RefreshAction6(this), new ClearTask(this));
        }
        else if (this.host.actionButton.label.equals(Strings.O(""))) {
            MainCanvas.showChoice(Strings.O(""), new OpenMenuAction2(this), new ClearPendingCommand(this));
        }
    }
}
