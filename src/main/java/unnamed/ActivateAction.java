/*
 * Runs the right-button action of the menu overlay held by its owner's owner, then repaints the
 * canvas.
 */
package unnamed;

final class ActivateAction implements Callback
{
    private ChoiceAction owner;

    ActivateAction(ChoiceAction owner) {
        this.owner = owner;
    }
    
    public final void run2() {
        ((MenuOverlay)this.owner.owner.menu).rightButton.action.run2();
        MainCanvas.refresh();
    }
}
