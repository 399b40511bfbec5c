/*
 * Menu cell that draws an icon and a pause-menu label clipped to the owning screen's view. When
 * its cell is selected and the text is too wide, the label scrolls sideways. The scroll offset is
 * stored on the screen, so all labels of that screen share it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ScrollingLabel extends MenuItem2 {
   private MenuScreen7 screen;
   private final int index;
   private final int cellIndex;

   ScrollingLabel(MenuScreen7 screen, String label, Callback action, int index, int cellIndex) {
      super(label, action);
      this.screen = screen;
      this.index = index;
      this.cellIndex = cellIndex;
   }

   public final void draw(Graphics g, int screenWidth, int screenHeight) {
      // The parameters are the view's centre, so half the view size is subtracted to get its left
      // and top edges.
      int viewX = screenWidth - this.screen.viewWidth/2;
      int viewY = screenHeight - this.screen.viewHeight/2;
      int textScroll = 0;      // horizontal scroll of the label text

      // Setup: draw icon and set clip
      g.setClip(screenWidth - this.screen.viewWidth/2, screenHeight - this.screen.viewHeight/2, this.screen.viewWidth, this.screen.viewHeight);
      // The sprite drawn is the pause-menu index offset by 1600.
      ImageRegistry.drawSprite(g, (short)(this.index + 1600), viewX + 9, screenHeight);
      int viewW = this.screen.viewWidth;

      // Only the selected cell scrolls, and not while the screen itself is scrolling; every other
      // cell draws at offset 0.
      if(this.cellIndex == this.screen.selected && !this.screen.scrolling) {
         int textW;

         // Scrollable text logic
         if((textW = Fonts.defaultFont.stringWidth(MainCanvas.gameScreen.pauseMenu[this.index].label)) > this.screen.viewWidth - (this.screen.viewWidth/2 + 16)) {
            this.screen.textScroll += 2;
            if(this.screen.textScroll > textW - (this.screen.viewWidth/2 + 30)) {
               // After the end it jumps to -20. Negative values draw as 0, so the text holds still
               // for 10 frames before it moves again.
               this.screen.textScroll = -20;
            }
         }

         textScroll = this.screen.textScroll;
         if(this.screen.textScroll < 0) {
            textScroll = 0;
         }
      }

      // Centres the text vertically on the given y.
      int textY = screenHeight - Fonts.defaultFont.getHeight()/2;

      // Leaves 18 pixels for the icon and keeps scrolled text inside the view.
      g.setClip(viewX + 18, viewY, viewW - 20, this.screen.viewHeight);
      Fonts.defaultFont.drawString(g, MainCanvas.gameScreen.pauseMenu[this.index].label, viewX + 18 - textScroll, textY, 0);
   }
}
