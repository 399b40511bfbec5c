package unnamed;

final class ApplyCommand implements Action {

    private ProfileAction profile;

    ApplyCommand(ProfileAction action) {
        profile = action;
    }

    public final void run2() {
        ((MenuState) profile.controller).rightButton.action.run2();
        GameCanvas.closeMenu();
    }
}
