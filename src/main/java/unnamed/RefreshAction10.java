/*
 * A callback that asks the PacketSender singleton to send its type-5 message; the task passed in
 * is ignored.
 */
package unnamed;

final class RefreshAction10 implements Callback
{
    RefreshAction10(BuildListTask task) {}

    public final void run2() { PacketSender.getInstance().sendType5(); }
}
