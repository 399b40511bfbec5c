/*
 * A UI component that shows a minutes-and-seconds countdown, optionally tied to a marker sprite
 * that it adds to and removes from the game screen's sprite list. The constructor and update both
 * restart the clock by splitting a total count into minutes and seconds. updatePhysics runs tick
 * each frame to advance the countdown and rebuild the text. paint draws a frame image picked by
 * visible and marker, and while active also draws the boxed time text and a bobbing icon.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Displays a countdown timer sprite, showing time remaining
public final class CountdownItem extends UiComponent {

    private String timeText = "";
    private int minutes = 0;
    private int seconds;
    private long startTime = 0L;
    /**
     * Seconds left in the current minute, recomputed by tick from the wall clock rather than
     * counted down step by step.
     */
    private byte remaining;
    public boolean visible;
    public ImageSprite marker;
    private byte fontIndex;

    // Creates the timer item with time display, visibility flag, and icon sprite
    public CountdownItem(int id, int imgNum, int hPlusPos, int vPos, String name, int length, int hours, boolean visible, byte speed, byte pr) {
        super.id = (short) id;
        super.posX = (short) hPlusPos;
        posY = (short) vPos;
        super.size = 10;
        super.label = name;
        // The total is split into whole minutes and leftover seconds; for example 125 gives
        // minutes 2 and seconds 5.
        minutes = hours / 60;
        seconds = hours % 60;
        marker = null;
        this.visible = visible;
        // The countdown is measured from this moment, so building the item restarts the clock.
        startTime = System.currentTimeMillis();
        fontIndex = pr;
        if (imgNum > -1) {
            marker = new ImageSprite(imgNum, hPlusPos + 16, vPos + 16 + speed, length);
            MainCanvas.gameScreen.sprites.addElement(marker);
        }
    }

    // Updates the displayed time, visibility flag and icon sprite
    public final void update(int id, int imgNum, int hPlusPos, int vPos, String name, int length, int hours, boolean visible, byte speed, byte pr) {
        super.id = (short) id;
        super.posX = (short) hPlusPos;
        posY = (short) vPos;
        super.size = 10;
        super.label = name;
        minutes = hours / 60;
        seconds = hours % 60;
        this.visible = visible;
        startTime = System.currentTimeMillis();
        fontIndex = pr;
        if (imgNum > -1) {
            // An existing marker is reused by changing only its height cache, image id and
            // variant; the position arguments are not applied to it.
            if (marker != null) {
                marker.cachedHeight = 1;
                marker.imageId = (short) imgNum;
                marker.variant = (byte) length;
                return;
            }
            marker = new ImageSprite(imgNum, hPlusPos + 16, vPos + 16 + speed, length);
            MainCanvas.gameScreen.sprites.addElement(marker);
            return;
        }
        // A negative image number drops the marker from the sprite list so it is no longer drawn
        // with the other sprites.
        if (marker != null) {
            MainCanvas.gameScreen.sprites.removeElement(marker);
            marker = null;
        }
    }

    // Draws the frame image for the current state and, when active, the remaining time and label icon
    public final void paint(Graphics g) {
        // Frame image choice: visible with no marker uses index 0, visible with a marker uses
        // index 2, and hidden uses index 1.
        if (GameAssets.cardImages != null) {
            if (visible) {
                if (marker == null) {
                    g.drawImage(GameAssets.cardImages[0], super.posX, posY, 0);
                } else {
                    g.drawImage(GameAssets.cardImages[2], super.posX, posY, 0);
                }
            } else {
                g.drawImage(GameAssets.cardImages[1], super.posX, posY, 0);
            }
        }

        if (active) {
            if (minutes > -1 && marker != null) {
                int textWidth = Fonts.altFonts[fontIndex].stringWidth(timeText);
                g.setColor(1593912);
                // The box is centred on posX + 16, is 5 pixels wider than the text and 14 high,
                // and sits above the marker's cached height.
                g.fillRect(super.posX + 16 - (textWidth / 2) - 3, posY - ((marker == null) ? 8 : marker.cachedHeight + 15), textWidth + 5, 14);
                g.setColor(16772608);
                g.drawRect(super.posX + 16 - (textWidth / 2) - 3, posY - ((marker == null) ? 8 : marker.cachedHeight + 15), textWidth + 5, 14);
                Fonts.altFonts[fontIndex].drawString(g, timeText, super.posX + 16, posY - ((marker == null) ? 8 : marker.cachedHeight + 15), 2);
            }
                    if (NamedSprite.marker != null) {
                        // frameCount % 8 adds a 0 to 7 pixel vertical offset, so the icon bobs
                        // over an eight-frame cycle.
                        NamedSprite.marker.drawFrame((byte) 0, super.posX + 16, posY - (marker == null ? 8 : marker.cachedHeight) + (MainCanvas.frameCount % 8), 0, 33, g);
                    }
        }
    }

    // Counts the timer down and rebuilds the formatted time text
    public final void tick() {
        // Elapsed whole seconds are subtracted from the start of the minute; with seconds 5, the
        // value reaches 0 five seconds after startTime.
        remaining = (byte) (seconds - ((System.currentTimeMillis() - startTime) / 1000L));
        // When a minute runs out, minutes drops by one and the clock restarts at 59 seconds. The
        // value shown on this tick is still the one computed before the reset.
        if (remaining <= 0) {
            minutes--;
            startTime = System.currentTimeMillis();
            seconds = 59;
        }
        // Values under 10 get a looked-up prefix, and the text is rebuilt only while active with a
        // marker and minutes not negative.
        if (super.active && minutes > -1 && marker != null) timeText = (minutes < 10 ? Strings.lookup("") + minutes : minutes) + Strings.lookup("") + (remaining < 10 ? Strings.lookup("") + remaining : remaining);
        // The base per-frame update still runs after the countdown step.
        super.updatePhysics();
    }

    // No action needed on movement
    public final void onMove(short vMinusPos, short hPlusPos) {
    }

    /**
     * This delegates to the empty onMove, so position changes passed here have no effect.
     */
    public final void setPosition(short x, short y) {
        onMove(x, y);
    }

    // the per-frame update of every component
    public final void updatePhysics() {
        // The per-frame hook is routed through tick, which then calls the superclass update
        // itself.
        tick();
    }
}
