/*
 * Callback that parses the number typed into MainCanvas.hud.target and, if it fits the free space
 * of tile index, asks the chat client to add that many items, then refreshes the screen.
 */
package unnamed;

final class ApplyInput implements Callback
{
    private final int index;

    /**
     * The command handler argument is not stored; only the tile index is kept.
     */
    ApplyInput(CommandHandler commandhandler, int i)
    {
        index = i;
    }

    public final void run2()
    {

        int amount;

        try
        {
            amount = Integer.parseInt(MainCanvas.hud.target.getText());
            // Accepts 1 up to capacity minus count; for example capacity 10 and count 7 allow 1 to
            // 3, and anything else does nothing.
            if(amount > 0 && amount <= GameScreen.tiles[index].capacity - GameScreen.tiles[index].count)
            {
                MainCanvas.gameScreen.chatClient.addItem((short)index, 1, amount);
                MainCanvas.refreshScreen();
                return;
            }
        }
        catch(Exception exception)
        {
            // A non-numeric entry or a bad tile index ends the callback with no effect.
            return;
        }
    }
}
