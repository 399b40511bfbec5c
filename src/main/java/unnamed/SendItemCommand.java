package unnamed;

final class SendItemCommand implements Action {

    private final Item4 item;

    SendItemCommand(ConnectionInfo connection, Item4 item) {
        this.item = item;
    }

    public final void run2() {
        MenuView.getInstance().sendIntShort(12, item.power);
    }
}
