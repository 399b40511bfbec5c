/*
 * Draws one 24-pixel-square frame from a vertical strip in the help image, with the frame's bottom
 * centre at posX,posY. nextFrame advances the frame, and the looped flag is set each time the tick
 * counter wraps.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends UiComponent {
   private int frame = 0;
   private int tick;
   public boolean looped;

   public AnimatedSprite(short x, short y) {
      this.layer = 126;
      this.posX = x;
      this.posY = y;
      this.tick = 0;
   }

   /**
    * The culling area reaches 30 pixels past the bottom of the canvas.
    */
   public final void paint(Graphics g) {
      // skip drawing when outside the visible area
      if (this.posX < GameScreen2.viewX || this.posX > GameScreen2.viewX + MainCanvas.canvasWidth
            || this.posY < GameScreen2.viewY || this.posY > GameScreen2.viewY + MainCanvas.canvasHeight + 30) {
         return;
      }
      g.drawRegion(GameAssets.helpImage, 0, this.frame * 24, 24, 24, 0, this.posX - 12, this.posY - 24, 0);
   }

   public final void setPosition(short x, short y) {
      this.posX = x;
      this.posY = y;
   }

   public final void nextFrame() {
      ++this.tick;
      if (this.tick > 8) {
         this.tick = 0;
         this.looped = true;
      }

      // Each frame lasts two ticks: ticks 1 to 8 give frames 0 to 4, and the wrap back to 0
      // restarts at frame 0.
      this.frame = this.tick >> 1;
   }
}
