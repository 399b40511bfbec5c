package unnamed;

/**
 * Callback that sends the owner's power value and the slot index through the
 * packet sender, then shows a message.
 */
final class CommandAction implements Callback {

    private final Item2 owner;
    /** slot index */
    private final int slot;

    CommandAction(final ParseInputTask parent, final Item2 item2, final int slot) {
        this.owner = item2;
        this.slot = slot;
    }

    @Override
    public final void run2() {
        PacketSender.getInstance().sendIntsInt(0, owner.power, slot, 0);
        MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
    }
}
