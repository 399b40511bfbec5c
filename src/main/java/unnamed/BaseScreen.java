/*
 * Base for full-screen views: entering a screen makes it MainCanvas's current screen in
 * full-screen mode, and painting draws the shared header image before the inherited menu overlay.
 * Subclasses override the empty hooks.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen extends MenuOverlay {

    public static short defaultValue = 17;
    /**
     * Computed once at class load from the first font's height plus 6 pixels of padding.
     */
    public static final int lineHeight = Fonts.fontList[0].getHeight() + 6;

    public void onLeave() {
    }

    public void onEnter() {
        MainCanvas.currentScreen = this;
        MainCanvas.instance.setFullScreenMode(true);
    }

    public void onEnter(BaseScreen previous) {
        MainCanvas.currentScreen = this;
        MainCanvas.instance.setFullScreenMode(true);
    }

    public boolean handleKey(int key) {
        return false;
    }

    @Override
    public void paint(Graphics g) {
        MainCanvas.resetClip(g);
        // The BOTTOM|LEFT anchor puts the header's bottom edge at defaultValue + 3, which is 20
        // pixels with the default 17.
        g.drawImage(GameAssets.headerBuffer, 0, BaseScreen.defaultValue + 3, Graphics.BOTTOM | Graphics.LEFT);
        // The menu is drawn only while this screen is in front and nothing covers it.
        if (MainCanvas.currentScreen == this && MainCanvas.overlay == null && !MainCanvas.messageBox.visible) {
            super.paint(g);
        }
    }

    public void onUpdate() {
    }

    @Override
    public void handleTouch() {
        // Touches reach the menu only while this screen is current.
        if (MainCanvas.currentScreen == this) {
            super.handleTouch();
        }
    }

    public void onTouch(int x, int y, int action) {
    }

    // an event the server sends to the screen in front (GameScreen2.readEventPacket, status 4)
    public void handleEvent(short id, byte a, byte b) {
    }
}
