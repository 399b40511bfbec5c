/*
 * Flying enemy that follows a steered Missile path around the player, records its recent positions
 * in a 12-entry trail and now and then fires a shot at the player. updatePhysics moves it, shifts
 * the trail and sets partIndex and headIndex. paint reads those values to draw ground shadows,
 * trail segments, body and head from one sprite sheet. The static block loads the images and frame
 * table once for all instances.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChaseSprite extends Wanderer {

	private static SpriteSheet2 spriteData;
	private short[] trailX;
	private short[] trailY;
	private Missile trajectory;
	private Actor target2;
	private Actor handler;
	private int partIndex;
	private int headIndex;
	private byte[] offsetX;
	private byte[] offsetY;
	private byte[] altOffsetX;
	private byte[] altOffsetY;
	private byte[] spriteIndex;
	private byte[] spriteTransform;
	private byte[] headFrame;
	private byte[] headTransform;

	private static Image sheetImage;
	private static Image shadowImage;

	static {
		spriteData = new SpriteSheet2();
		try {
			shadowImage = Image.createImage(Labels.S(""));
			sheetImage = Image.createImage(Labels.S(""));
			String dataPath = Labels.S("");
			InputStream in = "".getClass().getResourceAsStream(dataPath);
			// The table is one count byte followed by five bytes per frame: image, source x,
			// source y, width and height, each kept as a signed byte.
			int frameCount = (byte) in.read();
			spriteData.frameImage = new byte[frameCount];
			spriteData.srcX = new byte[frameCount];
			spriteData.srcY = new byte[frameCount];
			spriteData.frameWidth = new byte[frameCount];
			spriteData.frameHeight = new byte[frameCount];

			for (int i = 0; i < frameCount; i++) {
				spriteData.frameImage[i] = (byte) in.read();
				spriteData.srcX[i] = (byte) in.read();
				spriteData.srcY[i] = (byte) in.read();
				spriteData.frameWidth[i] = (byte) in.read();
				spriteData.frameHeight[i] = (byte) in.read();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ChaseSprite() {
		trailX = new short[12];
		trailY = new short[12];
		new MenuCursor();
		offsetX = new byte[]{5, 3, -1, -8, -8, 0, 0, 2};
		offsetY = new byte[]{-5, -8, -10, -7, -2, 0, 0, -3};
		altOffsetX = new byte[]{-12, -6, 0, 10, 10, 7, 0, -8};
		altOffsetY = new byte[]{};
		spriteIndex = new byte[]{2, 3, 4, 3, 2, 1, 0, 1};
		spriteTransform = new byte[]{0, 0, 0, 2, 2, 2, 0, 0};
		headFrame = new byte[]{};
		headTransform = new byte[]{4, 3, 3, 1, 7, 0, 0, 2};
		target2 = MainCanvas.gameScreen.player;
		// Starts 80 pixels up and left of the player, and every trail entry is set to that point,
		// so the trail starts collapsed.
		posX = (short) (target2.posX - 80);
		posY = (short) (target2.posY - 80);
		for (int i = 0; i < trailX.length; i++) {
			trailX[i] = posX;
			trailY[i] = posY;
		}

		// Reusable waypoint whose coordinates are rewritten each time a leg of the path ends.
		handler = new ShortPairHandler(this);
		trajectory = new Missile();
		trajectory.locked = true;
		trajectory.setAngle(20);
		trajectory.init(7, posX, posY, 7, target2);
	}

	public final void updatePhysics() {
		clearFinishedEffects();
		trajectory.steer();
		// When a leg ends, its state is reset and it is aimed at a new waypoint offset from the
		// player by -80 plus randomInt(160) on each axis.
		if (trajectory.finished) {
			trajectory.finished = false;
			trajectory.age = 0;
			handler.posX = (short)(target2.posX - 80 + GameAssets.randomInt(160));
			handler.posY = (short)(target2.posY - 80 + GameAssets.randomInt(160));
			trajectory.target = handler;
		}

		posX = (short) trajectory.x;
		posY = (short) trajectory.y;
		// Halving the missile frame selects one of the 8 entries in the offset and sprite tables,
		// for example frame 6 gives index 3.
		partIndex = trajectory.frame / 2;
		// Heading of the trail's tail, from entry 11 toward entry 9 with y negated so that
		// screen-up counts as positive, chooses the head frame.
		headIndex = Missile2.angleToIndex(Trig.atan2(trailX[9] - trailX[11], -(trailY[9] - trailY[11]))) / 2;
		int angle;
		int angleToTrail;
		int angleToTip;
		int distToTrail;
		int distToTip;
		int dx;
		int dy;
		// The trail shifts only on even frames, so entry 11 is about 22 frames old.
		if (MainCanvas.frameCount % 2 == 0) {
			for (int i = trailX.length - 1; i > 0; i--) {
				trailX[i] = trailX[i - 1];
				trailY[i] = trailY[i - 1];
			}

			trailX[0] = posX;
			trailY[0] = posY;
		}
		if (MainCanvas.frameCount % 20 == 10) {
			// The 50-pixel lift is the height at which body and trail are drawn above their ground
			// shadows.
			distToTrail = Trig.distance(target2.posX, target2.posY, trailX[2], trailY[2] - 50);
			distToTip = Trig.distance(target2.posX, target2.posY, posX + offsetX[partIndex], posY + offsetY[partIndex] - 50);
			angleToTrail = Trig.atan2(target2.posX - trailX[2], -(target2.posY - (trailY[2] - 50)));
			angleToTip = Trig.atan2(target2.posX - (posX + offsetX[partIndex]), -(target2.posY - (posY + offsetY[partIndex] - 50)));
			// A shot fires only when the body tip is nearer the player than trail point 2 and both
			// directions to the player lie within 50 angle units of each other.
			if (distToTrail > distToTip && Trig.abs(angleToTrail - angleToTip) < 50) {
				angle = Trig.atan2(trailX[2] - (posX + offsetX[partIndex]), -(trailY[2] - 50 - (posY + offsetY[partIndex] - 50)));
				// The shift of 10 drops the fixed-point scale of the trig values, leaving a point
				// about 10 pixels from the tip, on the side away from trail point 2.
				dx = -10 * Trig.cos(angle) >> 10;
				dy = -(-10 * Trig.sin(angle)) >> 10;
				GameScreen2.addTimedShot(4, this, target2, posX + offsetX[partIndex] + dx, posY + offsetY[partIndex] - 50 + dy, 0,
						(byte) 0, angle);
			}
		}
	}

	public final void paint(Graphics g) {
		// Shadows are drawn first at ground level so that every lifted sprite covers them.
		g.drawImage(shadowImage, trailX[11], trailY[11], Graphics.HCENTER | Graphics.VCENTER);
		for (int i = 0; i < trailX.length - 1; i++) {
			g.drawImage(shadowImage, trailX[i], trailY[i], Graphics.HCENTER | Graphics.VCENTER);
		}
		g.drawImage(shadowImage, posX, posY, Graphics.HCENTER | Graphics.VCENTER);
		if (outgoing != null) {
			for (int i = 0; i < outgoing.size(); i++) {
				((SpriteAnimation) outgoing.elementAt(i)).drawAt(g, posX, posY);
			}
		}

		// The head sits at the oldest trail point, lifted like the body.
		g.drawRegion(sheetImage, spriteData.srcX[headFrame[headIndex]], spriteData.srcY[headFrame[headIndex]],
				spriteData.frameWidth[headFrame[headIndex]], spriteData.frameHeight[headFrame[headIndex]],
				headTransform[headIndex], trailX[11] + altOffsetX[headIndex], trailY[11] + altOffsetY[headIndex] - 50,
				Graphics.HCENTER | Graphics.VCENTER);
		// For part indexes 1 to 3 the trail is drawn over the body; for the others the body covers
		// the trail.
		if (partIndex == 1 || partIndex == 2 || partIndex == 3) {
			drawBody(g);
			drawTrail(g);
		} else {
			drawTrail(g);
			drawBody(g);
		}

		// Incoming effects are drawn last, above the sprite.
		if (incoming != null) {
			for (int i = 0; i < incoming.size(); i++) {
				((SpriteAnimation) incoming.elementAt(i)).drawAt(g, posX, posY);
			}
			return;
		}
	}

	private void drawTrail(Graphics g) {
		// Entries 0 to 10 each get frame 5 of the sheet as a trail segment.
		for (int i = 0; i < trailX.length - 1; i++) {
			g.drawRegion(sheetImage, spriteData.srcX[5], spriteData.srcY[5], spriteData.frameWidth[5],
					spriteData.frameHeight[5], 0, trailX[i], trailY[i] - 50, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * The frame and transform both come from partIndex, so one heading picks both the image and
	 * its mirroring.
	 */
	private void drawBody(Graphics g) {
		g.drawRegion(sheetImage, spriteData.srcX[spriteIndex[partIndex]], spriteData.srcY[spriteIndex[partIndex]],
				spriteData.frameWidth[spriteIndex[partIndex]], spriteData.frameHeight[spriteIndex[partIndex]],
				spriteTransform[partIndex], posX + offsetX[partIndex], posY + offsetY[partIndex] - 50,
				Graphics.HCENTER | Graphics.VCENTER);
	}
}
