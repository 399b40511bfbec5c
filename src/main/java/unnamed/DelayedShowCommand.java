/*
 * A callback that shows a label on the held GameScreen2's target, with a random text for the
 * stored index and the value 500.
 */
package unnamed;

final class DelayedShowCommand implements Callback {

    private GameScreen2 camera;
    private final int index;

    DelayedShowCommand(GameScreen2 camera, int index) {
        this.camera = camera;
        this.index = index;
    }

    public final void run2() {
        GameScreen2.showLabel(camera.target, GameAssets.randomText(index), 500);
    }
}
