/*
 * Callback that asks the chat client to place the chosen item's tile at the player's current
 * position, unless the inventory is full or the item is already placed.
 */
package unnamed;

final class PlaceItemCommand implements Callback {
    private final Item2 item;

    PlaceItemCommand(MenuScreen7 host, Item2 entry) {
        this.item = entry;
    }

    public final void run2() {

        // With 12 or more inventory entries only a message is shown and nothing is sent.
        if (MainCanvas.gameScreen.player.inventory.size() >= 12) {
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
            return;
        }
        if (this.item.placed) {
            return;
        }
        MainCanvas.gameScreen.chatClient.placeTile(MainCanvas.gameScreen.player.posX, MainCanvas.gameScreen.player.posY, this.item.itemId);
    }
}
