/*
 * Effect that circles outward from a centre point on a growing radius. The constructor fixes the
 * centre and can label a target, update moves the icon each frame, and render draws it. Once the
 * icon is more than half a canvas off screen, update drops it from the effect queue and bullet
 * list. In state 0 it spirals, spawns trail effects and is not drawn. In other states it speeds
 * outward and flips between two sprite frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpinningIcon extends Widget2 {
	private int state;
	private int x;
	private int y;
	private int angle;
	private int radius;
	private int centerX;
	private int centerY;
	private int speed;
	private int spinAngle;
	private int frameIndex;
	
	
	public SpinningIcon(int angle, int radius, Actor src, Actor target, int state, int offX, int offY, int cx, int cy, boolean showLabel)  {
		this.angle = angle;
		this.radius = radius;
		if (src != null)  {
			// The centre is the source position minus the offsets; cx and cy are used only when
			// src is null.
			this.centerX = src.posX - offX;
			this.centerY = src.posY - offY;
		} else {
			this.centerX = cx;
			this.centerY = cy;
		}
		this.state = state;
		// With showLabel, the target is reset and gets a burst effect plus a floating label of its
		// ticks, once, at construction.
		if (showLabel && target != null)  {
			target.resetState();
			EffectList.addPendingEffect(target.posX, target.posY + target.columns - 10, 11);
			MainCanvas.gameScreen.addFloatingLabel(new StringBuffer(Strings.text("")).append(target.ticks).toString(), 0, target.posX, target.posY + target.columns - 15, 1, -2);
		}
		this.spinAngle = angle;
	}
	
	public final void configure(int x, int y, int angle, int radius, byte objType, Actor src, Actor dst) { }
	
	public final void setState(int state) { }
	
	public final void update() {
		// Dividing by 1024 scales the Trig result back down: a cosine value of 512 with radius 100
		// puts x 50 right of the centre.
		this.x = this.centerX + Trig.cos(this.angle) * this.radius / 1024;
		this.y = this.centerY + Trig.sin(this.angle) * this.radius / 1024;
		if (this.state == 0)  {
			this.spinAngle += 30;
			if (this.spinAngle > 360) {
				this.spinAngle -= 360;
			}
			// angle moves 10 per frame while spinAngle moves 30, so angle keeps chasing a goal
			// that runs ahead of it.
			if (this.angle != this.spinAngle)  {
				this.angle += 10;
				if (this.angle > 360) {
				    this.angle -= 360;
				}
			}
			if (this.speed < 15) {
				this.speed = this.speed + 2;
			}
			EffectList.addPendingEffect(this.x, this.y, 33);
		} else {
			if (this.speed < 24) {
				this.speed = this.speed + 8;
			}
			if (MainCanvas.frameCount % 4 == 0)  {
				if (this.frameIndex < 1) {
					this.frameIndex = this.frameIndex + 1;
				} else {
					this.frameIndex = 0;
				}
			}
		}
		// radius grows by speed each frame. In state 0, speed rises 2, 4 and on to 16, then holds;
		// in other states it rises 8, 16, 24.
		this.radius = this.radius + this.speed;
		// Off screen means more than half a canvas beyond the view on any side.
		if (this.x < GameScreen2.viewX - MainCanvas.canvasWidth / 2 || this.x > GameScreen2.viewX + MainCanvas.canvasWidth + MainCanvas.canvasWidth / 2 || this.y < GameScreen2.scrollY - MainCanvas.canvasHeight / 2 || this.y > GameScreen2.scrollY + MainCanvas.canvasHeight + MainCanvas.canvasHeight / 2) {
			if (MainCanvas.gameScreen.effectQueue.contains(this))  {
				MainCanvas.gameScreen.effectQueue.removeElement(this);
			}
			if (GameScreen2.bullets.contains(this)) {
				GameScreen2.bullets.removeElement(this);
			}
		}
	}
	public final void render(Graphics g) {
		try {
			if (this.state == 0) {
				return;
			}
			Image img = GameAssets.getTileImage(34);
			if (img == null)  {
				return;
			}
			// Frames are 24 by 15 strips stacked vertically in tile image 34, drawn centred
			// (anchor 3) on the orbit position.
			g.drawRegion(img, 0, this.frameIndex * 15, 24, 15, 0, this.x, this.y, 3);
		} catch (Exception e)  {
		}
	}
}
