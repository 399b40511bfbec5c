/*
 * Callback that sends byte code 2 without flushing and then runs the host's right-button action;
 * the host must be a MenuOverlay for the cast to succeed.
 */
package unnamed;

final class ReturnToMenuCommand implements Callback {
    private MenuScreen7 host;

    ReturnToMenuCommand(MenuScreen7 host) {
        this.host = host;
    }

    public final void run2() {
        PacketSender.getInstance().sendByteNoFlush2(2);
        ((MenuOverlay) host).rightButton.action.run2();
    }
}
