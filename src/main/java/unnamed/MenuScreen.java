/*
 * Runs an in-game menu overlay drawn over the live game screen, with a top level of sections that
 * either act at once or open as a submenu of further entries. menuItems holds one row per section:
 * element 0 is that section's top-level label and any further elements are its submenu entries.
 * Section 7's entries are rebuilt from the player's target and faction. onUpdate eases scrollY
 * toward scrollTarget each frame. handleTouch turns keys, taps and drags into a selected row and a
 * scroll target. activateSelected dispatches on the pair of activeSection and selectedRow to other
 * screens, game-screen state or packets sent through PacketSender.
 */
package unnamed;

import java.util.Vector;

import ixtatec.microedition.lcdui.Kalvaz;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import sms.AppMain;

public final class MenuScreen extends BaseScreen {
	/**
	 * Lazily created by getInstance, so every caller shares one menu state.
	 */
	public static MenuScreen instance;
	/**
	 * Nine rows, so the top level draws nine entries. Row 7's placeholder is swapped out by
	 * rebuildMenuItems, and onEnter overwrites row 1's entry 5.
	 */
	private String[][] menuItems = {
			{ MainMenu.currentTitle() }, { Strings.get(""), Strings.get(""),
					Strings.get(""), Strings.get(""), Strings.get(""),
					Strings.get(""), Strings.get(""), Strings.get(""),
					Strings.get("") }, { Strings.get(""), Strings.get(""),
					Strings.get(""), Strings.get(""), Strings.get(""),
					Strings.get(""), Strings.get(""), Strings.get(""),
					Strings.get(""), Strings.get("") }, { Strings.get("") },
			{ Strings.get("") }, { Strings.get("") }, { Strings.get(""),
					Strings.get(""), Strings.get(""), Strings.get(""),
					Strings.get(""), Strings.get(""), Strings.get(""),
					Strings.get(""), Strings.get(""), Strings.get("") },
			{ "" }, { Strings.get("") } };
	/**
	 * Index into the rows currently drawn: sections at the top level, or submenu entries counted
	 * from 0 when a section is open.
	 */
	int selectedRow = 0;
	/**
	 * -1 while the top level is shown; otherwise the menuItems row whose entries 1.. are being
	 * drawn.
	 */
	int activeSection = -1;
	/**
	 * Number of rows paint draws: menuItems.length at the top level, or the section length minus
	 * one inside a submenu.
	 */
	int rowCount;
	public int scrollTarget;
	private int scrollY;
	/**
	 * Carries the low 4 bits left over from each easing step, so small moves still add up over
	 * frames.
	 */
	private int scrollVelocity;
	private int scrollDelta;
	public int maxScroll;
	private int itemX;
	private int itemY;
	private int itemWidth;
	public int itemHeight;
	public int rowHeight;
	private boolean dragging = false;
	/**
	 * scrollY when the current drag began; the drag distance is added to it.
	 */
	private int dragStartOffset = 0;

	public static MenuScreen getInstance() {
		if (instance == null)
			instance = new MenuScreen();
		return instance;
	}

	// the actions' name for rebuildMenuItems()
	public final void refresh() {
		this.rebuildMenuItems();
	}

	// the player's data changed (GameScreen2.updateLogic): the menu's entries are built anew
	public final void calculateLayout() {
		this.rebuildMenuItems();
	}

	/**
	 * Section 7 gets three entries when the player has no target (targetId -1), otherwise ten.
	 * activateSelected's case 8 branches on the same target and faction test.
	 */
	public final void rebuildMenuItems() {
		if (((UiComponent) MainCanvas.gameScreen.player).targetId == -1) {
			menuItems[7] = new String[] { Captions.get(""),
					Captions.get(""), Captions.get("") };
		} else if (MainCanvas.gameScreen.player.faction == 0) {
			menuItems[7] = new String[] { Captions.get(""),
					Captions.get(""), Captions.get(""),
					Captions.get(""), Captions.get(""),
					Captions.get(""), Captions.get(""),
					Captions.get(""), Captions.get(""),
					Captions.get("") };
			// Only the faction-0 list swaps its last entry when debug mode is on.
			if (BattleUnit.debugMode)
				menuItems[7][9] = Captions.get("");
		} else {
			menuItems[7] = new String[] { Captions.get(""),
					Captions.get(""), Captions.get(""),
					Captions.get(""), Captions.get(""),
					Captions.get(""), Captions.get(""),
					Captions.get(""), Captions.get(""),
					Captions.get("") };
		}
	}

