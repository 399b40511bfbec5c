/*
 * A travelling effect drawn from a fixed base point toward an Actor. Each update recomputes the
 * angle and distance from the base to the actor and moves the drawn distance forward by 6, and
 * paint draws it that far along that angle. Once the travelled distance passes the target
 * distance, it lands once: it queues an impact, removes itself from EffectList.pendingEffects,
 * shows its labels and spawns follow-up effects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BurstEffect extends AnimatedSprite5
{
  private Actor parent;
  /**
   * Guards landing so it happens once; after landing, x and y stop following the parent.
   */
  private boolean finished = false;
  private boolean spawnEffect;
  private int angle = 0;
  /**
   * Distance from the base to the current position, recomputed every update; elapsed must pass it
   * to land.
   */
  private int lifeTicks;
  /**
   * Distance travelled along angle; grows by 6 on each update.
   */
  private int elapsed;
  private int frameCount;
  private int baseX;
  private int baseY;
  /**
   * Frame counters for the three particles drawn in paint.
   */
  private int[] frameOffsets2;
  /**
   * Up to two texts shown as floating labels on landing; null slots are skipped.
   */
  public String [] labels;
  private int kind = 0;
  public boolean homing = false;

  private static byte[][] frameTable = {};

  private static byte[][] sourceRects = {};

  /**
   * Frames per kind, indexed by kind 0 to 2; the particle counters wrap at this value.
   */
  private static byte[] frameCounts = {3, 5, 3};

  public BurstEffect(int x, int y, Actor actor, int type, boolean spawn)
  {
    this.spawnEffect = true;
    this.kind = type;
    this.x = actor.posX;
    this.y = actor.posY - 10;
    this.baseX = x;
    // The base point sits 40 above the given y, and the target is aimed 10 above and 10 left of
    // the actor's position.
    this.baseY = (y - 40);
    this.parent = actor;
    this.angle = Trig.atan2(actor.posX - 10 - this.baseX, -(actor.posY - this.baseY));
    this.lifeTicks = Trig.distance(this.baseX, this.baseY, actor.posX - 10, actor.posY);
    this.frameOffsets2 = new int[3];
    for (int i = 0; i < 3; i++) {
      this.frameOffsets2[i] = GameAssets.randomInt(6);
    }
    this.labels = new String[2];
  }

  public final void update() {
    this.angle = Trig.atan2(this.x - this.baseX, -(this.y - this.baseY));
    this.lifeTicks = Trig.distance(this.baseX, this.baseY, this.x, this.y);
    // Example: with the base 60 from the target, elapsed is 60 after the tenth update, which is
    // not greater, and 66 after the eleventh, so it lands then.
    this.elapsed += 6;
    this.frameCount += 1;
    if (!this.finished) {
      this.x = this.parent.posX;
      this.y = (this.parent.posY - 10);
    }
    // the burst has travelled the whole distance to its target
    if ((this.elapsed > this.lifeTicks) && (!this.finished)) {
      EffectList.addPendingEffect(this.parent.posX, this.parent.posY - 10, 12);
      EffectList.pendingEffects.removeElement(this);
      this.parent.setLandState();
      this.finished = true;
      if (this.labels[0] != null)
        MainCanvas.gameScreen.addFloatingLabel(this.labels[0], 0, this.x, this.y - 15, 1, -2);
      if (this.labels[1] != null) {
        MainCanvas.gameScreen.addFloatingLabel(this.labels[1], 0, this.x, this.y - 15, 2, -2);
      }
      if (this.spawnEffect) {
        Sparkle sparkle = null;
        // Kind 1 gets a small sparkle and other kinds a larger one; kind 2 also queues a
        // HomingMissile2 offset by the parent's direction through EffectPlayer.padB and padC,
        // carrying homing as its twin flag.
        if (this.kind == 1) {
          sparkle = new Sparkle(this.x, this.y, 4, 5, 14, 14, false, false);
        }
        else {
          sparkle = new Sparkle(this.x, this.y, 28, 3, 32, 31, true, false);
          if (this.kind == 2) {
            HomingMissile2 missile = new HomingMissile2(this.parent.posX + EffectPlayer.padB[this.parent.direction], this.parent.posY + EffectPlayer.padC[this.parent.direction], this.parent, this.parent, (byte)5);
            
            missile.twin = this.homing;
            EffectList.pendingEffects.addElement(missile);
          }
        }

        EffectList.effects.addElement(sparkle);
      }
    }
  }

  public final void paint(Graphics g)
  {
    // The shift by 10 divides the product by 1024; y is negated to match the negated vertical
    // difference used when computing angle.
    int xo = this.elapsed * Trig.cos(Trig.normalizeAngle(this.angle)) >> 10;
    int yo = -(this.elapsed * Trig.sin(Trig.normalizeAngle(this.angle))) >> 10;
    g.drawImage(GameAssets.titleBanner, this.baseX + xo, this.baseY + yo, 3);
    for (int i = 0; i < 3; i++) {
      // Row 2*kind of sourceRects gives width [0] and height [1]; source y is counter/2 times
      // height, so for kind 1 the counters 0 to 4 pick rows 0, 0, 1, 1, 2; each particle is
      // jittered by random offsets.
      GameAssets.drawTileRegion(g, frameTable[this.kind][0], 0, this.frameOffsets2[i] / 2 * sourceRects[(this.kind << 1)][1], sourceRects[(this.kind << 1)][0], sourceRects[(this.kind << 1)][1], this.baseX + xo + GameAssets.randomInt(10) - 5, this.baseY + yo + GameAssets.randomInt(10) - 10, 3);
      this.frameOffsets2[i] += 1;
      if (this.frameOffsets2[i] >= frameCounts[this.kind])
        this.frameOffsets2[i] = 0;
    }
  }
}
