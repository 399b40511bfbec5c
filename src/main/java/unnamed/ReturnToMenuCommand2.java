package unnamed;

final class ReturnToMenuCommand2 implements Action {
    ReturnToMenuCommand2(Camera screen) {
    }

    public final void run2() {
        MenuView.getInstance().sendTypedVector(0, null);
        GameCanvas.returnToMenu();
    }
}
