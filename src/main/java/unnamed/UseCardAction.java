/*
 * On confirm, sends the chosen config's endY value with a flushing send, then closes the popup.
 */
package unnamed;

final class UseCardAction implements Callback {
    private final DisplayConfig config;

    UseCardAction(SelectCardAction selectAction, DisplayConfig config) {
        this.config = config;
    }

    public final void run2() {
        PacketSender.getInstance().sendByteFlush(this.config.endY);
        MainCanvas.closePopup();
    }
}
