/*
 * Callback that sends the HUD input text as an int. Empty text is ignored; a successful send shows
 * a message and re-enters the game screen, and any exception shows a different message instead.
 */
package unnamed;

final class SubmitNumberAction implements Callback {

    SubmitNumberAction(MenuScreen screen) {
    }

    public final void run2() {
        String value;
        if (!(value = MainCanvas.hud.input.getText()).equals("")) {
            try {
                PacketSender.getInstance().sendIntNoFlush(Integer.parseInt(value));
                MainCanvas.showMessageUnlessSuppressed(Strings.C(""));
                MainCanvas.gameScreen.onEnter();
            } catch (Exception e) {
                MainCanvas.showMessageUnlessSuppressed(Strings.C(""));
            }
        }
    }
}
