/*
 * Draws a lightning bolt from a head point to each target in a vector. build grows, for every
 * target, a path of jittered points out from the head (or, when chained, from the previous
 * target), ends it with a copy of the target and adds random side branches. Each point's kind
 * holds the index of the point in the same list it is drawn to. update runs every other frame: it
 * clears marks, lets a linked looping bolt hop its head along the targets, rebuilds all paths and
 * removes the effect from EffectList.pendingEffects when its time is up. paint draws the head
 * sprite, the lines and a sprite on each target.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BoltEffect extends AnimatedSprite5 {
  /**
   * colors[0] draws every segment line; colors[1] draws the one-pixel offset lines beside points
   * whose slot is -1.
   */
  private static int[] colors = new int[] { 16579837, 11188220 };

  /**
   * build stores the caller's vector itself here, so the sorting and the removals in update change
   * that same vector.
   */
  public Vector points = new Vector();
  /**
   * One list per target: path points toward target i, then a copy of the target, then branch
   * points.
   */
  private Vector[] segments;
  private MenuCursor head;
  private long startTime = 0L;
  private long lastMoveTime = 0L;
  private boolean linked = false;
  private boolean looping = true;
  private int frame = 0;
  /**
   * In linked looping mode paint stops after drawLimit lines and raises the limit by 7, so the
   * bolt grows by seven lines per paint; update sets it back to 7 when the effect ends.
   */
  private int drawCount = 0;
  private int drawLimit = 7;

  public final void reset() {
    // Times are kept in hundredths of a second; segments and head are left as they are.
    this.startTime = System.currentTimeMillis() / 10L;
    this.lastMoveTime = System.currentTimeMillis() / 10L;
    this.points.removeAllElements();
  }

  /**
   * Needs a non-empty target list; an empty one returns at once and keeps the previous bolt.
   */
  public final void build(Vector targets, MenuCursor from, boolean chained) {
    if (targets.size() == 0) {
      return;
    }

    this.linked = chained;

    // Unchained bolts sort their targets by x before linking them.
    if (!chained)
    {
      Vector ordered = targets;
      int count = targets.size();

      // In-place exchange sort by col, ascending; current always tracks the element at i. Example
      // cols [5,3,4]: i=0 swaps 5 and 3 to give [3,5,4]; i=1 swaps 5 and 4 to give [3,4,5].
      for (int i = 0; i < count - 1; i++) {
        MenuCursor current = (MenuCursor)ordered.elementAt(i);

        for (int j = i + 1; j < count; j++) {
          MenuCursor other = (MenuCursor)ordered.elementAt(j);

          if (current.col <= other.col) {
            continue;
          }

          ordered.setElementAt(current, j);
          ordered.setElementAt(other, i);
          current = other;
        }
      }
    }

    this.points = targets;
    this.head = from;
    this.segments = new Vector[targets.size()];

    for (int i = 0; i < this.segments.length; i++) {
      this.segments[i] = new Vector();
    }

    // kind -1 keeps paint from drawing a line out of the head, which starts segment 0.
    from.kind = -1;
    this.segments[0].addElement(from);

    int total = targets.size();
    int done = 0;
    int prevTarget = -1;

    // Each pass finishes the path for one target.
    while (done < total) {
      int startCol = from.col;
      int startRow = from.row;

      if (chained && prevTarget != -1) {
        MenuCursor prev = (MenuCursor)targets.elementAt(prevTarget);
        startCol = prev.col;
        startRow = prev.row;
      }

      int targetIdx;
      if (!chained) {
        // pickUnlinkedIndex sets the chosen target's slot to 0, so the next pass picks a different
        // target.
        targetIdx = pickUnlinkedIndex(targets);
      } else {
        targetIdx = prevTarget + 1;
      }

      pickLinkedIndex(targets);

      MenuCursor endPoint = (MenuCursor)targets.elementAt(targetIdx);
      // The row difference is negated to match the negated sine used for dy below, since screen
      // rows grow downward.
      int angle = Trig.atan2(endPoint.col - startCol, -(endPoint.row - startRow));

      int segStep = 10 + GameAssets.randomInt(15);
      // Index of the last point already in this list; it increments per new point, so each point's
      // kind links back to the one before it.
      int fromIdx = this.segments[targetIdx].size() - 1;

      int k = 0;
      boolean firstSeg = true;

      // Step towards the target with a jittered angle until close enough.
      while (true) {
        // On the first pass k is 0, so the point lands on the start and the angle has no effect;
        // later passes jitter the heading around angle.
        int spread = 0;

        if (!firstSeg) {
          spread = angle - 5 + GameAssets.randomInt(10);
        }

        int wrappedAngle = Trig.normalizeAngle(spread);
        // Points lie k*segStep out from the start along the jittered heading; shifting right by 10
        // scales the Trig values down by 1024.
        int dx = segStep * k * Trig.cos(wrappedAngle) >> 10;
        int dy = -(segStep * k * Trig.sin(wrappedAngle)) >> 10;

        MenuCursor newPt = new MenuCursor(startCol + dx, startRow + dy, fromIdx++);
        this.segments[targetIdx].addElement(newPt);

        double distDone = Trig.distance(startCol, startRow, startCol + dx, startRow + dy);
        // The path stops 20 units short of the target. Example: target 100 away, segStep 20: k=4
        // gives 80 >= 80, so the loop ends with five points.
        double distTarget = Trig.distance(startCol, startRow, endPoint.col, endPoint.row) - 20.0D;

        if (distDone >= distTarget) {
          done++;
          break;
        }

        k++;
        firstSeg = false;
      }

      prevTarget = targetIdx;
    }

    // Each target's kind points at the last path point, and the appended copy does the same, so
    // the final line reaches the target; slot -1 marks both for the wider line.
    for (int i = 0; i < this.segments.length; i++) {
      int segCount = this.segments[i].size();
      MenuCursor endPtx = (MenuCursor)targets.elementAt(i);
      endPtx.kind = (byte)(this.segments[i].size() - 1);
      endPtx.slot = -1;

      MenuCursor lastCopy = new MenuCursor(endPtx.col, endPtx.row, endPtx.kind);
      lastCopy.slot = -1;
      this.segments[i].addElement(lastCopy);

      // Add short random side branches to each segment point.
      for (int j = 1; j < segCount; j++) {
        MenuCursor seg = (MenuCursor)this.segments[i].elementAt(j);
        int branchCount = GameAssets.randomInt(2);

        for (int b = 0; b < branchCount; b++) {
          int branchAngle = 180 + GameAssets.randomInt(180);
          int branchLen = 5 + GameAssets.randomInt(10);
          int wrappedAngle = Trig.normalizeAngle(branchAngle);
          int dx = branchLen * Trig.cos(wrappedAngle) >> 10;
          int dy = -(branchLen * Trig.sin(wrappedAngle)) >> 10;

          MenuCursor branch = new MenuCursor(seg.col + dx, seg.row + dy, j);
          branch.slot = 0;
          this.segments[i].addElement(branch);
        }
      }
    }
  }

  /**
   * Picks at random among items whose slot is not -1 and returns that index, or -1 when there are
   * none; unlike pickUnlinkedIndex it marks nothing.
   */
  private static int pickLinkedIndex(Vector items) {
    int count = 0;

    for (int i = 0; i < items.size(); i++) {
      MenuCursor item = (MenuCursor)items.elementAt(i);

      if (item.slot != -1) {
        count++;
      }
    }

    if (count == 0) {
      return -1;
    } else {
      int target = GameAssets.randomInt(count);
      int found = 0;

      for (int i = 0; i < items.size(); i++) {
        MenuCursor item = (MenuCursor)items.elementAt(i);

        if (item.slot != -1 && target == ++found) {
          return i;
        }
      }

      return -1;
    }
  }

  /**
   * Picks at random among items with slot -1, counted from 0, sets that item's slot to 0 and
   * returns its index; it returns -1 when none is left. Example slots [-1,0,-1] with random 1:
   * index 0 counts as 0, index 1 is skipped, and index 2 matches.
   */
  private static int pickUnlinkedIndex(Vector items) {
    int count = 0;

    for (int i = 0; i < items.size(); i++) {
      MenuCursor item = (MenuCursor)items.elementAt(i);

      if (item.slot == -1) {
        count++;
      }
    }

    if (count == 0) {
      return -1;
    } else {
      int target = GameAssets.randomInt(count);
      int found = 0;

      for (int i = 0; i < items.size(); i++) {
        MenuCursor item = (MenuCursor)items.elementAt(i);

        if (item.slot == -1) {
          if (target == found) {
            item.slot = 0;
            return i;
          }

          found++;
        }
      }

      return -1;
    }
  }

  public final void update() {
    if (MainCanvas.frameCount % 2 != 1)
    {
      return;
    }

    // Clearing every mark lets build's random picks see all targets as free again.
    this.head.kind = -1;
    this.head.slot = -1;

    for (int i = 0; i < this.points.size(); i++) {
      MenuCursor item = (MenuCursor)this.points.elementAt(i);
      item.slot = -1;
      item.kind = -1;
    }

    // With more than one target, every 30 hundredths the first target becomes the new head and
    // leaves the list, so the bolt hops along the chain.
    if (this.linked && this.looping && this.points.size() > 1 && System.currentTimeMillis() / 10L - this.lastMoveTime > 30L) {
      this.lastMoveTime = System.currentTimeMillis() / 10L;
      this.head = (MenuCursor)this.points.elementAt(0);
      this.points.removeElementAt(0);
    }

    // Rebuilding on each update gives new random paths and branches, which makes the bolt flicker.
    this.build(this.points, this.head, this.linked);

    // Lifetime is 60 hundredths, or 80 when linked; because startTime also rises by one on each
    // update, the effect ends sooner than that.
    if (System.currentTimeMillis() / 10L - this.startTime > 60 + (this.linked ? 20 : 0)) {
      this.drawLimit = 7;
      EffectList.pendingEffects.removeElement(this);
    }

    this.startTime++;
  }

  public final void paint(Graphics g) {
    this.drawCount = 0;

    // frame runs 0 to 11, so frame/3 picks sprite frames 0 to 3.
    GameAssets.smallSprite.drawFrame(this.frame / 3, this.head.col, this.head.row, 0, 3, g);
    this.frame++;

    if (this.frame >= 12) {
      this.frame = 0;
    }

    if (this.segments != null) {
      Graphics gfx = g;
      int drawn = 0;

      while (drawn < this.segments.length) {
        for (int j = 0; j < this.segments[drawn].size(); j++) {
          MenuCursor current = (MenuCursor)this.segments[drawn].elementAt(j);

          // Points with kind -1 or out of range draw no line.
          if (current.kind >= 0 && current.kind < this.segments[drawn].size()) {
            MenuCursor target = (MenuCursor)this.segments[drawn].elementAt(current.kind);
            MenuCursor from = current;
            Graphics gfx2 = gfx;
            BoltEffect self = this;
            gfx2.setColor(colors[0]);
            gfx2.drawLine(from.col, from.row, target.col, target.row);

            if (from.slot == -1) {
              gfx2.setColor(colors[1]);
              gfx2.drawLine(from.col - 1, from.row, target.col - 1, target.row);

              if (self.linked && self.looping) {
                gfx2.drawLine(from.col + 1, from.row, target.col + 1, target.row);
              }
            }

            // The return ends the whole paint, skipping the remaining lines and the target sprites
            // for this frame.
            if (this.linked && this.looping) {
              this.drawCount++;

              if (this.drawCount >= this.drawLimit) {
                this.drawLimit += 7;
                return;
              }
            }
          }
        }

        MenuCursor endPt = (MenuCursor)this.points.elementAt(drawn);
        GameAssets.getPanelImage(32);

        if (GameAssets.iconSprite != null) {
          // Each target keeps its own frame counter from 0 to 11, giving sprite frames 1 to 3.
          GameAssets.iconSprite.drawFrame(1 + endPt.frame / 4, endPt.col, endPt.row, 0, 3, gfx);
        }

        endPt.frame++;

        if (endPt.frame >= 12) {
          endPt.frame = 0;
        }

        drawn++;
      }
    }
  }
}
