/*
 * Short-lived effect whose behaviour depends on kind. Kind 0 sits at a jittered spot for about 50
 * ticks; kind 1 falls faster and faster until it passes its owner's y. update drops finished
 * effects from the shared EffectList vectors, and paint draws each kind differently.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectSprite extends AnimatedSprite5 {
   private int posX;
   private int posY;
   private int frame;
   private int age = 0;         // tick counter
   private int targetY;
   private int speed = 0;

   public EffectSprite(int chessX, int chessY, int frame) {
      // Jitters the spot by about 10 pixels each way around the given point.
      this.posX = MainCanvas.randomInRange(chessX - 10, chessX + 10);
      this.posY = MainCanvas.randomInRange(chessY - 10, chessY + 10);
      this.frame = frame;
      this.kind = 0;
   }

   public EffectSprite(int targetX, int targetY, Actor owner) {
      this.posX = targetX;
      this.posY = targetY;
      // Kind 1 stops once it falls below the owner's y, read once here.
      this.targetY = owner.posY;
      this.kind = 1;
   }

   public final void update() {
      if(this.kind == 0) {
         ++this.age;
         // Removed from both lists on tick 51. age goes back to 0, so paint draws nothing more.
         if(this.age > 50) {
            EffectList.pendingEffects.removeElement(this);
            EffectList.effects.removeElement(this);
            this.age = 0;
         }
      } else {
         this.posY += this.speed;
         // Speed starts at 0 and grows by 2 each tick, so y moves 0, 2, 4, ... and after n ticks
         // the effect has dropped n(n-1) pixels.
         this.speed += 2;
         if(this.posY > this.targetY) {
            this.speed = 0;
            EffectList.pendingEffects.removeElement(this);
         }
      }

   }

   public final void paint(Graphics g) {
      Image img;
      if(this.kind == 0) {
         // Nothing is drawn until update has run at least once.
         if(this.age > 0 && (img = GameAssets.getSpecialImage(7)) != null) {
            g.drawRegion(img, 0, 38, 20, 18, this.frame, this.posX, this.posY, 3);
            return;
         }
      } else {
         if((img = GameAssets.getPanelImage(5)) != null) {
            g.drawRegion(img, 0, 0, 32, 32, 0, this.posX, this.posY, 3);
            // Overlays both 32x32 cells of the panel image centred on the point (anchor 3). The
            // pair is then drawn again 2 pixels down and right.
            g.drawRegion(img, 0, 32, 32, 32, 0, this.posX, this.posY, 3);
            g.drawRegion(img, 0, 0, 32, 32, 0, this.posX + 2, this.posY + 2, 3);
            g.drawRegion(img, 0, 32, 32, 32, 0, this.posX + 2, this.posY + 2, 3);
         }
      }

   }
}
