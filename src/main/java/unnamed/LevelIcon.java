/*
 * Draws a menu entry as an icon picked by offsetting the config's icon number, with a small count
 * drawn beside it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class LevelIcon extends MenuItem2 {
   private final DisplayConfig config;

   LevelIcon(MenuScreen7 menu, String label, Callback callback, DisplayConfig config) {
      super(label, callback);
      this.config = config;
   }

   public final void draw(Graphics g, int x, int y) {
      ImageRegistry.drawIcon(g, (short)(config.icon + 5500), x, y);
      // The count is config.repeat when endY exceeds 1, otherwise 1; for example endY 3 and repeat
      // 4 shows 4.
      Fonts.fonts[3].drawText(g, new StringBuffer(String.valueOf(config.endY > 1 ? config.repeat : 1)).toString(), x + 8, y + 1, 1);
   }
}
