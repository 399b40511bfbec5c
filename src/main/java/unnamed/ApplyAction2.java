package unnamed;

final class ApplyAction2 implements Callback {

    private Screen owner;

    ApplyAction2(Screen owner) {
        this.owner = owner;
    }

    public final void run2() {
        owner.resetLayout();
        owner.finished = false;
        ((MenuOverlay) owner).centerButton = Screen.getIdleButton(owner);
        ((MenuOverlay) owner).leftButton = Screen.getNextButton(owner);
        ((MenuOverlay) owner).rightButton = Screen.getResetButton(owner);
    }
}
