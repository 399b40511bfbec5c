/*
 * On-screen label that is either plain text or a countdown, optionally drawn beside a sprite. The
 * `kind` set at construction picks the mode: 1 counts down to a wall-clock deadline, and 0 shows
 * static text whose `expireTime` keeps the raw duration. The owner calls `paint` each frame and
 * polls `checkExpired`, which sets the public `expired` flag. The owner may push the deadline out
 * with `restartTimer`.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CountdownLabel {
    /**
     * Milliseconds since the epoch for countdown labels; for kind 0 it is overwritten with the
     * unscaled duration and never read as a deadline.
     */
    private long expireTime;
    public String text;
    /**
     * Set only by checkExpired, never cleared here.
     */
    public boolean expired;
    public short xOffset;
    /**
     * Sprite id for ImageRegistry; -1 means text only.
     */
    public short imageId;
    private byte kind;

    public CountdownLabel(short xOffset, short imageId, long duration, String text, byte kind) {
        this.expireTime = System.currentTimeMillis() + duration * 1000L;
        this.text = text;
        this.xOffset = xOffset;
        this.imageId = imageId;
        this.kind = kind;
        // Kind 0 replaces the deadline just computed, so a static label never reaches a real
        // expiry time.
        if (this.kind == 0) {
            this.expireTime = duration;
        }

    }

    public final void paint(Graphics g, int x, int y) {
        int labelWidth;
        int time;
        // Every text draw here is a shadow pass offset by one pixel, then the main font on top.
        if (this.imageId == -1) {
            if (this.kind != 1) {
            	Fonts.shadowFont.drawString(g, this.text, x + 1, y + 1, 1);
            	Fonts.mainFont.drawString(g, this.text, x, y, 1);
                return;
            }

            // Whole seconds left, truncated; once this reaches 0 or below, nothing is drawn in
            // this branch.
            time = (int)((this.expireTime - System.currentTimeMillis()) / 1000L);
            if (time > 0) {
            	Fonts.shadowFont.drawString(g, new StringBuffer(String.valueOf(this.text)).append(Delimiters.text("")).append(formatTime(time)).toString(), x - 5, y + 1, 1);
            	Fonts.mainFont.drawString(g, new StringBuffer(String.valueOf(this.text)).append(Delimiters.text("")).append(formatTime(time)).toString(), x - 4, y, 1);
                return;
            }
        } else {
            CachedImage temp;

            // With a sprite, nothing is drawn until it is loaded. The icon sits at x minus the
            // text width minus twice the icon width, and the text starts one icon width to its
            // right. Both are lowered by a quarter of the icon height.
            if ((temp= ImageRegistry.getSprite(this.imageId)) != null && temp.image != null) {
                if (this.kind == 0) {
                    time = Fonts.shadowFont.stringWidth((new StringBuffer(String.valueOf(this.text))).append(Delimiters.text("")).toString());
                    g.drawImage(temp.image, x - time - (temp.image.getWidth() << 1), y + temp.image.getHeight() / 4, 0);
                    Fonts.shadowFont.drawString(g, this.text, x - time - (temp.image.getWidth() << 1) + 1 + temp.image.getWidth(), y + 1 + temp.image.getHeight() / 4, 0);
                    Fonts.mainFont.drawString(g, this.text, x - time - (temp.image.getWidth() << 1) + temp.image.getWidth(), y + temp.image.getHeight() / 4, 0);
                    return;
                }

                // Any kind other than 0 or 1 draws nothing when a sprite is set.
                if (this.kind == 1) {
                    time = (int)((this.expireTime - System.currentTimeMillis()) / 1000L);
                    labelWidth = Fonts.shadowFont.stringWidth((new StringBuffer(String.valueOf(formatTime(time)))).append(Delimiters.text("")).toString());
                    g.drawImage(temp.image, x - labelWidth - (temp.image.getWidth() << 1), y + temp.image.getHeight() / 4, 0);
                    Fonts.shadowFont.drawString(g, new StringBuffer(Delimiters.text("")).append(formatTime(time)).toString(), x - labelWidth - (temp.image.getWidth() << 1) + 1 + temp.image.getWidth(), y + 1 + temp.image.getHeight() / 4, 0);
                    Fonts.mainFont.drawString(g, new StringBuffer(Delimiters.text("")).append(formatTime(time)).toString(), x - labelWidth - (temp.image.getWidth() << 1) + temp.image.getWidth(), y + temp.image.getHeight() / 4, 0);
                }
            }
        }

    }

    public final void restartTimer(long duration) {
        this.expireTime = System.currentTimeMillis() + duration * 1000L;
    }

    public final void checkExpired() {
        // Only countdowns can expire; the test is true from the deadline millisecond onward.
        if (this.kind == 1 && System.currentTimeMillis() - this.expireTime >= 0L) {
            this.expired = true;
        }

    }

    /**
     * Picks the two largest non-zero units. For 3725 s: secs 5, minutes 62, tempValue 2, hours 1,
     * giving "1", separator, "2". For 125 s it gives "2", separator, "5", and for 45 s just "45".
     * For -5 s, Java's % keeps the sign, so secs is -5 and the result is the separator followed by
     * "-5".
     */
    private static String formatTime(int secondsRemaining) {
        int secs = secondsRemaining % 60;
        int totalMinutes = secondsRemaining / 60;
        int tempValue = totalMinutes % 60;
        int hours = totalMinutes / 60;
        return hours > 0 ? new StringBuffer(String.valueOf(hours)).append(Strings.text("")).append(tempValue).toString() : (tempValue > 0 ? new StringBuffer(String.valueOf(tempValue)).append(Strings.text("")).append(secs).toString() : (secs < 0 ? (new StringBuffer(Strings.text(""))).append(secs).toString() : (new StringBuffer(String.valueOf(secs))).toString()));

    }
}
