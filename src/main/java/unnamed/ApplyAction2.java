/*
 * Callback that resets the settings menu, clears its finished flag, then puts the menu's idle,
 * next and reset buttons in the center, left and right button slots.
 */
package unnamed;

final class ApplyAction2 implements Callback {

    private SettingsMenu owner;

    ApplyAction2(SettingsMenu owner) {
        this.owner = owner;
    }

    public final void run2() {
        owner.resetState();
        owner.finished = false;
        ((MenuOverlay) owner).centerButton = SettingsMenu.getIdleButton(owner);
        ((MenuOverlay) owner).leftButton = SettingsMenu.getNextButton(owner);
        ((MenuOverlay) owner).rightButton = SettingsMenu.getResetButton(owner);
    }
}
