package unnamed;

final class DelayedShowCommand implements Action {

    private Camera camera;
    private final int index;

    DelayedShowCommand(Camera camera, int index) {
        this.camera = camera;
        this.index = index;
    }

    public final void run2() {
        Camera.showLabel(camera.target, Assets.randomText(index), 500);
    }
}
