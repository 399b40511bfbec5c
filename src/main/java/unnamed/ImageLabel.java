/*
 * Menu item that paints a grey frame chosen by its config's typeFour value at the given spot
 * instead of drawing its label.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ImageLabel extends MenuItem2 {
   private final DisplayConfig entry;

   ImageLabel(MenuScreen7 owner, String label, Callback action, DisplayConfig entry) {
      super(label, action);
      this.entry = entry;
   }

   public final void draw(Graphics g, int x, int y) {
      GameAssets.drawGreyFrame(g, this.entry.typeFour, x, y);
   }
}
