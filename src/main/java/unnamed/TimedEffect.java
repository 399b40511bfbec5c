/*
 * Status effect on an Actor that lasts lifetime seconds, timed in whole seconds of the system
 * clock. The constructor applies a start step that depends on the kind. Kind 5 halves the host's
 * move speed, kinds 3 and 4 bake a recolored snapshot of the host and hide it, and kind 1 starts
 * an animation above it. Kind 0 sets the screen's sessionFlag for the local player and otherwise
 * removes itself from the host's effects. update ticks kind 1 and, once the lifetime has passed,
 * undoes the start step and removes the effect; paint draws kinds 1 to 4.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TimedEffect extends AnimatedSprite5 {
    private Actor host;
    private int[] colors;
    private Image image;
    private int lastTick;
    public int lifetime;
    private int startTime;
    private TimedAnimation animation;
    /**
     * Holds the host's move speed from before kind 5 halved it, truncated to a short.
     */
    private short savedValue;

    public TimedEffect(short kind, int lifetime, Actor host) {
        this.host = host;
        this.kind = kind;
        this.lifetime = lifetime;
        this.startTime = (int) (System.currentTimeMillis() / 1000L);
        switch (kind) {
            default:
                break;
            case 5:
                this.savedValue = (short) host.moveSpeed;
                // For example, a speed of 7 becomes 3 and is set back to 7 at expiry.
                host.moveSpeed /= 2;
                break;
            case 2:
                this.colors = new int[]{};
                break;
            case 4:
            case 3: {
                int[] newColor;
                Graphics graphics;
                if (this.kind == 3) {
                    newColor = new int[]{};
                } else {
                    newColor = new int[]{};
                }
                // draw the host into an offscreen image, then recolor its opaque pixels
                this.image = Image.createImage(50, 105);
                graphics = this.image.getGraphics();
                graphics.setColor(-65315);
                graphics.fillRect(0, 0, 50, 105);
                // The translation puts the host's position at (25, 100), so it is painted near the
                // bottom center of the 50x105 image.
                graphics.translate(-host.posX + 25, -host.posY + 100);
                host.paint(graphics);
                this.image = GameAssets.whitenTransparent(this.image);
                // 5250 is 50 * 105, one int per pixel.
                int[] pixels = new int[5250];
                this.image.getRGB(pixels, 0, 50, 0, 0, 50, 105);
                int step = 1864135;
                int i = 0;
                while (i < pixels.length) {
                    // Pixels equal to 16777215 keep their value; every other pixel is replaced by
                    // the newColor entry chosen from its value divided by step.
                    if (pixels[i] != 16777215) {
                        pixels[i] = newColor[Trig.abs(pixels[i] / step)];
                    }
                    ++i;
                }
                // Passing true keeps each pixel's alpha in the new image.
                this.image = Image.createRGBImage(pixels, 50, 105, true);
                // The host stays hidden while the snapshot stands in for it, until expiry clears
                // the flag.
                host.hidden = true;
                break;
            }
            case 1:
                // Starting one second back lets the first tick fire as soon as the clock second
                // advances.
                this.lastTick = (int) (System.currentTimeMillis() / 1000L) - 1;
                this.animation = new TimedAnimation(host.posX, host.posY - 17, 22);
                break;
            case 0:
                if (host.id == MainCanvas.gameScreen.player.id) {
                    MainCanvas.gameScreen.sessionFlag = true;
                    break;
                }
                host.effects.removeElement(this);
                break;
        }
    }

    public final void update() {
        if (this.kind == 1) {
            this.animation.update();
            this.animation.setPosition(this.host.posX, this.host.posY - 17);
            // A tick needs more than one second since the last, so an effect made at second 100
            // ticks at 101, 103, 105 and so on, taking 1000 from timeLeft each time.
            if ((System.currentTimeMillis() / 1000L) - this.lastTick > 1L) {
                this.lastTick = (int) (System.currentTimeMillis() / 1000L);
                this.host.timeLeft -= 1000;
                MainCanvas.gameScreen.addFloatingLabel(Labels.lookup(""), 4,
                        this.host.posX, this.host.posY - 40, 0, -1);
                if (this.host.timeLeft < 0) {
                    this.host.timeLeft = 0;
                }
            }
        }
        // Elapsed seconds must exceed lifetime, so a 3-second effect begun at second 100 ends at
        // second 104.
        if ((System.currentTimeMillis() / 1000L) - this.startTime > this.lifetime) {
            switch (this.kind) {
                default:
                    break;
                case 5:
                    this.host.moveSpeed = this.savedValue;
                    break;
                case 0:
                    MainCanvas.gameScreen.sessionFlag = false;
                    break;
                case 4:
                case 3:
                    this.host.hidden = false;
                    break;
            }
            this.host.effects.removeElement(this);
        }
    }

    public final void paint(Graphics graphics) {
        switch (this.kind) {

            case 2:
                int i = 0;
                while (i < 12) {
                    int dx = 8 * Trig.cos(i * 30) >> 10;
                    // Twelve dashes 30 degrees apart form a ring, and the y offset is negated so a
                    // positive sine moves up the screen.
                    int dy = -(8 * Trig.sin(i * 30)) >> 10;
                    graphics.setColor(this.colors[GameAssets.randomInt(5)]);
                    graphics.fillRect(this.host.posX + dx, this.host.posY - this.host.height + 4 + dy, 1, 5);
                    ++i;
                }
                break;
            case 1:
                this.animation.paint(graphics);
                break;
            case 3:
            case 4:
                // Anchor 33 is HCENTER|BOTTOM, so the snapshot is centered on the host with its
                // bottom edge 5 pixels below the host's position.
                graphics.drawImage(this.image, this.host.posX, this.host.posY + 5, 33);
                break;
            default:
                break;


        }
    }
}
