/*
 * Draws fixed-size frames from one image whose frames are stacked vertically.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
	private short frameWidth;
	private short frameHeight;
	private Image image;

	public SpriteSheet(Image i, int frameWidth, int frameHeight) {
		image = i;
		this.frameWidth = (short) frameWidth;
		this.frameHeight = (short) frameHeight;
		i.getHeight();
	}

	public static SpriteSheet fromResource(String path, int frameWidth, int frameHeight) {
		return new SpriteSheet(ResourcePack.loadImage(path), frameWidth, frameHeight);
	}

	public final void drawFrame(int frameIndex, int x, int y, int flip, int anchor, Graphics g) {
		if (image != null) {
			// Frame n starts at y = n * frameHeight, so frame 3 of a 16-pixel-high sheet is read
			// from y 48; nothing is drawn when the image is null.
			g.drawRegion(image, 0, frameIndex * frameHeight, frameWidth, frameHeight, flip, x, y, anchor);
		}
	}

	public final void drawCell(int frameIndex, int x, int y, int flip, int anchor, Graphics g) {
		drawFrame(frameIndex, x, y, flip, anchor, g);
	}
}
