package unnamed;

import javax.microedition.lcdui.Graphics;

final class MenuItemPainter extends MenuItem2 {
   private MenuScreen7 board;
   private final int itemIndex;
   private final int slotIndex;

   MenuItemPainter(MenuScreen7 gridMenu, String s, Callback callback, int itemIndex, int slotIndex) {
      super(s, callback);
      this.board = gridMenu;
      this.itemIndex = itemIndex;
      this.slotIndex = slotIndex;
   }

   public final void paint(Graphics graphics, int x, int y) {
      graphics.setClip(x - this.board.cellWidth / 2, y - this.board.cellHeight / 2, this.board.cellWidth, this.board.cellHeight);
      ImageRegistry.drawIcon(graphics, (short)(this.itemIndex + 1600), x - this.board.cellWidth / 2 + 9, y);
      int scrollOffset = 0;
      if(this.slotIndex == this.board.selected && !this.board.scrolling) {
         int textWidth;
         // scroll labels that are wider than the visible area
         if((textWidth = Fonts.defaultFont.stringWidth(MainCanvas.gameScreen.powerUps[this.itemIndex].label)) > this.board.viewWidth - (this.board.cellWidth / 2 + 16)) {
            this.board.textScroll += 2;
            if(this.board.textScroll > textWidth - (this.board.cellWidth / 2 + 30)) {
               this.board.textScroll = -20;
            }
         }

         scrollOffset = this.board.textScroll;
         if(this.board.textScroll < 0) {
            scrollOffset = 0;
         }
      }

      graphics.setClip(x - this.board.cellWidth / 2 + 18, y - this.board.cellHeight / 2, this.board.cellWidth - 20, this.board.cellHeight);
      Fonts.defaultFont.drawString(graphics, MainCanvas.gameScreen.bonusSlots[this.itemIndex].label, x - this.board.cellWidth / 2 + 18 + scrollOffset, y - Fonts.defaultFont.getHeight() / 2, 0);
   }
}
