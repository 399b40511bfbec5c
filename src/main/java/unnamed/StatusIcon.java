/*
 * A skill-bar cell with three states set by its methods: -1 hidden, 1 showing a cooldown for
 * timerSlot, and 2 showing the tile for level. paint draws the matching icon and covers it with
 * the shared overlay image, which shrinks from the top as the player's cooldown or the tile's
 * duration runs out. Any exception while painting is caught and dropped. loadIcon fills the
 * overlay image shared by all instances.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StatusIcon {
  // the slot a skill tile stands for (GameScreen2's skill bar)
  public final byte getNext() {
    return getTimerSlot();
  }
  /**
   * paint treats every value except -1 and 1 like state 2.
   */
  public int state = -1;
  private byte timerSlot;
  private int level;
  /**
   * Stays null until loadIcon runs; the overlay is then drawn from it.
   */
  private static Image icon = null;
  public boolean active = false;

  public final void startTimer(int src, boolean active) {
    this.state = 1;
    this.timerSlot = (byte)src;
    this.active = active;
  }

  public final void paint(Graphics g, int x, int y) {
    try {
      if (this.state == -1) {
        return;
      }

      if (this.state == 1) {
        if (ImageRegistry.spriteSheet != null) {
          ImageRegistry.spriteSheet.drawFrame(this.timerSlot, x - 2, y - 1, 0, 0, g);
        }

        long ms = System.currentTimeMillis() - MainCanvas.gameScreen.player.lastActionTimes[this.timerSlot];

        if (ms < MainCanvas.gameScreen.player.actionCooldowns[this.timerSlot]) {
          // Example: cooldown 2000 ms with 500 elapsed gives progressH 500*20/2000 = 5, so the
          // lower 15 rows of the 20-pixel overlay are drawn starting 5 rows down; anchor 20 is
          // TOP|LEFT.
          int progressH = (int)(ms * 20L / MainCanvas.gameScreen.player.actionCooldowns[this.timerSlot]);
          g.drawRegion(icon, 0, progressH, 20, 20 - progressH, 0, x - 2, y - 2 + progressH, 20);
        }

        return;
      }

      GameAssets.drawSmallFrame(g, GameScreen.tiles[this.level].iconId, x, y, 0);

      // The count is drawn to the right of the tile icon.
      Fonts.fonts[3].draw(g, String.valueOf(MainCanvas.gameScreen.player.statCounts[this.level]), x + 16, y + 9, 1);

      long ms = System.currentTimeMillis() - MainCanvas.gameScreen.player.slotTimes[this.level];

      if (ms < GameScreen.tiles[this.level].durationMs) {
        // Same shrinking overlay as the cooldown branch, timed from the slot's start time against
        // the tile's duration.
        int progressH = (int)(ms * 20L / GameScreen.tiles[this.level].durationMs);
        g.drawRegion(icon, 0, progressH, 20, 20 - progressH, 0, x - 2, y - 2 + progressH, 20);
      }
    } catch (Exception e) {
      String _tmp = Labels.getString("")
        + e.toString();
    }
  }

  public final byte getTimerSlot() {
    return this.timerSlot;
  }

  public final int getLevel() {
    return this.level;
  }

  public final void showLevel(int newLevel) {
    this.state = 2;
    this.level = newLevel;
  }

  public final void hide() {
    this.state = -1;
  }

  public static void loadIcon() {
    icon = ResourcePack.loadImage(Texts.getString(""));
  }

  static {
    byte[] table = new byte[10];
    table[1] = 1;
    table[2] = 2;
    table[3] = 3;
    table[4] = 4;
    table[6] = 1;
    table[7] = 2;
    table[8] = 3;
    table[9] = 4;
  }
}
