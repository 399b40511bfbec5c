/*
 * Projectile that chases an Actor each tick and leaves trail effects. When it reaches the Actor,
 * it queues hit effects and plays a short explosion, then removes itself from the game screen's
 * missile list and the bullet list. The constructor fixes the start point, target marker and
 * sprite orientation. Update moves the missile, detects the hit and counts explosion frames, and
 * render draws whichever state the shared exploded flag selects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HomingMissile extends Widget2 {
   private int speed;
   private int dx;
   private int dy;
   private int angle;
   private int posX;
   private int posY;
   private int kind;
   private int deltaX;
   private int deltaY;
   private int targetX;
   private int targetY;
   private int targetHeight;
   private Actor target;
   private int frameRow;
   private int transform;
   private BlinkingIcon marker;
   private int explodeFrame = 0;
   private boolean exploded = false;

   public HomingMissile(Actor source, Actor target, int kind) {
      this.kind = kind;
      this.target = target;
      this.posX = source.posX;
      this.posY = source.posY - 54;
      this.targetX = target.posX;
      this.targetY = target.posY;
      this.angle = Trig.atan2(this.posX - target.posX, target.posY - (target.height >> 1) - this.posY);
      this.speed = 24;
      // trig values are fixed-point, scaled by 1024
      this.dx = this.speed * Trig.cos(this.angle) >> 10;
      this.dy = this.speed * Trig.sin(this.angle) >> 10;
      this.targetHeight = target.height;
      // Kinds below 6 mark the target with a BlinkingIcon in the shared effect list, using variant
      // 1 for kind 3 and 0 otherwise.
      if (kind < 6) {
         this.marker = new BlinkingIcon(this.targetX, this.targetY, kind == 3?1:0, 0, 0, 0, false, false);
         EffectList.effects.addElement(this.marker);
      }

      // The launch point is set after the heading: 31 above the source, then 30 left for direction
      // 2 or 30 right for direction 3.
      this.posY = source.posY - 31;
      if (source.direction == 2) {
         this.posX = source.posX - 30;
      } else if (source.direction == 3) {
         this.posX = source.posX + 30;
      }

      // Row and transform are picked once from the angle to the target's centre, so the drawn
      // orientation stays fixed in flight.
      int dirIndex = Missile2.angleToIndex(Trig.atan2(target.posX - this.posX, -(target.posY + (target.height >> 1) - this.posY)));
      this.frameRow = Missile2.dirFrames[dirIndex];
      this.transform = Missile2.spriteLengths[dirIndex];
   }

   public final void configure(int x, int y, int width, int height, byte mode, Actor source, Actor target) {}

   public final void update() {
      if (this.target != null) {
         this.targetX = this.target.posX;
         this.targetY = this.target.posY;
      }

      this.deltaX = this.targetX - this.posX;
      // Aims at the target's vertical middle. With speed 24, a cos of 1024 gives dx = 24 * 1024 >>
      // 10 = 24 pixels per tick.
      this.deltaY = this.targetY - (this.targetHeight >> 1) - this.posY;
      this.angle = Trig.atan2(this.deltaX, this.deltaY);
      this.dx = this.speed * Trig.cos(this.angle) >> 10;
      this.dy = this.speed * Trig.sin(this.angle) >> 10;
      this.posX += this.dx;
      this.posY += this.dy;
      // Trails appear only in flight: effect 8 for kind 3, 6 for other kinds below 6, 46 for kind
      // 6, and none otherwise.
      if (!this.exploded) {
         if (this.kind < 6) {
            EffectList.addPendingEffect(this.posX, this.posY, this.kind == 3?8:6);
         } else if (this.kind == 6) {
            EffectList.addPendingEffect(this.posX, this.posY, 46);
         }
      }

      // Compares a 40-pixel box around the missile with a box of side targetHeight at the target.
      // The check repeats every tick, so the exploded guard keeps hit effects to one.
      if (GameAssets.rectsOverlap(this.posX - 20, this.posX + 20, this.targetX - this.targetHeight / 2, this.targetX + this.targetHeight / 2, this.posY - 20, this.posY + 20, this.targetY - this.targetHeight / 2, this.targetY + this.targetHeight / 2)) {
         if (!this.exploded) {
            // Kind 3 stays in both lists while exploding and queues four type 0 shots with delays
            // from 18 to 32.
            if (this.kind == 3) {
               this.spawnShot(this.target, 0, 0, 18);
               this.spawnShot(this.target, 1, 0, 24);
               this.spawnShot(this.target, 2, 0, 28);
               this.spawnShot(this.target, 3, 0, 32);
            } else if (this.kind < 6) {
               EffectList.addPendingEffect(this.targetX, this.targetY - 10, 30);
               if (MainCanvas.gameScreen.missiles.contains(this)) {
                  MainCanvas.gameScreen.missiles.removeElement(this);
               }

               if (GameScreen2.bullets.contains(this)) {
                  GameScreen2.bullets.removeElement(this);
               }

               this.target.setLandState();
               this.spawnShot(this.target, 0, 1, 40);
               this.spawnShot(this.target, 1, 1, 40);
               this.spawnShot(this.target, 2, 1, 40);
               this.spawnShot(this.target, 3, 1, 40);
            } else if (this.kind == 6) {
               if (MainCanvas.gameScreen.missiles.contains(this)) {
                  MainCanvas.gameScreen.missiles.removeElement(this);
               }

               if (GameScreen2.bullets.contains(this)) {
                  GameScreen2.bullets.removeElement(this);
               }

               this.target.setLandState();
            }
         }

         this.exploded = true;
      }

      // The explosion advances every second frame. After about ten frames explodeFrame exceeds 4,
      // so the missile removes itself and clears its state.
      if (this.exploded && MainCanvas.frameCount % 2 == 0) {
         this.explodeFrame = this.explodeFrame + 1;
         if (this.explodeFrame > 4) {
            if (MainCanvas.gameScreen.missiles.contains(this)) {
               MainCanvas.gameScreen.missiles.removeElement(this);
            }

            if (GameScreen2.bullets.contains(this)) {
               GameScreen2.bullets.removeElement(this);
            }

            this.exploded = false;
            this.explodeFrame = 0;
         }
      }

   }

   public final void setState(int state) {}

   public final void render(Graphics g) {
      if (!this.exploded) {
         // Kinds 6 and 7 draw no body. The region is one frame row sized by Missile2.frameSizes,
         // centred by anchor 3.
         if (GameAssets.getSpecialImage(this.kind) != null && this.kind != 6 && this.kind != 7) {
            g.drawRegion(GameAssets.getSpecialImage(this.kind), 0, this.frameRow * Missile2.frameSizes[1][this.kind], Missile2.frameSizes[0][this.kind], Missile2.frameSizes[1][this.kind], this.transform, this.posX, this.posY, 3);
         }
      } else if (GameAssets.getTileImage(38) != null) {
         // Explosion strip of 27-pixel frames, so explodeFrame 3 reads from y 81, anchored at the
         // bottom centre on the target point.
         g.drawRegion(GameAssets.getTileImage(38), 0, this.explodeFrame * 27, 27, 27, 0, this.targetX, this.targetY, 33);
      }

   }

   /**
    * Queues the ShotEffect on the pending list, not the live effect list.
    */
   private static void spawnShot(Actor actor, int index, int type, int delay) {
      ShotEffect shot = new ShotEffect(actor, index, type, delay);
      EffectList.pendingEffects.addElement(shot);
   }
}
