/*
 * Toast text wrapped to the canvas width less 8 that slides in from the right to the centre and is
 * removed from GameScreen2.dialogs about six seconds after arriving; update must be called each
 * frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ToastMessage {

    public String text;
    public String lines[];
    private int centerX;
    private int lineWidth;
    private long expireTime;

    public ToastMessage(String text) {
        expireTime = -1L;
        this.text = text;
        lines = Fonts.font.wrap(text, MainCanvas.canvasWidth - 8);
        lineWidth = Fonts.font.stringWidth(lines[0]);
        // Centred half a line past the right edge, so the first line starts fully off-screen.
        centerX = MainCanvas.canvasWidth + lineWidth / 2;
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < lines.length; i++) {
            Fonts.font.drawText(g, lines[i], centerX, 1 + i * 13 + (MainCanvas.gameScreen.banner != null ? 18 : 0), 2);
        }

    }

    public final void update() {
        if (centerX != MainCanvas.canvasWidth / 2) {
            // Each update closes half the gap; with centre 120 and centerX 300 it moves to 210,
            // then 165, until it reaches the centre.
            if (MainCanvas.canvasWidth / 2 - centerX >> 1 == 0) {
                centerX = MainCanvas.canvasWidth / 2;
            } else {
                centerX += MainCanvas.canvasWidth / 2 - centerX >> 1;
            }
        }
        if (centerX == MainCanvas.canvasWidth / 2) {
            if (expireTime == -1L) {
                // Expiry is set once, in whole seconds, on the first update at the centre.
                expireTime = System.currentTimeMillis() / 1000L + 6L;
            }
            if (expireTime - System.currentTimeMillis() / 1000L <= 0L) {
                GameScreen2.dialogs.removeElement(this);
            }
        }
    }
}
