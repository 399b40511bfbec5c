/*
 * Callback that sends the item's id and count unflushed, either when the player's speed and
 * targetId are both at or below -1 or when the count is nonzero; otherwise it shows a message.
 */
package unnamed;

final class StartAction2 implements Callback {

    private final ShopItem2 target;

    /**
     * Prints the name of each entry in BattleUnit.messageList, casting each one to ShopItem2.
     */
    public final void printNames() {
        for (int i = 0; i < BattleUnit.messageList.size(); ++i) {
            ShopItem2 c = (ShopItem2) BattleUnit.messageList.elementAt(i);
            System.out.println(c.name);
        }
    }

    StartAction2(MenuScreen7 owner, ShopItem2 entry) {
        this.target = entry;
    }

    @Override
    public final void run2() {
        if (MainCanvas.gameScreen.player.speed <= -1 && MainCanvas.gameScreen.player.targetId <= -1 || target.count != 0) {
            PacketSender.getInstance().sendByteShortNoFlush(target.itemId, target.count);
        } else {
            MainCanvas.showMessageUnlessSuppressed(Strings.lookup(""));
        }
    }
};
