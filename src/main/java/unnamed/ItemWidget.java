/*
 * Menu cell that draws a power-up icon and its label, each clipped to the cell. When this cell is
 * the selected one and the menu is not scrolling, it slides a label too wide for the view
 * sideways.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemWidget extends MenuItem2 {
   private MenuScreen7 screen;
   private final int index;
   private final int slot;

   ItemWidget(MenuScreen7 screen, String label, Callback runnable, int index, int slot) {
      super(label, runnable);
      this.screen = screen;
      this.index = index;
      this.slot = slot;
   }

   public final void draw(Graphics g, int x, int y) {
      g.setClip(x - this.screen.cellWidth / 2, y - this.screen.cellHeight / 2, this.screen.cellWidth, this.screen.cellHeight);
      // Icon ids start at 1600 and follow the power-up index.
      ImageRegistry.drawIcon(g, (short)(this.index + 1600), x - this.screen.cellWidth / 2 + 9, y);
      int scrollOffset = 0;
      if (this.slot == this.screen.selected && !this.screen.scrolling) {
         int textWidth;
         if ((textWidth = Fonts.menuFont.textWidth(MainCanvas.gameScreen.powerUps[this.index].label)) > this.screen.viewWidth - (this.screen.cellWidth / 2 + 16)) {
            // The shared textScroll grows 2 pixels per draw, and once past the text width less
            // half a cell and 30 it jumps to -20. Negative values draw as 0, so the text rests
            // about 10 draws at its start before moving again.
            this.screen.textScroll += 2;
            if (this.screen.textScroll > textWidth - (this.screen.cellWidth / 2 + 30)) {
               this.screen.textScroll = -20;
            }
         }

         scrollOffset = this.screen.textScroll;
         if (this.screen.textScroll < 0) {
            scrollOffset = 0;
         }
      }

      // The second clip keeps the text to the right of the icon, 18 pixels in from the cell's left
      // edge.
      g.setClip(x - this.screen.cellWidth / 2 + 18, y - this.screen.cellHeight / 2, this.screen.cellWidth - 20, this.screen.cellHeight);
      Fonts.menuFont.drawText(g, MainCanvas.gameScreen.powerUps[this.index].label, x - this.screen.cellWidth / 2 + 18 - scrollOffset, y - Fonts.menuFont.getHeight() / 2, 0);
   }
}