	/**
	 * Sets the panel size, centres it on the canvas and resets scrolling. Example without pointer
	 * events: itemX = (w - 128) / 2, and maxScroll = 9 * 18 - 83 = 79 for the nine sections.
	 */
	public final void onLeave() {
		this.itemWidth = 128;
		this.itemHeight = 83;
		this.rowHeight = 18;
		// Larger layout on touch screens
		if (((Kalvaz) MainCanvas.instance).hasPointerEvents()) {
			this.itemWidth = 170;
			this.itemHeight = 130;
			this.rowHeight = 24;
		}
		this.itemX = (MainCanvas.canvasWidth - this.itemWidth) / 2;
		this.itemY = (MainCanvas.canvasHeight - this.itemHeight) / 2;
		this.scrollY = 0;
		this.maxScroll = this.menuItems.length * this.rowHeight - this.itemHeight;
	}

	/**
	 * Layout is computed before the buttons are built. Each button's action receives this screen.
	 */
	private MenuScreen() {
		this.onLeave();
		this.leftButton = new MenuItem2(
				Strings.get(""),
				new ReportSenderThread(this));
		this.rightButton = new MenuItem2(
				Strings.get(""),
				new AdvanceCommand(this));
	}

	/**
	 * The game world and banner are painted first, so the menu appears as an overlay. The clip
	 * keeps scrolled rows inside the panel.
	 */
	public final void paint(Graphics g) {
		// Render the game world behind the menu overlay
		MainCanvas.gameScreen.paint(g);
		MainCanvas.gameScreen.drawBanner(g);

		GameAssets.drawTiledPanel(g, this.itemX - 5, this.itemY - 10,
				this.itemWidth + 10, this.itemHeight + 20);

		g.setClip(this.itemX, this.itemY - 2, this.itemWidth + 2,
				this.itemHeight + 4);

		int y = this.itemY;
		// Shifting the drawing origin by -scrollY moves every row, so the loop can lay rows out
		// from itemY without scroll arithmetic.
		g.translate(0, -this.scrollY);

		for (int i = 0; i < this.rowCount; i++) {
			if (i == this.selectedRow) {
				// Draw highlighted selection box
				GameAssets.drawRedBox(g, this.itemX, y, this.itemWidth,
						this.rowHeight);
				// In a submenu, row i shows entry i + 1, because entry 0 is the section's own
				// label. Both branches centre text using the highlight font's line height.
				Fonts.highlightFonts[0].drawString(g,
						this.activeSection == -1 ? this.menuItems[i][0]
								: this.menuItems[this.activeSection][i + 1],
						MainCanvas.centerX, y + this.rowHeight / 2
								- Fonts.highlightFonts[0].getLineHeight()
								/ 2, 2);
			} else {
				Fonts.plainFont.drawString(g,
						this.activeSection == -1 ? this.menuItems[i][0]
								: this.menuItems[this.activeSection][i + 1],
						MainCanvas.centerX, y + this.rowHeight / 2
								- Fonts.highlightFonts[0].getLineHeight()
								/ 2, 2);
			}
			y += this.rowHeight;
		}

		super.paint(g);
	}

	/**
	 * The game keeps updating under the menu.
	 */
	public final void onUpdate() {
		MainCanvas.gameScreen.onUpdate();

		// Ease the scroll position toward the target in 1/16 steps
		MenuScreen self = this;
		if (self.scrollY != self.scrollTarget) {
			// Each frame moves about a quarter of the remaining distance. Example: target 100 and
			// scrollY 0 give delta 400, velocity 400 and scrollY 25, and velocity & 15 leaves 0 to
			// carry.
			self.scrollDelta = self.scrollTarget - self.scrollY << 2;
			self.scrollVelocity += self.scrollDelta;
			self.scrollY += self.scrollVelocity >> 4;
			self.scrollVelocity &= 15;
		}

		// Drags may overshoot to -10 or maxScroll + 10. Once the ease is close enough, these
		// checks retarget to the nearest bound so the list springs back.
		if (Math.abs(this.scrollTarget - this.scrollY) < 15
				&& this.scrollY < 0) {
			this.scrollTarget = 0;
		}

		if (Math.abs(this.scrollTarget - this.scrollY) < 10
				&& this.scrollY > this.maxScroll) {
			this.scrollTarget = this.maxScroll;
		}
	}

