/*
 * An effect held in GameScreen2.bullets whose angle circles the source actor's position, spawning
 * an effect at that point each time the angle lands on a multiple of 30. The constructor picks the
 * direction and a lap limit of 1 to 3 at random. Given a target, it also puts the target into its
 * land state and shows a hit effect and a floating label with the target's ticks. update removes
 * the effect from bullets once the lap limit is reached. render, configure and setState do
 * nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OrbitEffect extends Widget2 {
   private int originX;
   private int originY;
   private int targetAngle;
   private int angle;
   private int laps;
   private int speed;
   private int maxLaps;
   private boolean clockwise;

   public OrbitEffect(Actor source, Actor target, int speed) {
      this.originX = source.posX;
      this.originY = source.posY;
      this.speed = speed;
      // nextInt(2) yields 0 or 1, so each direction is equally likely.
      int coin = MainCanvas.absValue(MainCanvas.random.nextInt(2));
      this.maxLaps = MainCanvas.absValue(MainCanvas.random.nextInt(3)) + 1;
      this.clockwise = coin == 0;
      // A clockwise effect counts up from 0, and a counter-clockwise one counts down from 360.
      this.angle = this.targetAngle = this.clockwise?0:360;
      if(target != null) {
         // The ticks value is read before setLandState is called.
         int amount = target.ticks;
         target.setLandState();
         EffectList.addPendingEffect(target.posX, target.posY + target.columns - 10, 11);
         MainCanvas.gameScreen.addFloatingLabel((new StringBuffer(Labels.text(""))).append(amount).toString(), 0, target.posX, target.posY + target.columns - 15, 1, -2);
      }

   }

   public final void render(Graphics g) {
   }

   public final void configure(int arg0, int arg1, int arg2, int arg3, byte arg4, Actor first, Actor second) {
   }

   public final void setState(int state) {
   }

   /**
    * targetAngle moves 30 per call and wraps, while angle moves by speed whenever it differs, and
    * each wrap of angle counts a lap. With speed 30 clockwise, angle runs 30, 60 and so on up to
    * 360, then 30 with laps at 1, spawning an effect each step. A speed that does not divide 30
    * spawns fewer effects.
    */
   public final void update() {
      if(this.clockwise) {
         this.targetAngle += 30;
         if(this.targetAngle > 360) {
            this.targetAngle -= 360;
         }

         if(this.angle != this.targetAngle) {
            this.angle += this.speed;
            if(this.angle > 360) {
               this.angle -= 360;
               ++this.laps;
            }
         }
      } else {
         this.targetAngle -= 30;
         if(this.targetAngle < 0) {
            this.targetAngle += 360;
         }

         if(this.angle != this.targetAngle) {
            this.angle -= this.speed;
            if(this.angle < 0) {
               this.angle += 360;
               ++this.laps;
            }
         }
      }

      if(this.laps >= this.maxLaps) {
         if(GameScreen2.bullets.contains(this)) {
            GameScreen2.bullets.removeElement(this);
         }

         // Laps reset after removal, so a later update can remove it again only after another full
         // count.
         this.laps = 0;
      }

      if(this.angle % 30 == 0) {
         MainCanvas.gameScreen.addEffect(this.angle, 10, null, null, 1, false, 0, 0, this.originX, this.originY, true);
      }

   }
}
