/*
 * Sends a fixed burst of PacketSender short-byte-byte messages on its own thread, with the
 * sequence chosen by the mode given at construction. run2 starts the thread, and run plays the
 * sequence with 100 ms pauses between repeated sends. Any other mode sends nothing. An exception,
 * including an interrupted sleep, ends the sequence silently with the messages sent so far already
 * out.
 */
package unnamed;

public class SequenceThread extends Thread implements Callback
{
    int mode;

    SequenceThread(int m) { mode = m; }

    @Override
    public final void run2() { start(); }

    @Override
    public final void run()
    {
        try
        {
            switch (mode)
            {
                // Mode 0 sends ten pairs of -6 messages, and the second message of each pair
                // carries the loop index 0 to 9.
                case 0:
                    for (int i = 0; i <= 9; i++)
                    {
                        PacketSender.getInstance().sendShortByteByte(-6, (byte)0, 0);
                        PacketSender.getInstance().sendShortByteByte(-6, (byte)1, i);
                        Thread.sleep(100L);
                    }
                    break;
                case 1:
                    // The loop runs i from 0 to 11 inclusive, so it makes twelve sends. Mode 1
                    // then adds six more messages back to back, with no pauses.
                    for (int i = 0; i <= 11; i++)
                    {
                        PacketSender.getInstance().sendShortByteByte(-13, (byte)0, 2);
                        Thread.sleep(100L);
                    }
                    PacketSender.getInstance().sendShortByteByte(-13, (byte)0, 1);
                    PacketSender.getInstance().sendShortByteByte(-13, (byte)3, 0);
                    PacketSender.getInstance().sendShortByteByte(-13, (byte)4, 3);
                    PacketSender.getInstance().sendShortByteByte(-13, (byte)0, 1);
                    PacketSender.getInstance().sendShortByteByte(-13, (byte)3, 2);
                    PacketSender.getInstance().sendShortByteByte(-13, (byte)4, 3);
                    break;
                // Mode 2 is the twelve-send loop of mode 1 without the six messages that follow
                // it.
                case 2:
                    for (int i = 0; i <= 11; i++)
                    {
                        PacketSender.getInstance().sendShortByteByte(-13, (byte)0, 2);
                        Thread.sleep(100L);
                    }
                    break;
            }
        }
        catch (Exception e) {}
    }
}
