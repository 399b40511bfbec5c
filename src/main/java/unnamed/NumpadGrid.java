/*
 * Draws an on-screen touch keypad at the bottom of the canvas and turns touches on it into key
 * presses. The constructor does its work only when MainCanvas.touchPadVisible is set, and takes
 * the keypad's height off MainCanvas.canvasHeight so the rest of the UI lays out above it.
 * handleInput reads MainCanvas pointer state on each call and clears the touchHeld and
 * pointerReleasedFrame flags it acts on. paint draws whichever layer overlayOpen selects and
 * highlights selectedIndex. The base layer is a 4×2 grid mapped through keyCodes; its cell 2 opens
 * a 4×3 overlay of number keys on a tap, or cycles the input case mode when held.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NumpadGrid {
	private int pageIndex;
	private int originY;             // grid top-left Y
	private int areaWidth;           // grid total width
	private int areaHeight;          // grid total height
	private int cellWidth;           // layer 1 cell width
	private int cellHeight;          // layer 1 cell height
	private int originX;             // layer 2 grid X
	private int overlayOriginY;      // layer 2 grid Y
	private int overlayCellHeight;   // layer 2 cell height
	private int overlayCellWidth;    // layer 2 cell width
	private int columns;             // layer 1 column count
	private int rowCount;            // layer 1 row count
	private int overlayColumns;      // layer 2 column count
	private int overlayRows;         // layer 2 row count
	private String[] keyLabels;      // layer 1 key labels (8 cells)
	private String[] labelsModeA;    // layer 2 labels — mode A (12 cells)
	private String[] labelsModeB;    // layer 2 labels — mode B (12 cells)
	private String[] labelsModeC;    // layer 2 labels — mode C (12 cells)
	private String[] activeLabels;   // currently active layer 2 label set
	private byte[] keyCodes;         // key code map (8 cells)
	private int selectedIndex = -1;  // currently pressed cell (-1 = none)
	public static boolean overlayOpen = false; // is layer 2 overlay visible?
	private static boolean longPressArmed = false; // long-press detection flag
	private long pressTimestamp;     // timestamp of press for timer comparison
	/**
	 * Must be set before paint draws a base cell whose label selects a renderer image.
	 */
	public static SpriteSheet renderer;

	public NumpadGrid() {
		// When touchPadVisible is false nothing here runs, leaving the arrays null and the sizes
		// zero.
		if (MainCanvas.touchPadVisible) {
			MainCanvas.touchEnabled = false;
			// Division binds before the shift, so the keypad takes two sixths of the height: a 320
			// px canvas gives 53 << 1 = 106 px, originY and the shrunk canvasHeight 214, base
			// cells 53 px and overlay cells 35 px high.
			areaHeight = MainCanvas.canvasHeight / 6 << 1;
			pageIndex = 0;
			originY = MainCanvas.canvasHeight -= areaHeight;
			areaWidth = MainCanvas.canvasWidth;
			cellWidth = areaWidth / 4;
			cellHeight = areaHeight / 2;
			originX = 0;
			overlayOriginY = originY;
			overlayCellHeight = areaHeight / 3;
			overlayCellWidth = areaWidth / 4;
			columns = 4;
			rowCount = 2;
			overlayColumns = 4;
			overlayRows = 3;
			keyLabels = new String[8];
			labelsModeA = new String[12];
			labelsModeB = new String[12];
			labelsModeC = new String[12];
			keyLabels[0] = Strings.get("");
			keyLabels[1] = Strings.get("");
			keyLabels[2] = Strings.get("");
			keyLabels[3] = Strings.get("");
			keyLabels[4] = Strings.get("");
			keyLabels[5] = Strings.get("");
			keyLabels[6] = Strings.get("");
			keyLabels[7] = Strings.get("");
			labelsModeA[0] = Strings.get("");
			labelsModeA[1] = Strings.get("");
			labelsModeA[2] = Strings.get("");
			labelsModeA[3] = Strings.get("");
			labelsModeA[4] = Strings.get("");
			labelsModeA[5] = Strings.get("");
			labelsModeA[6] = Strings.get("");
			labelsModeA[7] = Strings.get("");
			labelsModeA[8] = Strings.get("");
			labelsModeA[9] = Strings.get("");
			labelsModeA[10] = Strings.get("");
			labelsModeA[11] = Strings.get("");
			labelsModeB[0] = Strings.get("");
			labelsModeB[1] = Strings.get("");
			labelsModeB[2] = Strings.get("");
			labelsModeB[3] = Strings.get("");
			labelsModeB[4] = Strings.get("");
			labelsModeB[5] = Strings.get("");
			labelsModeB[6] = Strings.get("");
			labelsModeB[7] = Strings.get("");
			labelsModeB[8] = Strings.get("");
			labelsModeB[9] = Strings.get("");
			labelsModeB[10] = Strings.get("");
			labelsModeB[11] = Strings.get("");
			labelsModeC[0] = Strings.get("");
			labelsModeC[1] = Strings.get("");
			labelsModeC[2] = Strings.get("");
			labelsModeC[3] = Strings.get("");
			labelsModeC[4] = Strings.get("");
			labelsModeC[5] = Strings.get("");
			labelsModeC[6] = Strings.get("");
			labelsModeC[7] = Strings.get("");
			labelsModeC[8] = Strings.get("");
			labelsModeC[9] = Strings.get("");
			labelsModeC[10] = Strings.get("");
			labelsModeC[11] = Strings.get("");
			// keyCodes[i] is sent for base cell i; the entry at index 2 is never sent because that
			// cell is the overlay and mode key.
			keyCodes = new byte[] { -6, -1, 0, -7, -3, -2, -4, -5 };
			pressTimestamp = -1;
			// Picks activeLabels for the current InputField.caseMode before the first paint.
			selectLabelSet();
		}
	}

	public final void handleInput() {
		int cellIndex;
		if (overlayOpen) {
			if (MainCanvas.isPointerInside(this.originX, overlayOriginY, areaWidth, areaHeight)) {
				if (MainCanvas.touchHeld) {
					// The column is clamped so that a touch on the right edge still lands in the
					// last column.
					cellIndex = (MainCanvas.pointerX - this.originX) / overlayCellWidth;
					if (cellIndex >= overlayColumns) {
						cellIndex = overlayColumns - 1;
					}
					// Cells are numbered row by row: a touch in row 2, column 1 gives 2 × 4 + 1 =
					// 9.
					this.selectedIndex = (MainCanvas.pointerY - overlayOriginY) / overlayCellHeight * overlayColumns
							+ cellIndex;
					int col;
					// Cells outside the last column are the digit keys.
					if ((col = this.selectedIndex) % 4 != 3) {
						// On the game screen with no overlay, message box or dialog open, a digit
						// tap only opens the game screen's dialog with empty text and sends no
						// key.
						if (MainCanvas.currentScreen == MainCanvas.gameScreen && MainCanvas.overlay == null
								&& !MainCanvas.messageBox.visible && !MainCanvas.gameScreen.dialogOpen) {
							MainCanvas.gameScreen.dialogOpen = true;
							MainCanvas.gameScreen.dialog.setText("");
						} else {
							// col + 49 − col / 4 skips the last column: cells 0–2 give 49–51,
							// cells 4–6 give 52–54 and cells 8–10 give 55–57, the MIDP KEY_NUM1 to
							// KEY_NUM9 codes.
							MainCanvas.instance.KeyPressed(col + 49 - col / 4);
						}
					} else {
						// Last-column cells: 3 passes key -5 to the game screen when its dialog is
						// open, or else runs the left button's action when its label matches; 11
						// sends 48 (KEY_NUM0); 7 closes the overlay.
						switch (col) {
							case 3:
								if (MainCanvas.gameScreen.dialogOpen) {
									MainCanvas.gameScreen.handleKey(-5);
									break;
								}
								if (MainCanvas.currentScreen.leftButton != null && MainCanvas.currentScreen.leftButton.label
										.equals(Labels.get(""))) {
									MainCanvas.currentScreen.leftButton.action.run2();
								}
								break;
							case 10:
								MainCanvas.instance.KeyPressed(48);
								break;
							case 11:
								MainCanvas.instance.KeyPressed(48);
								break;
							default:
								break;
							case 7:
							case 9:
								NumpadGrid.overlayOpen = false;
								break;
						}
					}
					// Clearing both flags makes one touch act only once, and keeps the release
					// check below from firing in the same call.
					MainCanvas.pointerReleasedFrame = false;
					MainCanvas.touchHeld = false;
				}
				// On release only the highlight is cleared; overlay cells send no KeyReleased.
				if (MainCanvas.pointerReleasedFrame && this.selectedIndex != -1) {
					this.selectedIndex = -1;
					MainCanvas.pointerReleasedFrame = false;
				}
			}
		} else {
			// Holding cell 2 longer than 400 ms switches the input mode; a short tap opens the overlay
			if (longPressArmed && MainCanvas.pointerReleasedFrame) {
				// It is disarmed first so each press resolves once. This block sits outside the
				// area test, so lifting the finger anywhere still resolves an armed cell-2 press.
				longPressArmed = false;
				// Times are kept in 10 ms units: pressed at 1000 and released at 1045 gives 45 >
				// 40, a long press; released at 1030 gives 30, a tap.
				if (System.currentTimeMillis() / 10 - pressTimestamp > 40) {
					InputField.cycleCaseMode();
					selectLabelSet();
				} else {
					// Clearing the base selection stops it staying highlighted, and the overlay
					// opens with no cell selected.
					this.selectedIndex = -1;
					overlayOpen = true;
				}
			}

			if (MainCanvas.isPointerInside(0, this.originY, this.areaWidth, this.areaHeight)) {
				if (MainCanvas.touchHeld) {
					cellIndex = MainCanvas.pointerX / this.cellWidth;
					if (cellIndex >= this.columns) {
						cellIndex = this.columns - 1;
					}
					cellIndex = this.selectedIndex = (MainCanvas.pointerY - this.originY) / this.cellHeight
							* this.columns
							+ cellIndex;
					// Cell 2 sends no key on press; it only records the time and arms the
					// long-press check, which runs on release.
					if (cellIndex == 2) {
						this.pressTimestamp = System.currentTimeMillis() / 10;
						longPressArmed = true;
					} else {
						MainCanvas.instance.KeyPressed(this.keyCodes[cellIndex]);
					}

					MainCanvas.pointerReleasedFrame = false;
					MainCanvas.touchHeld = false;
				}

				if (MainCanvas.pointerReleasedFrame && this.selectedIndex != -1) {
					cellIndex = this.selectedIndex;
					// Sends KeyReleased for the cell recorded at press, pairing it with that
					// cell's KeyPressed; cell 2 is skipped because it sent no press.
					if (cellIndex != 2 && cellIndex < this.keyCodes.length) {
						MainCanvas.instance.KeyReleased(this.keyCodes[cellIndex]);
					}

					this.selectedIndex = -1;
					MainCanvas.pointerReleasedFrame = false;
				}
			}

		}
	}

	private void selectLabelSet() {
		// Modes 0 and 1 share set A; any value outside 0 to 3 keeps the previous set.
		switch (InputField.caseMode) {
			case 0:
			case 1:
				this.activeLabels = this.labelsModeA;
				break;
			case 2:
				this.activeLabels = this.labelsModeB;
				break;
			case 3:
				this.activeLabels = this.labelsModeC;
			default:
		}
	}

	public final void paint(Graphics graphics) {
		// Undoes any translation left by earlier drawing, so all coordinates below are absolute
		// canvas positions.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());

		int i;
		if (overlayOpen) {
			graphics.setClip(this.originX, overlayOriginY, this.areaWidth, this.areaHeight);
			graphics.setColor(1064233);
			graphics.fillRect(this.originX, overlayOriginY, this.areaWidth, this.areaHeight);
			graphics.setColor(547893);
			graphics.drawRect(this.originX, overlayOriginY, this.areaWidth - 1, this.areaHeight - 1);

			for (i = 1; i < overlayColumns; i++) {
				graphics.fillRect(this.originX + i * overlayCellWidth, overlayOriginY, 1, this.areaHeight);
			}

			for (i = 1; i < overlayRows; i++) {
				graphics.fillRect(this.originX, overlayOriginY + i * overlayCellHeight, this.areaWidth, 1);
			}

			// All three label sets hold 12 entries, one per overlay cell, so labelsModeB's length
			// also bounds activeLabels.
			for (i = 0; i < labelsModeB.length; i++) {
				// Each cell's clip starts 5 px above the cell, so labels drawn 5 px above centre
				// are not cut off at the top.
				graphics.setClip(this.originX + i % overlayColumns * overlayCellWidth,
						overlayOriginY + i / overlayColumns * overlayCellHeight - 5, overlayCellWidth,
						overlayCellHeight + 5);
				if (this.selectedIndex == i) {
					graphics.setColor(1302143);
					graphics.fillRect(this.originX + i % overlayColumns * overlayCellWidth + 1,
							overlayOriginY + i / overlayColumns * overlayCellHeight + 1, overlayCellWidth - 2,
							overlayCellHeight - 2);
				}

				Fonts.font.drawString(graphics, activeLabels[i],
						this.originX + i % overlayColumns * overlayCellWidth + overlayCellWidth / 2,
						overlayOriginY + i / overlayColumns * overlayCellHeight - 5 + overlayCellHeight / 2, 2);
			}

		} else {
			graphics.setClip(0, originY, areaWidth, areaHeight);
			graphics.setColor(1064233);
			graphics.fillRect(0, this.originY, this.areaWidth, this.areaHeight);
			graphics.setColor(547893);
			graphics.drawRect(0, this.originY, this.areaWidth - 1, this.areaHeight - 1);

			for (i = 1; i < columns; i++) {
				graphics.fillRect(0 + i * this.cellWidth, this.originY, 1, this.areaHeight);
			}

			for (i = 1; i < rowCount; i++) {
				graphics.fillRect(0, this.originY + i * this.cellHeight, this.areaWidth, 1);
			}

			for (i = 0; i < keyLabels.length; i++) {
				if (this.selectedIndex == i) {
					graphics.setColor(1302143);
					graphics.fillRect(0 + i % this.columns * this.cellWidth + 1,
							this.originY + i / this.columns * this.cellHeight + 1, this.cellWidth - 2,
							this.cellHeight - 2);
				}

				// Cells whose label equals one of the looked-up Labels strings are drawn
				// specially. The first case shows the current case mode's name from
				// InputField.modeLabels, and the next four call renderer.drawFrame at the cell
				// centre with 4, 7, 0 and 2 in turn.
				if (keyLabels[i].equals(Labels.get(""))) {
					Fonts.font.drawString(graphics, InputField.modeLabels[InputField.caseMode],
							0 + i % this.columns * this.cellWidth + this.cellWidth / 2,
							this.originY + i / this.columns * this.cellHeight - 5 + this.cellHeight / 2, 2);
				} else if (keyLabels[i].equals(Labels.get(""))) {
					renderer.drawFrame(0, 0 + i % this.columns * this.cellWidth + this.cellWidth / 2,
							this.originY + i / this.columns * this.cellHeight + this.cellHeight / 2, 4, 3, graphics);
				} else if (keyLabels[i].equals(Labels.get(""))) {
					renderer.drawFrame(0, 0 + i % this.columns * this.cellWidth + this.cellWidth / 2,
							this.originY + i / this.columns * this.cellHeight + this.cellHeight / 2, 7, 3, graphics);
				} else if (keyLabels[i].equals(Labels.get(""))) {
					renderer.drawFrame(0, 0 + i % this.columns * this.cellWidth + this.cellWidth / 2,
							this.originY + i / this.columns * this.cellHeight + this.cellHeight / 2, 0, 3, graphics);
				} else if (keyLabels[i].equals(Labels.get(""))) {
					renderer.drawFrame(0, 0 + i % this.columns * this.cellWidth + this.cellWidth / 2,
							this.originY + i / this.columns * this.cellHeight + this.cellHeight / 2, 2, 3, graphics);
				} else {
					// Plain labels are centred horizontally and raised 5 px, the same offset the
					// overlay labels use.
					Fonts.font.drawString(graphics, keyLabels[i],
							0 + i % this.columns * this.cellWidth + this.cellWidth / 2,
							this.originY + i / this.columns * this.cellHeight - 5 + this.cellHeight / 2, 2);
				}
			}

		}
	}
}
