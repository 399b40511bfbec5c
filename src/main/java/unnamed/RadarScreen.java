/*
 * Animates a marker spiralling outward from the canvas origin, trailed by fading points, while
 * periodically resending a stored target position. onEnter resets the angle, radius, trail and
 * sync clock. Each onUpdate moves the marker 15 degrees around the origin and grows the radius
 * until it reaches 30. It picks the sprite row and transform from the heading between the previous
 * and current positions. paint then draws the trail and the marker over a black background.
 * getInstance hands out one shared instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class RadarScreen extends BaseScreen {

   private int posX;
   private int posY;
   private int frameRow;
   private int transform;
   private int angle;
   private int radius;
   private Vector trail = new Vector();
   private static RadarScreen instance;
   /**
    * A value of -1 means no target has been set, which disables the periodic resend.
    */
   private int targetX = -1;
   private int targetY;
   private int targetLevel;
   private int lastSyncTime;


   public static RadarScreen getInstance() {
      if(instance == null) {
         RadarScreen created;
         instance = created = new RadarScreen();
         return created;
      } else {
         return instance;
      }
   }

   public final void setTarget(int x, int y, int level) {
      this.targetX = x;
      this.targetY = y;
      this.targetLevel = level;
   }

   @Override
   public final void onUpdate() {
      // resend the target at most once every 30 seconds
      if(this.targetX > -1 && System.currentTimeMillis() / 1000L - (long)this.lastSyncTime > 30L) {
         this.lastSyncTime = (int)(System.currentTimeMillis() / 1000L);
         PacketSender.getInstance().sendThreeShortsReset(this.targetX, this.targetY, this.targetLevel);
      }

      this.angle += 15;
      if(this.angle >= 360) {
         this.angle -= 360;
      }

      int previousAngle;
      // This is the previous tick's angle: at angle 0 it comes out as -15 and wraps to 345.
      if((previousAngle = this.angle - 15) < 0) {
         previousAngle += 360;
      }

      // Shifting right by 10 divides by 1024, scaling the trig result down to pixels; y is negated
      // because screen y grows downward.
      int offsetX = this.radius * Trig.cos(Trig.normalizeAngle(this.angle)) >> 10;
      int offsetY = -(this.radius * Trig.sin(Trig.normalizeAngle(this.angle))) >> 10;
      int previousOffsetX = this.radius * Trig.cos(Trig.normalizeAngle(previousAngle)) >> 10;
      int previousOffsetY = -(this.radius * Trig.sin(Trig.normalizeAngle(previousAngle))) >> 10;
      if(this.radius < 30) {
         ++this.radius;
      }

      this.posX = MainCanvas.originX + offsetX;
      this.posY = MainCanvas.originY + offsetY;
      int dirIndex = Missile2.angleToIndex(Trig.atan2(this.posX - (MainCanvas.originX + previousOffsetX), -(this.posY - (MainCanvas.originY + previousOffsetY))));
      this.frameRow = Missile2.dirFrames[dirIndex];
      this.transform = Missile2.spriteLengths[dirIndex];
      // Each point's slot counts its age in ticks and is removed once it reaches 20.
      this.trail.addElement(new MenuCursor(this.posX, this.posY));

      for(int i = 0; i < this.trail.size(); ++i) {
         MenuCursor point = (MenuCursor)this.trail.elementAt(i);
         point.slot++;
         if(point.slot >= 20) {
            this.trail.removeElement(point);
         }
      }

   }

   @Override
   public final void paint(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, MainCanvas.width, MainCanvas.height);

      for(int i = 0; i < this.trail.size(); ++i) {
         MenuCursor point = (MenuCursor)this.trail.elementAt(i);
         if(GameAssets.getTileImage(8) != null) {
            // Age selects the frame row: slot 7 gives 7/2*10 = 30. Anchor 3 centres the 10x10
            // frame on the point.
            graphics.drawRegion(GameAssets.getTileImage(8), 0, point.slot / 2 * 10, 10, 10, 0, point.col, point.row, 3);
         }
      }

      if(GameAssets.getSpecialImage(3) != null) {
         graphics.drawRegion(GameAssets.getSpecialImage(3), 0, this.frameRow * 24, 24, 24, this.transform, this.posX, this.posY, 3);
      }

   }

   @Override
   public final void onEnter() {
      this.angle = 0;
      this.radius = 5;
      this.trail.removeAllElements();
      // Starting the sync clock here delays the first resend by 30 seconds after entering.
      this.lastSyncTime = (int)(System.currentTimeMillis() / 1000L);
      super.onEnter();
   }
}
