/*
 * Callback that sets the owner's menu to state 5 when the HUD is visible, then advances it if
 * overlay lines are waiting.
 */
package unnamed;

final class TurnAdvanceHandler implements Callback {
    private OpenMenuCommand owner;

    TurnAdvanceHandler(final OpenMenuCommand command) {
        super();
        this.owner = command;
    }

    public final void run2() {
        if (MainCanvas.hudVisible) {
            this.owner.menu.state = 5;
        }
        // Both branches call advance, so together they mean: lines are queued, and either mode is
        // 1 or currentKey is 6.
        if (OverlayPanel.overlayLines.size() > 0 && this.owner.menu.mode == 1 && this.owner.menu.currentKey != 6) {
            this.owner.menu.advance();
        }
        else if (OverlayPanel.overlayLines.size() > 0 && this.owner.menu.currentKey == 6) {
            this.owner.menu.advance();
        }
    }
}
