package unnamed;

// Invokes the grid menu's layout rebuild callback.
final class CallbackTask implements Callback
{
    private GridMenuScreen owner;

    CallbackTask(GridMenuScreen gridmenuscreen)
    {
        owner = gridmenuscreen;
    }

    /* Api: GridMenuScreen.rebuildLayout() */
    public final void run2()
    {
        GridMenuScreen.rebuildLayout(owner);
    }
}
