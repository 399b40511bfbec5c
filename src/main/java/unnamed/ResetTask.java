package unnamed;

final class ResetTask
    implements Callback
{

    ResetTask(ResetScreen screen) {}

    public final void run2()
    {
        PacketSender.getInstance().sendIntByte(6);
        MainCanvas.resetSession();
    }
}
