/*
 * A callback that makes the centre entry the active dialog box and starts it with the player, the
 * game screen's target and the entry's own track type.
 */
package unnamed;

final class SwitchStateAction implements Callback
{
    public final void run2()
    {
        GameScreen2.dialogBox = GameScreen2.centerEntry;
        GameScreen2.dialogBox.start(MainCanvas.gameScreen.player, MainCanvas.gameScreen.target, GameScreen2.centerEntry.trackType);
    }
}
