package unnamed;

// Invokes the grid menu's layout rebuild callback.
final class CallbackTask implements Callback
{
    private MenuScreen7 owner;

    CallbackTask(MenuScreen7 gridmenuscreen)
    {
        owner = gridmenuscreen;
    }

    /* Api: GridMenuScreen.rebuildLayout() */
    public final void run2()
    {
        MenuScreen7.rebuildLayout(owner);
    }
}
