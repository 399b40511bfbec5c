package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingLabel extends AnimatedSprite5 {
   private int offsetY = 120;
   private byte frame = 0;
   private byte speed = 5;
   private byte delayTicks = 10;
   private byte frameIndex;
   private byte[] frames = new byte[]{0, 1, 2, 3};
   private int value;

   public FloatingLabel(int x, int y, int value) {
      this.x = x;
      this.y = y;
      this.delayTicks = (byte)MainCanvas.randomInRange(5, 20);
      AnimatedSprite5 spark;
      (spark = new AnimatedSprite5(x, y, 34)).delay = 3;
      EffectList.addEffect(spark);
      this.value = value;
   }

   public final void update() {
      this.frameIndex = (byte)(this.frameIndex + 1);
      if(this.frameIndex > this.frames.length - 1) {
         this.frameIndex = 0;
      }

      this.frame = this.frames[this.frameIndex];
      if(this.delayTicks > 0) {
         --this.delayTicks;
      }

      if(this.delayTicks <= 0 && this.offsetY > 0) {
         this.offsetY -= this.speed;
         this.speed = (byte)(this.speed + 8);
         if(this.offsetY < 0) {
            this.offsetY = 0;
            EffectList.pendingEffects.removeElement(this);
            EffectList.effects.addElement(this);
         }
      }

      if(this.offsetY == 0 && MainCanvas.frameCount % 2 == 1) {
         EffectList.addEffect(this.x, this.y, 62);
         EffectList.effects.removeElement(this);
         MainCanvas.gameScreen.addFloatingLabel((new StringBuffer(Labels.C(""))).append(this.value).toString(), 0, this.x, this.y - 25, 1, -2);
      }

   }

   public final void paint(Graphics g) {
      Image imgTranslucid;
      if((imgTranslucid = GameAssets.getTileImage(61)) != null) {
         g.drawRegion(imgTranslucid, 0, this.frame * frameSizes[61], frameOffsets[61], frameSizes[61], 0, this.x, this.y - this.offsetY, 3);
      }

   }
}
