package unnamed;

/**
 * A Callback whose run2 clears the overlay; the constructor argument is ignored.
 */
final class ClearTask implements Callback {

    ClearTask(ActionDispatcher screen) {}

    public final void run2()
    {
        MainCanvas.overlay = null;
    }

}
