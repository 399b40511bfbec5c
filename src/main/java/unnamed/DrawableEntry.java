/*
 * Holds one display entry and draws its icon at a point. The kind picks the icon source: an item
 * lookup (3), the tile table (4), an effect type (6), or an image id offset by 7500 (12).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DrawableEntry {
   public byte kind;
   public int code;
   public String label;
   public byte type = 1;
   public String[] lines;
   
   // 绘制单个显示项 - 根据项目类型绘制对应图标
   public final void draw(Graphics g, int x, int y) {
      try {
         // Other kinds draw nothing. Any exception from a lookup, such as a code outside the tiles
         // array, is caught, so a bad code only skips the icon.
         switch(this.kind) {
         case 3:
            GameAssets.drawSmallFrame(g, GameAssets.findItemById(this.code).iconId, x, y, 3);
            return;
         case 4:
            GameAssets.drawSmallFrame(g, GameScreen.tiles[this.code].iconId, x, y, 3);
            return;
         case 6:
            GameAssets.drawSmallFrame(g, GameAssets.findEffectType((short)this.code).icon, x, y, 3);
            break;
         case 12:
            ImageRegistry.drawImage(g, (short)(this.code + 7500), x, y);
            return;
         default:
            break;
         }
      } catch(Exception e) {
         new StringBuffer(String.valueOf(this.kind)).append(Strings.O("")).append(this.code).toString();
      }

   }
}
