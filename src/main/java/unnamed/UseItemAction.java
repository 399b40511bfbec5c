package unnamed;

/**
 * Sends the use-item command (11) to the server with the item's power value.
 */
final class UseItemAction implements Callback {
    private final Item2 target;

    UseItemAction(MenuScreen7 parent, Item2 item) {
        target = item;
    }

    public final void run2() {
        PacketSender.getInstance().sendIntShort(11, target.power);
    }
}
