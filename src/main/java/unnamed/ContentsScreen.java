/*
 * Shows the text of each toast message in GameScreen2.effectQueue2 as wrapped lines in a
 * scrollable panel drawn over the game screen, with one highlighted line. onLeave, which onEnter
 * also calls, rebuilds the line list and scroll bounds from the queue. handleTouch turns drags,
 * taps and up/down keys into a selected line and a target scroll, then eases scrollPos toward that
 * target each frame. paint draws the rows offset by scrollPos, and every row is 15 pixels tall.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ContentsScreen extends BaseScreen {
	public static ContentsScreen instance;
	private int targetScroll;
	private int scrollPos;
	private int scrollVelocity;
	private int scrollAccel;
	private int maxScroll;
	public int selected;
	public int lineCount;
	private Vector lines = new Vector();
	private boolean dragging;
	private int dragStartScroll;

	public final void onEnter() {
		super.onEnter();
		// Rebuilding here takes a fresh snapshot of the queue and puts the view back at the top
		// each time the screen opens.
		onLeave();
	}

	public final void onLeave() {
		this.lines = new Vector();
		this.lineCount = 0;
		for (int i = 0; i < GameScreen2.effectQueue2.size(); i++) {
			// The wrapped lines are stored on the toast itself, 44 pixels narrower than the
			// canvas, and lineCount adds up rows across all toasts.
			ToastMessage toast;
			(toast = (ToastMessage) GameScreen2.effectQueue2.elementAt(i)).lines = Fonts.regular
					.wrapText(toast.text, MainCanvas.canvasWidth - 44);
			this.lines.addElement(toast);
			this.lineCount += toast.lines.length;
		}
		// Content height minus the panel's visible height, plus 35 of slack; for example 20 rows
		// on a 320-high canvas gives 300 - 260 + 35 = 75.
		this.maxScroll = this.lineCount * 15 - (MainCanvas.canvasHeight - 60) + 35;
		if (this.maxScroll < 0) {
			this.maxScroll = 0;
		}
		this.targetScroll = 0;
		this.scrollPos = 0;
	}

	public ContentsScreen() {
		this.rightButton = new MenuItem2(Strings.decode(""), new ResetStateTask(this));
	}

	public final void paint(Graphics graphics) {
		MainCanvas.gameScreen.paint(graphics);
		GameAssets.drawHeaderPanel(graphics, 20, 20, MainCanvas.canvasWidth - 40, MainCanvas.canvasHeight - 60);
		Fonts.heading.drawString(graphics,
				Strings.decode(""),
				MainCanvas.canvasWidth / 2, 26, 2);
		// Clip to the panel body, then move the origin to the content top and up by the scroll, so
		// rows draw at plain y = 2 + 15 * row.
		graphics.setClip(20, 46, MainCanvas.canvasWidth - 40, MainCanvas.canvasHeight - 90);
		graphics.translate(20, 47);
		graphics.translate(0, -this.scrollPos);
		if (this.lines.size() > 0) {
			// The highlight uses the same 2 + 15 * row formula as the text, so it sits behind the
			// selected line.
			GameAssets.drawRedBox(graphics, 4, this.selected * 15 + 2, MainCanvas.canvasWidth - 49, 15);
		}
		int y = 2;
		for (int index = 0; index < this.lines.size(); index++) {
			ToastMessage toast = (ToastMessage) this.lines.elementAt(index);
			for (int lineIndex = 0; lineIndex < toast.lines.length; lineIndex++) {
				Fonts.regular.drawString(graphics, toast.lines[lineIndex], 8, y, 0);
				y += 15;
			}
		}
		MainCanvas.resetClip(graphics);
		graphics.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
		super.paint(graphics);
	}

	public final void handleTouch() {
		int moved = 0;
		if (MainCanvas.isPointerInside(20, 20, MainCanvas.canvasWidth - 40, MainCanvas.canvasHeight - 60)) {
			if (MainCanvas.touchActive) {
				if (!this.dragging) {
					this.dragStartScroll = this.scrollPos;
					this.dragging = true;
				}
				if (Math.abs(MainCanvas.pointerY - MainCanvas.pressY) != 0) {
					// The target follows the finger's offset from the scroll held when the drag
					// began; dragging is cleared only by a tap.
					this.targetScroll = this.dragStartScroll + (MainCanvas.pointerY - MainCanvas.pressY);
					if (this.targetScroll < 0) {
						this.targetScroll = 0;
					}
					if (this.targetScroll > this.maxScroll) {
						this.targetScroll = this.maxScroll;
					}
				}
			}
			if (MainCanvas.pointerTapped) {
				MainCanvas.pointerTapped = false;
				// 47 is the content top on screen; for example targetScroll 30 and pressY 92 give
				// (30 + 45) / 15 = row 5, then clamped to 0..lineCount-1.
				this.selected = (this.targetScroll + MainCanvas.pressY - 47) / 15;
				if (this.selected > this.lineCount - 1) {
					this.selected = this.lineCount - 1;
				}
				if (this.selected < 0) {
					this.selected = 0;
				}
				this.dragging = false;
			}
		}
		// Key flags are cleared once read, so each press moves the selection by one row.
		if (MainCanvas.keysPressed[8]) {
			MainCanvas.keysPressed[8] = false;
			this.selected++;
			if (this.selected > this.lineCount - 1) {
				this.selected = this.lineCount - 1;
			}
			moved = 1;
		} else if (MainCanvas.keysPressed[2]) {
			MainCanvas.keysPressed[2] = false;
			this.selected--;
			if (this.selected < 0) {
				this.selected = 0;
			}
			moved = 1;
		}
		// ease the scroll position toward the target in 1/16 steps
		if (this.scrollPos != this.targetScroll) {
			// For example a gap of 10 gives accel 40; position moves 40 >> 4 = 2 and the leftover
			// 8 sixteenths stay in the velocity.
			this.scrollAccel = this.targetScroll - this.scrollPos << 2;
			this.scrollVelocity += this.scrollAccel;
			this.scrollPos += this.scrollVelocity >> 4;
			this.scrollVelocity &= 0xf;
			if (this.scrollPos < 0) {
				this.scrollPos = 0;
			}
			if (this.scrollPos > this.maxScroll) {
				this.scrollPos = this.maxScroll;
			}
		}
		if (moved != 0) {
			// After a key move, the target keeps the selected row a fifth of the panel height
			// below the top; scrollPos is clamped on later frames.
			this.targetScroll = this.selected * 15 - (MainCanvas.canvasHeight - 60) / 5;
		}
		super.handleTouch();
	}

	public final void onUpdate() {
		// The game screen behind keeps updating while this panel is open.
		MainCanvas.gameScreen.onUpdate();
		super.onUpdate();
	}
}
