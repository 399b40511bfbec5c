/*
 * Holds a text panel's origin, grid position, mode and wrapped lines. The three-argument
 * constructor also stores the message in SunHud.pendingMessage and sizes the panel to fit the
 * wrapped text.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Dialog
{
    public int originX;
    public int column;
    public int row;
    public int panelHeight;
    public int panelWidth;
    public int mode;
    String[] lines;
    public static Image arrowImage;
    public static Image cursorImage;
    
    public Dialog() {
    }
    
    /**
     * The first argument becomes originX, and the message is stored before layout.
     */
    public Dialog(final int n, final String pendingMessage, final int mode) {
        SunHud.pendingMessage = pendingMessage;
        this.layoutText(n, pendingMessage);
        this.mode = mode;
    }
    
    public final void setPosition(final int column, final int row) {
        this.column = column;
        this.row = row;
    }
    
    private void layoutText(final int originX, final String s) {
        this.lines = Fonts.font.wrap(s, 100);
		// Sets a shared GameScreen2 width to eight pixels per line: three lines give 24.
		GameScreen2.barWidth = this.lines.length << 3;
        // Each line takes 14 pixels, plus 4 at the top and 4 at the bottom: three lines give
        // 3*14+8 = 50.
        this.panelHeight = this.lines.length * 14 + 4 + 4;
        // Width starts at a minimum of 30 and grows to the widest wrapped line plus 5.
        this.panelWidth = 30;
        for (int i = 0; i < this.lines.length; ++i) {
            final int n = Fonts.font.stringWidth(this.lines[i]) + 5;
            if (n > this.panelWidth) {
                this.panelWidth = n;
            }
        }
        this.originX = originX;
    }
}
