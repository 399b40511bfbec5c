/*
 * Countdown bar toward an absolute end time in milliseconds. The constructor records how much time
 * remains at creation, and update turns the current remainder into a percentage and raises
 * finished once the end time passes. drawAt draws the frame, a fill that grows with elapsed time,
 * the shadowed label and the percentage. The fill is computed inside drawAt, but the percentage
 * text only changes when update runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar {
    private long endTime;
    private int width;
    public boolean finished;
    private String label = "";
    private int totalMillis;
    private int percent;

    public ProgressBar(long endTime, String label) {
        this.label = label;
        this.endTime = endTime;
        this.width = 60;
        // The end time must lie in the future, because this remainder is the divisor in both
        // drawAt and update.
        this.totalMillis = (int) (this.endTime - System.currentTimeMillis());
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        int value = 0;
        // With 10000 ms total and 2500 ms left, filled = 60 - 2500*60/10000 = 45 pixels.
        int filled = (int) (60L - (this.endTime - System.currentTimeMillis()) * (long) this.width
                / (long) this.totalMillis);
        graphics.drawRegion(GameScreen2.barImages[1], 0, 9, 62, 9, 0, x, y, 0);
        graphics.drawRegion(GameScreen2.barImages[0], 0, 7, filled, 7, 0, x, y + 1, 0);
        // The shadow copy is drawn one pixel right and down first, so the main label lands over
        // it.
        Fonts.shadowFont.draw(graphics, this.label, x + this.width / 2 + 1, y - 10 + 1 - 3, 2);
        Fonts.font.draw(graphics, this.label, x + this.width / 2, y - 10 - 3, 2);
        Fonts.font.draw(graphics,
                new StringBuffer(String.valueOf(this.percent)).append(Strings.lookup(""))
                        .toString(), x + this.width / 2, y, 2);
    }

    public final void update() {
        // With 2500 of 10000 ms left, percent = 100 - 25 = 75.
        this.percent = (int) (100L - (this.endTime - System.currentTimeMillis()) * (long) 100
                / (long) this.totalMillis);
        if (this.endTime - System.currentTimeMillis() <= 0L) {
            this.finished = true;
        }
    }
}
