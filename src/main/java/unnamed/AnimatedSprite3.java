/*
 * Draws one frame of a vertical sprite sheet and steps to the next frame on every third canvas
 * frame. Callers must set image, frameCount and frameHeight before it paints or advances.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite3 extends UiComponent {
   public Image image;        // sprite sheet
   public byte spriteCols;
   public byte spriteRows;
   public byte frameCount;
   public short frameHeight;
   /**
    * Row of the sheet being shown, kept in 0..frameCount-1 by advanceFrame.
    */
   private byte currentFrame;      // current animation frame

   public AnimatedSprite3() {
      this.layer = 100;
   }

   public final void paint(Graphics g) {
      if(this.image != null) {
         // Cuts the full-width strip at y = currentFrame*frameHeight, so frame 2 at height 16
         // reads rows 32..47. Anchor 33 is HCENTER|BOTTOM, which centres the sprite on posX+8 and
         // puts its bottom edge at posY+8.
         g.drawRegion(this.image, 0, this.currentFrame * this.frameHeight, this.image.getWidth(), this.frameHeight, 0, this.posX + 8, this.posY + 8, 33);
      }
   }

   public final void paintTooltip(Graphics g) {
   }

   public final void setPosition(short x, short y) {
      this.posX = x;
      this.posY = y;
   }

   public final void advanceFrame() {
      if(MainCanvas.frameCount % 3 == 0) {
         // frameCount must be nonzero, or the modulo throws ArithmeticException.
         this.currentFrame = (byte)((this.currentFrame + 1) % this.frameCount);
      }

   }
}
