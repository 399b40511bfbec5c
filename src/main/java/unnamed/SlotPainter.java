/*
 * Paints one grid cell for the owner's column item at a fixed index. An Item2 draws itself, over a
 * filled square when highlighted; any other entry is cast to TargetInfo and drawn as a framed
 * reward icon looked up from its spawnX.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SlotPainter extends MenuItem2 {
   private MenuScreen7 owner;
   private final int index;

   SlotPainter(MenuScreen7 owner, String label, Callback callback, int index) {
      super(label, callback);
      this.owner = owner;
      this.index = index;
   }

   public final void draw(Graphics g, int x, int y) {
      if (this.owner.columnItems.elementAt(this.index) instanceof Item2) {
         Item2 item = (Item2)this.owner.columnItems.elementAt(this.index);
         if (item.highlighted) {
            g.setColor(7706352);
            // The square is 14 by 14 pixels, centred on x, y.
            g.fillRect(x - 7, y - 7, 14, 14);
         }

         item.drawItem(g, x, y);
      } else {
         GameAssets.drawBlueFrame(g, GameAssets.findRewardType(((TargetInfo)this.owner.columnItems.elementAt(this.index)).spawnX).icon, x, y);
      }

   }
}
