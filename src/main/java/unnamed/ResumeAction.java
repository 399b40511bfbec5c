/*
 * Moves login focus from the name field to the password field, selects row 1, and takes the right
 * button from the password field's pending events, then refreshes the canvas.
 */
package unnamed;

final class ResumeAction implements Callback {
    private LoginScreen state;

    ResumeAction(LoginScreen loginScreen) {
        this.state = loginScreen;
    }

    public final void run2() {
        state.selectedIndex = 1;
        state.nameField.focused = false;
        state.passField.focused = true;
        ((MenuOverlay)state).rightButton = state.passField.pendingEvents;
        MainCanvas.refreshScreen();
    }
}
