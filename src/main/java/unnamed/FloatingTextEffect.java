/*
 * Animates a sprite that drops down onto a point and then bursts into rings of particle effects
 * before removing itself. The constructor also queues a shadow sprite in the effect list. update
 * first counts down a start delay, then shrinks the vertical offset held in lifetime by a growing
 * step. Once lifetime reaches zero, the effect moves from the pending list to the active list and,
 * on odd frames, spawns ten particles around a ring whose radius grows each burst.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingTextEffect extends AnimatedSprite5 {
   private static SpriteSheet spriteSheet;

   private static Image image;
   private int lifetime = 120;
   private byte frameIndex = 0;
   private byte velocity = 5;
   private byte delayTicks = 10;
   private byte angle;

   public FloatingTextEffect(int x, int y) {
      this.x = x;
      this.y = y;
      AnimatedSprite5 shadow = new AnimatedSprite5(x, y, 34);
      shadow.delay = 3;
      EffectList.effects.addElement(shadow);
   }

   public final void update() {
      if(this.delayTicks > 0) {
         --this.delayTicks;
      }

      if(this.delayTicks <= 0 && this.lifetime > 0) {
         // The step grows by five each tick, so the offset goes 120, 115, 105, 90, 70, 45, 15,
         // then clamps to 0 on the seventh moving tick.
         this.lifetime -= this.velocity;
         this.velocity += 5;
         if(this.lifetime < 0) {
            this.lifetime = 0;
            EffectList.pendingEffects.removeElement(this);
            EffectList.effects.addElement(this);
         }
      }

      if(this.lifetime == 0 && MainCanvas.frameCount % 2 == 1) {
         for(int i = 0; i < 10; ++i) {
            // Ten points at 36-degree steps; the shift by 10 divides the product by 1024, giving
            // pixel offsets at radius angle.
            int dx = this.angle * Trig.cos(i * 36) >> 10;
            int dy = -(this.angle * Trig.sin(i * 36)) >> 10;
            // Adding minus two thirds of dy leaves about a third, flattening the ring vertically;
            // for example dy = -30 gives -30 + 20 = -10.
            int offsetY = dy + (-(dy / 3) << 1);
            EffectList.addEffect(this.x + dx, this.y + offsetY - 10, 15);
         }

         this.angle += 10;
         // The radius goes 0, 10, 20 across three odd-frame bursts, and the effect removes itself
         // when it reaches 30.
         if(this.angle == 30) {
            EffectList.effects.removeElement(this);
         }
         return;
      }

   }

   public final void paint(Graphics graphics) {
      if(this.lifetime > 0) {
         spriteSheet.drawFrame(this.frameIndex / 3, this.x, this.y - this.lifetime, 0, '!', graphics);
      } else {
         graphics.drawImage(image, this.x, this.y, '!');
      }

      // frameIndex cycles 0 to 5 and is divided by 3, so each of two frames shows for three
      // paints.
      ++this.frameIndex;
      if(this.frameIndex >= 6) {
         this.frameIndex = 0;
      }

   }

   static {
      try {
         spriteSheet = new SpriteSheet(Image.createImage(ResourceStrings.decode("")), 12, 39);
         image = Image.createImage(ResourceStrings.decode(""));
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
