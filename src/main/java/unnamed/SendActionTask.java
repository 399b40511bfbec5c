package unnamed;

// Shows a choice for the given name; when enabled, also clears the overlay
// and sends the action with its mode and name.
final class SendActionTask implements Callback
{
    private final int actionId;

    private final byte mode;

    private final String name;

    SendActionTask(PacketDispatcher dispatcher, int id, byte byte1, String s)
    {
        actionId = id;
        mode = byte1;
        name = s;
        
    }

    @Override
    public final void run2()
    {
        MainCanvas.showChoice(name, new MessageThread(null, actionId, mode, name), new SendMessageAction(null, actionId, mode, name));
        if(SunHud.enabled)
        {
            MainCanvas.overlay = null;
            PacketSender.getInstance().sendShortByteStringByte(actionId, mode, name, 1);
        }
        System.out.println(actionId + Strings.C("") + mode + Strings.C("") + name + Strings.C("") + 1);
    }
}