	/**
	 * Only pointer activity inside the panel is handled. Keys are read regardless.
	 */
	public final void handleTouch() {
		if (MainCanvas.isPointerInside(this.itemX, this.itemY,
				this.itemWidth, this.itemHeight)) {
			// Horizontal travel since the press. A release with less than 5 px of it counts as a
			// tap.
			int dx = MainCanvas.pointerX
					- MainCanvas.pressX;

			if (MainCanvas.touchActive) {
				// Runs once per press, because dragging stays true until the release frame.
				if (!this.dragging) {
					this.dragStartOffset = this.scrollY;
					this.dragging = true;
					// Row under the press, counted in scrolled content. Example: scrollTarget 0,
					// pressY 95, itemY 50 and rowHeight 18 give 45 / 18 = row 2.
					int clickRow = (this.scrollTarget + MainCanvas.pressY
							- this.itemY)
							/ this.rowHeight;
					// Pressing the row that is already selected activates it before the selection
					// moves.
					if (clickRow == this.selectedRow) {
						this.activateSelected();
					}
					this.selectedRow = clickRow;
					if (this.selectedRow < 0) {
						this.selectedRow = 0;
					}
					if (this.selectedRow >= this.menuItems.length) {
						this.selectedRow = this.menuItems.length - 1;
					}
					// Centres the chosen row. Example: row 6 gives 6 * 18 - 83 / 2 = 108 - 41 =
					// 67.
					this.scrollTarget = this.selectedRow
							* this.rowHeight - this.itemHeight
							/ 2;
					if (this.scrollTarget < 0) {
						this.scrollTarget = 0;
					}
				}

				// While held, scrolling follows the finger from the offset taken at press time,
				// clamped to 10 px of overshoot at either end.
				this.scrollTarget = this.dragStartOffset
						+ (MainCanvas.pointerY - MainCanvas.pressY);
				if (this.scrollTarget < -10) {
					this.scrollTarget = -10;
				}
				if (this.scrollTarget > this.maxScroll + 10) {
					this.scrollTarget = this.maxScroll + 10;
				}
			}

			if (MainCanvas.pointerReleasedFrame) {
				// The flag is cleared here so one release is handled only once.
				MainCanvas.pointerReleasedFrame = false;
				this.dragging = false;
				if (Math.abs(dx) < 5) {
					// Uses the release point rather than the press point, so it must land on the
					// selected row to activate it.
					int releaseRow = (this.scrollTarget + MainCanvas.pointerY - this.itemY)
							/ this.rowHeight;
					if (releaseRow == this.selectedRow) {
						this.activateSelected();
					}
				}
			}
		}

		// Moves the selection forward, wrapping from the last row to 0. The row is then centred
		// within 0..maxScroll, with no overshoot.
		if (MainCanvas.consumeKey(8)) {
			++this.selectedRow;
			if (this.selectedRow >= this.rowCount) {
				this.selectedRow = 0;
			}
			this.scrollTarget = this.selectedRow * this.rowHeight
					- this.itemHeight / 2;
			if (this.scrollTarget < 0) {
				this.scrollTarget = 0;
			}
			if (this.scrollTarget > this.maxScroll) {
				this.scrollTarget = this.maxScroll;
			}
		}

		// Moves the selection back, wrapping from row 0 to the last row.
		if (MainCanvas.consumeKey(2)) {
			--this.selectedRow;
			if (this.selectedRow < 0) {
				this.selectedRow = this.rowCount - 1;
			}
			this.scrollTarget = this.selectedRow * this.rowHeight
					- this.itemHeight / 2;
			if (this.scrollTarget < 0) {
				this.scrollTarget = 0;
			}
			if (this.scrollTarget > this.maxScroll) {
				this.scrollTarget = this.maxScroll;
			}
		}

		super.handleTouch();
	}

