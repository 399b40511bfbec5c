/*
 * Acts on the entry at the parent MenuScreen7's counter index in its itemList. An Item2 sends its
 * power, and any other entry is treated as a TargetInfo and sends its itemId. The view is
 * refreshed afterward in both cases.
 */
package unnamed;

import java.util.Vector;

final class OpenEntryCallback implements Callback {
   private NextPageAction listScreen;

   OpenEntryCallback(NextPageAction nextPageAction) {
      super();
      this.listScreen = nextPageAction;
   }

   public final void run2() {
      NextPageAction nextPageAction1 = this.listScreen;
      MenuScreen7 fullMenuScreen1 = nextPageAction1.parent;
      Vector vector = fullMenuScreen1.itemList;
      NextPageAction nextPageAction2 = this.listScreen;
      MenuScreen7 fullMenuScreen2 = nextPageAction2.parent;
      int index = fullMenuScreen2.counter;
      Object entry;
      // The else branch casts every entry that is not an Item2 to TargetInfo.
      if ((entry = vector.elementAt(index)) instanceof Item2) {
         NextPageAction nextPageAction3 = this.listScreen;
         MenuScreen7 fullMenuScreen3 = nextPageAction3.parent;
         Vector vector1 = fullMenuScreen3.itemList;
         NextPageAction nextPageAction4 = this.listScreen;
         MenuScreen7 fullMenuScreen4 = nextPageAction4.parent;
         int itemIndex = fullMenuScreen4.counter;
         Item2 item = (Item2) vector1.elementAt(itemIndex);
         // The id goes in the fourth of the five ints, and the fifth tells the kind: 0 for an
         // item, 1 for a target.
         PacketSender.getInstance().sendFiveInts(0, 0, 0, item.power, 0);
      } else {
         NextPageAction nextPageAction5 = this.listScreen;
         MenuScreen7 fullMenuScreen5 = nextPageAction5.parent;
         Vector vector2 = fullMenuScreen5.itemList;
         NextPageAction nextPageAction6 = this.listScreen;
         MenuScreen7 fullMenuScreen6 = nextPageAction6.parent;
         int targetIndex = fullMenuScreen6.counter;
         TargetInfo targetInfo = (TargetInfo) vector2.elementAt(targetIndex);
         PacketSender.getInstance().sendFiveInts(0, 0, 0, targetInfo.itemId, 1);
      }

      MainCanvas.refreshView();
   }
}
