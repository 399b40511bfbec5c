/*
 * When run, sends the game's item list as a typed vector with type 1, shows a text message, and
 * then empties that same list.
 */
package unnamed;

final class ClearListCommand implements Callback {

    private MinimumCountAction action;

    ClearListCommand(MinimumCountAction action) {
        this.action = action;
    }

    public final void run2() {
        PacketSender.getInstance().sendTypedVector(1, action.game.items);
        MainCanvas.showText(Strings.lookup(""), false);
        action.game.items.removeAllElements();
    }
}
