package unnamed;

/**
 * On run2, sends the int 6 through PacketSender and then resets the session; the constructor
 * argument is unused.
 */
final class ResetTask
    implements Callback
{

    ResetTask(MenuOverlay screen) {}

    public final void run2()
    {
        PacketSender.getInstance().sendIntByte(6);
        MainCanvas.resetSession();
    }
}