	/**
	 * At the top level, single-entry sections (0, 3, 4, 5, 8) act directly and others open a
	 * submenu. In a submenu, the switch on selectedRow checks activeSection in each case, and
	 * pairs with no branch do nothing.
	 */
	private void activateSelected() {
		if (this.activeSection == -1) {
			if (this.menuItems[this.selectedRow].length == 1) {
				// Rows with no case here, such as row 7 while it still has one entry, fall through
				// and open as a submenu with rowCount 0.
				switch (this.selectedRow) {
					case 0:
						MainMenu.start();
						return;
					case 3:
						MainCanvas.gameScreen.clearSelection();
						return;
					case 4:
						switchTo(6);
						return;
					case 5:
						MainCanvas.gameScreen.onEnter();
						// The game screen is entered before the connection is closed and the
						// return is made.
						MainCanvas.gameScreen.chatClient.connection.disconnect();
						// nothing answers a connection closed on purpose: the game screen's way back to the server list
						MainCanvas.gameScreen.returnToMain();
						return;
					case 8:
						// The array length is one more than the largest widthCode among
						// effectTypes. Example: codes 0 and 3 give a 4-byte array of 20s. An empty
						// list gives a zero-length array.
						int maxWidthCode = 0;
						int i = 0;
						while (i < GameAssets.effectTypes.size()) {
							DisplayConfig config = (DisplayConfig) GameAssets.effectTypes
									.elementAt(i);
							if (config.widthCode + 1 > maxWidthCode) {
								maxWidthCode = config.widthCode + 1;
							}
							++i;
						}
						byte[] initialData = new byte[maxWidthCode];
						for (i = 0; i < initialData.length; ++i) {
							initialData[i] = 20;
						}
						MenuScreen7.getInstance().setData(0, true,
								initialData);
						MenuScreen7.getInstance().onEnter();
						return;
				}
			}
			// Open the chosen section as a submenu
			this.activeSection = this.selectedRow;
			// Submenu rows exclude the label at entry 0. maxScroll still counts the whole row
			// length and is floored at 0 so short lists don't scroll.
			this.rowCount = this.menuItems[this.selectedRow].length - 1;
			this.maxScroll = this.menuItems[this.selectedRow].length
					* this.rowHeight - this.itemHeight;
			if (this.maxScroll < 0) {
				this.maxScroll = 0;
			}
			// A new submenu starts at its first entry with no scroll.
			this.selectedRow = this.scrollTarget = this.scrollY = 0;
			return;
		}
		switch (this.selectedRow) {
			case 0:
				if (this.activeSection == 1) {
					MainCanvas.gameScreen.clearPending();
					MainCanvas.gameScreen.onEnter();
					return;
				} else if (this.activeSection == 2) {
					switchTo(0);
					return;
				} else if (this.activeSection == 6) {
					MainCanvas.gameScreen.onEnter();
					Inventory.getInstance().onEnter();
					return;
				} else if (this.activeSection == 7) {
					MainCanvas.gameScreen.onEnter();
					(PacketSender.getInstance())
							.sendByteBytePairReset(5, 0);
					return;
				}
				break;
			case 1:
				if (this.activeSection == 1) {
					MainCanvas.gameScreen.onEnter();
					// Finds the position of currentKey in this list, falling back to 0 when it is
					// absent. Example: key 110 gives index 12, which picks the indicator name and
					// the sprite index.
					short[] itemKeys = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
							11, 110, 111, 112, 202, 104 };
					int index = 0;
					for (int i = 0; i < itemKeys.length; ++i) {
						if (MainCanvas.gameScreen.currentKey == itemKeys[i]) {
							index = i;
							break;
						}
					}
					Display2.getInstance().init(
							MainCanvas.centerX - 94,
							MainCanvas.centerY - 84
									- BaseScreen.defaultValue,
							197, 168,
							GameAssets.indicatorNames[index], null);
					Display2.getInstance().state = 1;
					((MenuOverlay) Display2
							.getInstance()).leftButton = new MenuItem2(
							Labels.get(""),
							new ClosePanelTask(this));
					Display2.getInstance().overlay = new TileSprite(
							this, new short[][] {}, index);
					Display2.getInstance().onEnter();
					return;
				} else if (this.activeSection == 2) {
					switchTo(3);
					return;
				} else if (this.activeSection == 6) {
					switchTo(5);
					return;
				} else if (this.activeSection == 7) {
					MainCanvas.gameScreen.onEnter();
					MainCanvas.clearOverlay();
					if (((UiComponent) MainCanvas.gameScreen.player).targetId == -1) {
						PacketSender.getInstance().sendEndSession();
					} else {
						(PacketSender.getInstance())
								.sendByteNoFlush2(0);
						GameScreen2.sendPacket(0, false,
								new byte[] { 27 });
						MainCanvas.clearOverlay();
					}
					return;
				}
				break;
			case 2:
				if (this.activeSection == 1) {
					MainCanvas.gameScreen.onEnter();
					// Cycle through the three display modes
					MainCanvas.gameScreen.hudMode++;
					if (MainCanvas.gameScreen.hudMode > 2) {
						MainCanvas.gameScreen.hudMode = 0;
						return;
					}
				} else {
					if (this.activeSection == 2) {
						switchTo(2);
						return;
					}
					if (this.activeSection == 6) {
						MainCanvas.gameScreen.onEnter();
						// A null or empty spare list shows a message instead of opening the
						// screen.
						if (MenuScreen3.getInstance().spareItems == null
								|| MenuScreen3.getInstance().spareItems
										.size() == 0) {
							MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
							return;
						}
						// Copies each spare item into a new Vector with a BattleUnit cast, so
						// setItems gets its own list.
						Vector filteredItems = new Vector();
						for (int i = 0; i < (MenuScreen3.getInstance()).spareItems
								.size(); ++i) {
							filteredItems
									.addElement((BattleUnit)
											(MenuScreen3.getInstance()).spareItems
											.elementAt(i));
						}
						MenuScreen3.getInstance().setItems(filteredItems, 0, Labels.get(""));
						MenuScreen3.getInstance().onEnter();
						return;
					} else if (this.activeSection == 7) {
						MainCanvas.clearOverlay();
						(PacketSender.getInstance())
								.sendShortByteFlush2(
										((UiComponent) MainCanvas.gameScreen.player).targetId,
										(byte) 0);
						return;
					}
				}
				break;
			case 3:
				if (this.activeSection == 1) {
					MainCanvas.gameScreen.onEnter();
					MenuScreen5.getInstance().onEnter();
					return;
				} else {
					if (this.activeSection == 2) {
						switchTo(1);
						return;
					}
					if (this.activeSection == 6) {
						(PacketSender.getInstance())
								.sendByteBytePairReset(4, 0);
						return;
					} else if (this.activeSection == 7) {
						MainCanvas.clearOverlay();
						(PacketSender.getInstance())
								.sendShortResetUnit(((UiComponent) MainCanvas.gameScreen.player).targetId);
						return;
					}
				}
				break;
			case 4:
				if (this.activeSection == 1) {
					// Toggles selectedIndex between 0 and 1. Nothing happens when no
					// SelectionHolder exists.
					if (SelectionHolder.instance != null) {
						if (SelectionHolder.instance.selectedIndex != 0) {
							SelectionHolder.instance.selectedIndex = 0;
							MainCanvas.gameScreen.onEnter();
							return;
						}
						SelectionHolder.instance.selectedIndex = 1;
						MainCanvas.gameScreen.onEnter();
						return;
					}
				} else if (this.activeSection == 2) {
					switchTo(4);
					return;
				} else if (this.activeSection == 6) {
					MainCanvas.gameScreen.onEnter();
					(PacketSender.getInstance())
							.sendByteBytePairReset(3, 0);
					return;
				} else if (this.activeSection == 7) {
					MainCanvas.gameScreen.onEnter();
					(PacketSender.getInstance())
							.sendStringOrInt(null, (byte) 1, 0);
					return;
				}
				break;
			case 5:
				if (this.activeSection == 7) {
					GameScreen2.sendPacket(0, true,
							new byte[] { 29, 30 });
					return;
				} else if (this.activeSection == 2) {
					switchTo(7);
					return;
				} else if (this.activeSection == 6) {
					(PacketSender.getInstance())
							.sendByteBytePairReset(7, 0);
					return;
				} else if (this.activeSection == 1) {
					// Flips soundOn first; the packet value and the message are then chosen from
					// the new state.
					MainCanvas.gameScreen.soundOn = !MainCanvas.gameScreen.soundOn;
					(PacketSender.getInstance())
							.sendIntByte(!MainCanvas.gameScreen.soundOn ? 4 : 5);
					MainCanvas.gameScreen.onEnter();
					MainCanvas.showMessageUnlessSuppressed(
							!MainCanvas.gameScreen.soundOn ? Labels.get("")
									: Labels.get(""));
					return;
				}
				break;
			case 6:
				if (this.activeSection == 7) {
					MainCanvas.gameScreen.onEnter();
					Inventory.getInstance()
							.appendMessage("", Labels.get(""));
					Inventory.getInstance().selectTab(Labels.get(""));
					Inventory.getInstance().onEnter();
					return;
				} else if (this.activeSection == 1) {
					MainCanvas.sessionData.begin();
					return;
				} else if (this.activeSection == 6) {
					(ContentsScreen.instance == null ? (ContentsScreen.instance = new ContentsScreen())
							: ContentsScreen.instance).onEnter();
					return;
				} else if (this.activeSection == 2) {
					MenuScreen6.getInstance().setOverlay(
							MainCanvas.gameScreen);
					return;
				}
				break;
			case 7:
				if (this.activeSection == 7) {
					MainCanvas.hud.show(Labels.get(
									""),
							new SubmitNumberAction(this), 1, 100,
							false);
					MainCanvas.overlay = MainCanvas.hud;
					return;
				} else if (this.activeSection == 6) {
					try {
						// An empty pendingText skips the request. Any exception from
						// platformRequest is printed and the menu carries on.
						if ("".equals(AppMain.pendingText)) {
							return;
						}
						((MIDlet) AppMain.instance)
								.platformRequest(AppMain.pendingText);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					return;
				} else if (this.activeSection == 2) {
					ItemMenuScreen.getInstance().onEnter(
							MainCanvas.gameScreen);
					return;
				} else if (this.activeSection == 1) {
					MainCanvas.sessionData.begin();
					MainCanvas.sessionData.pickerOpen = true;
					MainCanvas.sessionData.flagByte = GameScreen2.mode;
					MainCanvas.sessionData.rebuildMenus();
					return;
				}
				break;
			case 8:
				if (this.activeSection == 2) {
					(PacketSender.getInstance()).sendCloseRequest();
					return;
				} else if (((UiComponent) MainCanvas.gameScreen.player).targetId == -1) {
					MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
					return;
				} else {
					if (MainCanvas.gameScreen.player.faction == 0) {
						MainCanvas.showDialog(
								BattleUnit.debugMode ? Labels
										.get("")
										: Labels.get(
												""),
								new ToggleSoundAction(this));
						return;
					}
					MainCanvas.showDialog(Labels.get(""),
							new ExitCommand2(this));
				}
				break;
		}
	}

