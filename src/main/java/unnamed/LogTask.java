package unnamed;

/**
 * Captures a screen, id, kind and count, and on run2 sends them through the screen's chat client,
 * then prints them to standard output between decoded separator strings.
 */
final class LogTask
    implements Callback
{

    LogTask(GameScreen2 screen, int id, byte kind, int count)
    {
        owner = screen;
        this.id = id;
        this.kind = kind;
        this.count = count;
    }

    public final void run2()
    {
        owner.chatClient.sendEntry(id, kind, count);
        System.out.println((new StringBuilder()).append(StringDecoder.S("")).append(id).append(StringDecoder.S("")).append(kind).append(StringDecoder.S("")).append(count).toString());
    }

    private GameScreen2 owner;
    private final int id;
    private final byte kind;
    private final int count;
}
