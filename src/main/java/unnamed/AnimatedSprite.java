package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends UiComponent {
   private int frame = 0;
   private int tick;

   public AnimatedSprite(short x, short y) {
      this.layer = 126;
      this.x = x;
      this.y = y;
      this.tick = 0;
   }

   public final void paint(Graphics g) {
      // skip drawing when outside the visible area
      if (this.x < Camera.x || this.x > Camera.x + MainCanvas.screenWidth
            || this.y < Camera.y || this.y > Camera.y + MainCanvas.screenHeight + 30) {
         return;
      }
      g.drawRegion(Assets.helpImage, 0, this.frame * 24, 24, 24, 0, this.x - 12, this.y - 24, 0);
   }

   public final void setPosition(short x, short y) {
      this.x = x;
      this.y = y;
   }

   public final void nextFrame() {
      ++this.tick;
      if (this.tick > 8) {
         this.tick = 0;
         this.looped = true;
      }

      this.frame = this.tick >> 1;
   }
}
