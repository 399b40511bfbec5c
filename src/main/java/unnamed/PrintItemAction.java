package unnamed;

/**
 * Sends the item's type id with a zero byte to the server and prints the id
 * to stdout.
 */
final class PrintItemAction implements Callback {
    private final ItemRecord item;

    PrintItemAction(MenuScreen7 parent, ItemRecord rec) {
        item = rec;
    }

    @Override
    public final void run2() {
        PacketSender.getInstance().sendShortByteFlush2(item.typeId, (byte) 0);
        System.out.println(item.typeId + Strings.O(""));
    }
}