	/**
	 * MenuScreen7 is entered before its data is set. Saved data is reused when it has any;
	 * otherwise an 8-byte default list is passed along with hasData false.
	 */
	public static void switchTo(int target) {
		MenuScreen7.getInstance().onEnter();
		MenuScreen7 screen = MenuScreen7.getInstance();
		boolean hasData = MenuScreen7.getInstance().hasData;
		byte[] data;
		if (MenuScreen7.getInstance().hasData) {
			data = MenuScreen7.getInstance().saveData;
		} else {
			data = new byte[] { 0, 1, 2, 3, 4, 5, 6, 31 };
		}
		screen.setData(target, hasData, data);
		// The shown player is set before refreshLayout runs.
		MenuScreen7.display = MainCanvas.gameScreen.player;
		MenuScreen7.getInstance().refreshLayout();
	}

	/**
	 * Always reopens at the top level. Row 1's entry 5 is chosen from SelectionHolder's index when
	 * one exists.
	 */
	public final void onEnter() {
		this.rowCount = this.menuItems.length;
		this.selectedRow = 0;
		this.activeSection = -1;
		this.maxScroll = this.rowCount * 18 - this.itemHeight;
		this.scrollY = 0;
		this.scrollTarget = 0;
		if (SelectionHolder.instance != null) {
			if (SelectionHolder.instance.selectedIndex == 1) {
				this.menuItems[1][5] = Strings.get("");
			} else {
				this.menuItems[1][5] = Strings.get("");
			}
		}
		super.onEnter();
		// Runs after super.onEnter and recomputes layout and maxScroll from rowHeight, replacing
		// the value set above.
		this.onLeave();
	}

	/**
	 * Static entry points that let other classes trigger activation or read the menu table of a
	 * given instance.
	 */
	static void activateFor(MenuScreen self) {
		self.activateSelected();
	}

	static String[][] getMenuItems(MenuScreen self) {
		return self.menuItems;
	}
}
