/*
 * Shows BattleUnit.messageList as a menu and sends a count parsed from the picked entry's name on
 * a background thread. Index 0 builds the menu, and each item gets a new instance holding its
 * entry's 1-based position, so picking an item starts that thread. The thread sends three packets
 * and polls for MainCanvas.overlay to be set. It then hides the message box, clears the overlay
 * and returns to the main menu.
 */
package unnamed;

import java.util.Vector;

public class ListLoaderThread extends Thread implements Callback {
   int index;

   ListLoaderThread(int index) {
      this.index = index;
   }

   public void showList() {
      Vector items = new Vector();

      for(int i = 0; i < BattleUnit.messageList.size(); ++i) {
         ShopItem2 entry = (ShopItem2)BattleUnit.messageList.elementAt(i);
         // Offset by one because index 0 is kept for showing the list.
         items.addElement(new MenuItem2(entry.name, new ListLoaderThread(i + 1)));
      }

      MainCanvas.messageBox.show(items, 3);
   }

   public final void run2() {
      switch(this.index) {
      case 0:
         this.showList();
         break;
      default:
         this.start();
      }

   }

   public final void run() {
      int count = parseCount(((ShopItem2)BattleUnit.messageList.elementAt(this.index - 1)).name);
      PacketSender sender = PacketSender.getInstance();
      PacketSender.getInstance().sendShortByteByte(-2, (byte)0, 0);
      sender.sendShortByteByte(-519, (byte)0, 0);
      sender.sendShortByteString(MainCanvas.gameScreen.player.id, (byte)99, String.valueOf(count));

      // 210 polls of 35 ms make a wait of about 7.35 seconds at most. It ends early once the
      // overlay is set.
      for(int i = 0; i < 210 && MainCanvas.overlay == null; ++i) {
         NetUtil.sleepQuietly(35L);
      }

      MainCanvas.messageBox.visible = false;
      MainCanvas.overlay = null;
      MainMenu.instance.run2();
   }

   /**
    * Returns the digits after the marker, skipping spaces, or -1 if the marker is absent or no
    * digit follows it. With marker M, "ab M  42x" gives 42.
    */
   public static int parseCount(String text) {
      String marker = Strings.get("");
      int markerPos;
      if((markerPos = text.indexOf(marker)) == -1) {
         return -1;
      } else {
         int pos;
         for(pos = markerPos + marker.length(); pos < text.length() && text.charAt(pos) == 32; ++pos) {
            ;
         }

         StringBuffer digits = new StringBuffer();

         while(pos < text.length()) {
            char c;
            if((c = text.charAt(pos)) < 48 || c > 57) {
               break;
            }

            digits.append(c);
            ++pos;
         }

         // Integer.parseInt throws if the digit run is too long for an int.
         return digits.length() > 0?Integer.parseInt(digits.toString()):-1;
      }
   }
}
