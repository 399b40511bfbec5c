/*
 * A popup menu that lists MenuItem2 labels in a panel sized to the labels, at most eight rows high
 * and placed by a mode. show sets the geometry and resets selection and scroll. handleInput maps
 * up/down keys, drags and taps to selectedIndex and targetScroll, and a still tap runs the shared
 * select action. paint2 eases scrollPos toward targetScroll, then draws the rows. selectedIndex of
 * -1 means nothing is highlighted.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen4 extends MenuOverlay {
	public boolean visible;
	public Vector items;
	public int selectedIndex;
	private int panelX;
	private int panelY;
	private int panelWidth;
	private int panelHeight;
	private int listY;
	private int savedScroll = 0;
	private boolean dragging;
	private int scrollStep;
	private int scrollVelocity;
	private int targetScroll;
	private int scrollPos = 0;
	private int maxScroll = 0;

	public MenuScreen4() {
		this.leftButton = new MenuItem2(Labels.decode(""),
				new ExecuteSelectedAction(this));
		// The center button reuses the left button's action, so both run the selected item.
		this.centerButton = new MenuItem2("",
				this.leftButton.action);
		this.rightButton = new MenuItem2(Labels.decode(""),
				new ClearOptionsFlagAction(this));
	}

	public final void randomizeSelection() {
		if (this.items != null) {
			this.selectedIndex = GameScreen2.random.nextInt(this.items.size());
			// Keeps the chosen row two rows below the top, clamped to 0..maxScroll; with
			// lineHeight 20, index 5 gives 100 - 40 = 60.
			this.targetScroll = this.selectedIndex * BaseScreen.lineHeight - (BaseScreen.lineHeight << 1);
			if (this.targetScroll < 0) {
				this.targetScroll = 0;
			}
			if (this.targetScroll > this.maxScroll) {
				this.targetScroll = this.maxScroll;
			}
		}
	}

	public final void show(Vector vector, int mode) {
		// An empty list, or a call while the main loop is active, leaves the menu unchanged and
		// hidden.
		if (vector.size() > 0 && !MainLoopThread.loopActive) {
			this.items = vector;
			this.panelHeight = 0;
			this.panelWidth = 0;
			for (int i1 = 0; i1 < vector.size(); i1++) {
				MenuItem2 item = (MenuItem2) vector.elementAt(i1);
				int width = Fonts.highlightFonts[0].stringWidth(item.label);
				if (width > this.panelWidth) {
					// Width becomes 1.5 times a label that beats the current scaled width; labels
					// 60 then 80 give 90, since 80 is below 90.
					this.panelWidth = width * 15 / 10;
				}
				this.panelHeight += BaseScreen.lineHeight;
			}
			// 10 pixels of padding are added, with a floor of 100.
			this.panelWidth += 10;
			if (this.panelWidth < 100) {
				this.panelWidth = 100;
			}
			// Height is capped at eight rows, plus 4 pixels of border.
			if (this.panelHeight > BaseScreen.lineHeight * 8) {
				this.panelHeight = BaseScreen.lineHeight * 8;
			}
			this.panelHeight += 4;
			// The panel sits 27 pixels above the bottom; mode 0 puts it left, 1 right, 2 centered
			// both ways, and any other mode centered horizontally only.
			this.panelY = MainCanvas.canvasHeight - 27 - this.panelHeight;
			if (mode == 0) {
				this.panelX = 2;
			} else if (mode == 1) {
				this.panelX = MainCanvas.canvasWidth - this.panelWidth - 2;
			} else if (mode == 2) {
				this.panelX = (MainCanvas.canvasWidth >> 1) - (this.panelWidth >> 1);
				this.panelY = MainCanvas.canvasHeight - this.panelHeight >> 1;
			} else {
				this.panelX = (MainCanvas.canvasWidth >> 1) - (this.panelWidth >> 1);
			}
			if (MainCanvas.canvasHeight < 200) {
				this.panelY += 10;
			}
			// listY starts one row above the bottom; clampListY always ends with it equal to
			// panelY.
			this.listY = MainCanvas.canvasHeight - BaseScreen.lineHeight;
			this.visible = true;
			this.selectedIndex = 0;
			// Scrolling starts only past four items; for example 10 items with lineHeight 20 give
			// (10 - 4) * 20 = 120.
			this.maxScroll = (this.items.size() - 4) * BaseScreen.lineHeight;
			if (this.maxScroll < 0) {
				this.maxScroll = 0;
			}
			this.selectedIndex = 0;
			this.scrollPos = 0;
			this.targetScroll = 0;
			if (MainCanvas.legacyKeys) {
				MainCanvas.clearFrameInput();
			}
			return;
		}
	}

	/**
	 * Selection wraps: stepping above the first item goes to the last, and past the last goes to
	 * the first.
	 */
	private void moveSelection(int delta) {
		this.selectedIndex += delta;
		if (this.selectedIndex < 0) {
			this.selectedIndex = this.items.size() - 1;
		}
		if (this.selectedIndex > this.items.size() - 1) {
			this.selectedIndex = 0;
		}
		this.targetScroll = this.selectedIndex * BaseScreen.lineHeight - (BaseScreen.lineHeight << 1);
		if (this.targetScroll < 0) {
			this.targetScroll = 0;
		}
		if (this.targetScroll > this.maxScroll) {
			this.targetScroll = this.maxScroll;
		}
	}

	public final void handleInput() {
		if (MainCanvas.consumeKey(2)) {
			moveSelection(-1);
		} else if (MainCanvas.consumeKey(8)) {
			moveSelection(1);
		}
		if (MainCanvas.touchActive && MainCanvas.isPointerInside(this.panelX, this.panelY, this.panelWidth, this.panelHeight)) {
			// On the first touch frame, the scroll at drag start is saved and easing is skipped by
			// jumping scrollPos to the target.
			if (!this.dragging) {
				this.savedScroll = this.scrollPos;
				this.dragging = true;
				this.scrollPos = this.targetScroll;
			}
			int top = this.listY + 2;
			int index;
			// The row under the press is (targetScroll + pressY - top) / lineHeight, clamped to a
			// valid index.
			if ((index = (this.targetScroll + MainCanvas.pressY - top) / BaseScreen.lineHeight) < 0) {
				index = 0;
			}
			if (index > this.items.size() - 1) {
				index = this.items.size() - 1;
			}
			this.selectedIndex = index;
			if (Math.abs(MainCanvas.pointerY - MainCanvas.pressY) != 0) {
				this.targetScroll = this.savedScroll + (MainCanvas.pointerY - MainCanvas.pressY);
				if (this.targetScroll < 0) {
					this.targetScroll = 0;
				}
				if (this.targetScroll > this.maxScroll) {
					this.targetScroll = this.maxScroll;
				}
				// Any finger movement turns the press into a drag and clears the highlight.
				this.selectedIndex = -1;
			}
		}
		if (MainCanvas.pointerTapped) {
			this.dragging = false;
			if (MainCanvas.isPointerInside(this.panelX, this.panelY, this.panelWidth, this.panelHeight)) {
				MainCanvas.pointerTapped = false;
				int top = this.listY + 2;
				int index;
				if ((index = (this.targetScroll + MainCanvas.pressY - top) / BaseScreen.lineHeight) < 0) {
					index = 0;
				}
				if (index > this.items.size() - 1) {
					index = this.items.size() - 1;
				}
				// A tap selects only when the finger moved at most 10 pixels and scrolling has
				// settled.
				if (Math.abs(MainCanvas.pointerY - MainCanvas.pressY) <= 10 && this.scrollPos == this.targetScroll) {
					this.selectedIndex = index;
					if (this.selectedIndex != -1 && this.centerButton != null) {
						this.centerButton.action.run2();
					}
				}
			}
		}
		super.handleTouch();
	}

	public final void paint2(Graphics graphics) {
		MainCanvas.resetClip(graphics);
		// ease the scroll position toward the target in 1/16 steps
		if (this.scrollPos != this.targetScroll) {
			// Same 1/16 easing as elsewhere, but here only the lower bound 0 is clamped.
			this.scrollStep = this.targetScroll - this.scrollPos << 2;
			this.scrollVelocity += this.scrollStep;
			this.scrollPos += this.scrollVelocity >> 4;
			this.scrollVelocity &= 0xf;
			if (this.scrollPos < 0) {
				this.scrollPos = 0;
			}
		}
		graphics.setColor(43520);
		graphics.fillRect(this.panelX - 2, this.panelY - 2, this.panelWidth + 4, this.panelHeight + 5);
		graphics.setColor(0);
		graphics.fillRect(this.panelX, this.listY, this.panelWidth, this.panelHeight);
		graphics.setClip(this.panelX - 2, this.panelY, this.panelWidth + 5, this.panelHeight + 3);
		// Rows draw from the panel's inner left edge at i * lineHeight - scrollPos, clipped to the
		// panel.
		graphics.translate(this.panelX + 5, this.listY + 2);
		for (int i = 0; i < this.items.size(); i++) {
			Fonts font = Fonts.regular;
			if (this.selectedIndex != -1 && i == this.selectedIndex) {
				graphics.setColor(16733440);
				graphics.fillRect(-3, i * BaseScreen.lineHeight - this.scrollPos, this.panelWidth - 4, BaseScreen.lineHeight);
				font = Fonts.highlightFonts[0];
			}
			// With legacyKeys labels are centered in the heading font; otherwise they are
			// left-aligned, and the selected row gets a caption prefix.
			if (MainCanvas.legacyKeys) {
				Fonts.heading.drawString(graphics,
						((MenuItem2) this.items.elementAt(i)).label, (this.panelWidth >> 1) - 5, 3 + i * BaseScreen.lineHeight - this.scrollPos,
						2);
			} else if (this.selectedIndex != -1 && i == this.selectedIndex) {
				font.drawString(graphics,
						Captions.decode("")
						+ ((MenuItem2) this.items.elementAt(i)).label,
						0, 3 + i * BaseScreen.lineHeight - this.scrollPos, 0);
			} else {
				font.drawString(graphics,
						((MenuItem2) this.items.elementAt(i)).label, 0, 3 + i * BaseScreen.lineHeight - this.scrollPos, 0);
			}
		}
		super.paint(graphics);
	}

	public final void clampListY() {
		if (this.listY > this.panelY) {
			int i = this.listY - this.panelY >> 1;
			if (i < 1) {
				i = 1;
			}
			this.listY -= i;
		}
		this.listY = this.panelY;
	}
}
