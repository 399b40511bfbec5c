/*
 * Callback that shows a message when the player's gold is negative; otherwise it sends the byte 1
 * and clears canvas state.
 */
package unnamed;

final class ContinueAction3 implements Callback {

    private ConfirmRequestAction owner;

    ContinueAction3(ConfirmRequestAction owner) {
        this.owner = owner;
    }

    public final void run2() {
        if (MainCanvas.gameScreen.player.gold < 0L) {
            MainCanvas.showMessageUnlessSuppressed(Labels.label(""));
        } else {
            BattleUnit player = MainCanvas.gameScreen.player;

            player.statTime = player.statTime;
            // The byte is flushed only when the current menu state value is 21; otherwise it is
            // queued without a flush.
            if (MenuScreen7.currentData[MenuScreen7.stateIndex] == 21) {
                PacketSender.getInstance().sendByteFlush2(1);
            } else {
                PacketSender.getInstance().sendByteNoFlush(1);
            }

            MainCanvas.clearState();
        }
    }
};
