package unnamed;

final class LogItemAction implements Callback {
    private final ItemRecord item;

    LogItemAction(MenuScreen7 menuScreen, ItemRecord itemRecord) {
        this.item = itemRecord;
    }

    // Send a short flush for the selected item, then print its alternate id to
    // stdout.
    @Override
    public final void run2() {
        PacketSender.getInstance().sendShortFlush(this.item.altId);
        System.out.println(this.item.altId);
    }
}
