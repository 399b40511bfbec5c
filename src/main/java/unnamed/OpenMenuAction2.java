/*
 * Shows a text, then sends the id of the dispatcher host's selected item, paired with the constant
 * 3, through the shared PacketSender.
 */
package unnamed;

final class OpenMenuAction2 implements Callback {
    private ActionDispatcher parent;

    OpenMenuAction2(ActionDispatcher dispatcher) {
        this.parent = dispatcher;
    }

    @Override
    public final void run2() {
        MainCanvas.showText(Strings.O(""), true);
        PacketSender sender = PacketSender.getInstance();
        ActionDispatcher dispatcher1 = this.parent;
        ActionDispatcher dispatcher2 = this.parent;
        sender.sendIntInt(dispatcher1.host.items[dispatcher2.host.selectedIndex].id, 3);
    }
}
