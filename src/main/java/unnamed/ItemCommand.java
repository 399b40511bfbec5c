/*
 * Callback that, when run, starts itself as a thread that walks the shared BattleUnit.effectList
 * in order. For each entry of kind 1 it sends the entry's power, and if the item found by its id
 * has category 8 it also sends -507 with 0 for the first such item and 1 for every later one.
 */
package unnamed;

public class ItemCommand extends Thread implements Callback {

    int turnIndex;

    ItemCommand(int i) {
        turnIndex = i;
    }

    @Override
    public final void run2() {
        // run2 only calls start, so the loop runs off the caller's thread; Thread.start throws if
        // the same object is started twice.
        start();
    }

    @Override
    public final void run() {
        boolean flag = false;
        for (int i = 0; i < BattleUnit.effectList.size(); i++) {
            Item2 effectItem = (Item2) BattleUnit.effectList.elementAt(i);
            UnitData itemData = GameAssets.findItemById(effectItem.itemId);
            if (effectItem.kind == 1) {
                PacketSender.getInstance().sendShortFlush5(effectItem.power);
                if (itemData.category == 8) {
                    if (!flag) {
                        PacketSender.getInstance().sendShortByteByte(-507, (byte) 0, 0);
                        flag = true;
                    } else {
                        PacketSender.getInstance().sendShortByteByte(-507, (byte) 0, 1);
                    }
                }
            }
        }

    }

    public static boolean started = false;
}
