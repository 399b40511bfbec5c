/*
 * Draws a modal panel over another screen, with eight tappable slots and a text box, and turns
 * picks into PacketSender.sendMenuAction calls with codes 1 (select), 2 and 3. The screen beneath
 * is held in overlay and is painted and updated first each frame. Selection moves with keys 4 and
 * 6 or by tapping a hit box built in initLayout. setMessage wraps a text into lines and raises
 * messageShown; on non-touch devices it also blanks the centre and left soft keys. Touch devices
 * get a 300-wide panel with a fixed text box in its right half; others get a 180-wide panel whose
 * box is sized for each message.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen6 extends BaseScreen {
	/**
	 * Text box geometry. On touch it is set once in the constructor; otherwise setMessage
	 * recomputes textX, textY and textHeight for every message, and textWidth stays 140.
	 */
	private int textX, textY, textWidth, textHeight;
	private int panelWidth, panelHeight;
	private int panelX, panelY;
	/**
	 * On touch it puts the centre icon at panelX + 76 and shifts the hit boxes 76 px left;
	 * initLayout sets it to 0 on other devices.
	 */
	private int offsetX = 76; // 偏移量
	private int selected; // 选中项目索引
	private boolean messageShown; // 是否显示消息框
	private MenuItem2 listItem; // 列表项
	private MenuItem2 noOpItem; // 空操作项
	private String[] lines; // 消息文本行
	private static MenuScreen6 instance;
	public BaseScreen overlay; // 叠加屏幕
	public String title; // 标题
	private String hintText; // 提示文本
	public ScrollController scrollBar; // 滚动条
	public Vector entries; // 项目列表
	int[] hitX, hitY; // 触摸点击区域坐标
	MenuItem2 exitItem, refreshItem, resumeItem; // 退出、刷新、恢复菜单项
	MenuItem2 menuItem; // 左键菜单项
	// the right soft key (ConfirmAction): with no message up it leaves to the screen under this one (handler);
	// after a message it shows the list again (dialog)
	final Callback handler = new Callback() {
		public final void run2() {
			MenuScreen6.this.overlay.onEnter();
		}
	};
	final MenuScreen6 dialog = this;

	final void show() {
		this.onEnter(this.overlay);
	}

	public static MenuScreen6 getInstance() {
		// Creates the shared instance on the first call and returns that same object afterwards.
		return instance == null ? (instance = new MenuScreen6()) : instance;
	}

	public MenuScreen6() {
		this.title = "";
		this.hintText = null;
		this.scrollBar = new ScrollController();
		this.entries = new Vector();
		this.lines = new String[]{ "" };
		// initLayout also resets scrollBar, entries, selected and lines, so it is the one place
		// that returns the screen to its empty state.
		this.initLayout();
		this.listItem = new MenuItem2(Delimiters.S(""), new ConfirmAction(this));
		this.resumeItem = new MenuItem2(Delimiters.S(""), new ResumeTask(this));
		this.refreshItem = new MenuItem2(Delimiters.S(""), new ViewRefreshTask(this));
		this.exitItem = new MenuItem2(MainCanvas.touchEnabled ? "" : Delimiters.S(""), new ExitTask(this));
		this.menuItem = new MenuItem2(Delimiters.S(""), new MenuActionThread(this, 0));
		this.noOpItem = new MenuItem2("", new NoOpCallback(this));
		this.rightButton = this.listItem;
		this.centerButton = this.exitItem;
		// The left soft key runs a MenuActionThread built with 0; setMessage may swap the centre
		// and left keys to noOpItem.
		this.leftButton = this.menuItem;
		this.panelWidth = 300;
		this.panelHeight = 180;
		if(!MainCanvas.touchEnabled) {
			this.panelWidth = 180;
		}

		// Centres the panel. For example, on a 320x240 touch canvas panelX = 160 - 150 = 10 and
		// panelY = 120 - 90 = 30.
		this.panelX = MainCanvas.canvasWidth / 2 - this.panelWidth / 2;
		this.panelY = MainCanvas.canvasHeight / 2 - this.panelHeight / 2;
		this.textWidth = 140;
		// The touch text box takes the right half of the panel. With panelX 10 it starts at x 160,
		// y 55, and is 144 wide and 144 tall.
		if(MainCanvas.touchEnabled && this.panelWidth == 300) {
			this.textX = this.panelX + this.panelWidth / 2;
			this.textY = this.panelY + 25;
			this.textWidth = this.panelWidth / 2 - 6;
			this.textHeight = this.panelHeight - 36;
		}
	}

	protected final void onSelect() {
		// Rejects an empty list, and the -1 that key 4 leaves when there are no entries. onAlt and
		// onAltTwo send their codes without this check.
		if(this.selected < 0 || this.selected > this.entries.size() - 1) {
			return;
		}

		PacketSender.getInstance().sendMenuAction(this.selected, 1);
		this.entries.elementAt(this.selected);
		return;
	}

	// 设置消息文本并按宽度分行
	public final void setMessage(String text) {
		// Touch wraps to the box width minus 16, which is 128 px for the 144-wide box; other
		// devices use a fixed 120.
		int wrapWidth = MainCanvas.touchEnabled ? this.textWidth - 16 : 120;
		String[] parts = Trig.split(text, Labels.C(""));
		// Two passes are used: the first adds up the wrapped line counts to size the array, and
		// the second copies the lines in order. wrap must therefore give the same split both
		// times.
		int count = 0;
		int pos = 0;

		int i;
		for(i = 0; i < parts.length; ++i) {
			count += Fonts.fonts[0].wrap(parts[i], wrapWidth).length;
		}

		String[] wrapped = new String[count];

		for(i = 0; i < parts.length; ++i) {
			String[] partLines = Fonts.fonts[0].wrap(parts[i], wrapWidth);

			for(int j = 0; j < partLines.length; ++j) {
				wrapped[pos] = partLines[j];
				++pos;
			}
		}

		this.lines = wrapped;
		// Non-touch sizes the box to the text. One line gets height 35, centred on the font
		// height. n lines get n*(lineHeight-3)+5, so 4 lines with lineHeight 18 give 65, centred
		// vertically. The result is then clamped to a top of at least 5 and a height of at most
		// 150.
		if(!MainCanvas.touchEnabled) {
			if(this.lines.length == 1) {
				this.textHeight = 35;
				this.textY = MainCanvas.canvasHeight / 2 - Fonts.fonts[0].getHeight() / 2;
			} else {
				this.textHeight = this.lines.length * (BaseScreen.lineHeight - 3) + 5;
				this.textY = MainCanvas.canvasHeight / 2 - this.lines.length * (BaseScreen.lineHeight - 3) / 2;
			}

			if(this.textY < 5) {
				this.textY = 5;
			}

			if(this.textHeight > 150) {
				this.textHeight = 150;
			}

			this.textX = MainCanvas.canvasWidth / 2 - 75;
		}

		// While a message shows on non-touch, the centre and left keys do nothing and handleTouch
		// only scrolls.
		this.messageShown = true;
		if(!MainCanvas.touchEnabled) {
			this.centerButton = this.noOpItem;
			this.leftButton = this.noOpItem;
		}

	}

	// the centre item (ExitTask) picks the entry
	final void exit() {
		this.onSelect();
	}

	protected final void onAlt() {
		PacketSender.getInstance().sendMenuAction(this.selected, 2);
	}

	protected final void onAltTwo() {
		PacketSender.getInstance().sendMenuAction(this.selected, 3);
	}

	// 初始化菜单列表界面
	public final void initLayout() {
		// Hit boxes are offsets inside a 150-px square centred on the canvas, moved 12 px down and
		// offsetX left. For example, on a 320x240 touch canvas baseX is 85 - 76 = 9 and baseY is
		// 45 + 12 = 57, so box 0 spans x 19..34 and y 129..159.
		this.hitX = new int[ 8 ];
		this.hitY = new int[ 8 ];
		int baseX = MainCanvas.canvasWidth / 2 - 75;
		int baseY = MainCanvas.canvasHeight / 2 - 75;
		this.hitX[ 0 ] = 10;
		this.hitY[ 0 ] = 72;
		this.hitX[ 1 ] = 43;
		this.hitY[ 1 ] = 62;
		this.hitX[ 2 ] = 20;
		this.hitY[ 2 ] = 28;
		this.hitX[ 3 ] = 52;
		this.hitY[ 3 ] = 17;
		this.hitX[ 4 ] = 70;
		this.hitY[ 4 ] = 56;
		this.hitX[ 5 ] = 82;
		this.hitY[ 5 ] = 7;
		this.hitX[ 6 ] = 106;
		this.hitY[ 6 ] = 22;
		this.hitX[ 7 ] = 112;
		this.hitY[ 7 ] = 64;
		baseY += 12;
		if(!MainCanvas.touchEnabled) {
			this.offsetX = 0;
		}

		for(int i = 0; i < this.hitX.length; ++i) {
			this.hitX[ i ] += baseX - this.offsetX;
			this.hitY[ i ] += baseY;
		}

		// Returns the list, selection, scroll and lines to an empty state; messageShown is left as
		// it is.
		this.scrollBar.reset();
		this.entries = new Vector();
		this.selected = 0;
		this.lines = new String[]{ "" };
	}

	private void drawHint(Graphics g) {
		// The box background and border are drawn even when no text follows. The hint text is
		// drawn only on touch with no message up, one split part per 14-px row, using the hintText
		// that paint built this frame.
		g.setColor(25695);
		g.fillRect(this.textX - 5, this.textY + 10, this.textWidth, this.textHeight - 10);
		g.setColor(16774720);
		g.drawRect(this.textX - 5, this.textY + 10, this.textWidth, this.textHeight - 10);
		if(this.messageShown || this.hintText == null || !MainCanvas.touchEnabled) {
			return;
		}

		String[] txt = Trig.split(this.hintText, Strings.O(""));

		for(int i = 0; i < txt.length; ++i) {
			Fonts.fonts[ 0 ].drawString(g, txt[ i ], this.textX, this.textY + i * 14 + 14, 0);
		}

	}

	// 绘制消息框
	private void drawMessageBox(Graphics g) {
		// The clip is reset first so a scroll clip from earlier drawing does not cut the box. The
		// wide touch panel always shows the box; the narrow panel shows it only while a message is
		// up.
		MainCanvas.resetClip(g);
		if(this.panelWidth >= 300) {
			this.drawHint(g);
			if(this.messageShown) {
				// Lines are stepped by lineHeight-3 and start 14 px below textY, inside the clip
				// the scroll controller applies.
				this.scrollBar.configure(this.lines.length, BaseScreen.lineHeight, this.textX, this.textY, this.textWidth - 2, this.textHeight - 10, true, 0);
				this.scrollBar.applyClip(g, this.textX - 3, this.textY + 10, this.textWidth - 2, this.textHeight - 15);

				for(int i = 0; i < this.lines.length; ++i) {
					Fonts.fonts[ 0 ].drawString(g, this.lines[ i ], this.textX, this.textY + i * (BaseScreen.lineHeight - 3) + 14, 0);
				}

				return;
			}
		} else {
			if(!this.messageShown) {
				return;
			}

			this.drawHint(g);
			this.scrollBar.configure(this.lines.length, BaseScreen.lineHeight, this.textX, this.textY, this.textWidth - 2, this.textHeight - 10, true, 0);
			this.scrollBar.applyClip(g, this.textX - 3, this.textY + 10, this.textWidth - 2, this.textHeight - 15);

			for(int i = 0; i < this.lines.length; ++i) {
				Fonts.fonts[ 0 ].drawString(g, this.lines[ i ], this.textX, this.textY + i * (BaseScreen.lineHeight - 3) + 14, 0);
			}

		}
	}

	// 绘制菜单列表界面
	public final void paint(Graphics g) {
		// The screen beneath is painted first so this panel lies on top of it.
		if(this.overlay != null) {
			this.overlay.paint(g);
		}

		GameAssets.drawTitledPanel(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 0, this.title, false, 0);
		int offset = MainCanvas.touchEnabled ? this.offsetX : this.panelWidth / 2;
		ImageRegistry.drawIcon(g, (short)8214, this.panelX + offset, MainCanvas.canvasHeight / 2 + 12, 3);
		// hintText is rebuilt every frame from the selected entry, so it stays null when the
		// selection is out of range. drawMessageBox reads it, which is why that call comes after
		// this loop.
		this.hintText = null;
		int hintX = 0;
		int hintY = 0;

		int i;
		Info h;
		for(i = 0; i < this.entries.size(); ++i) {
			h = (Info)this.entries.elementAt(i);
			if(h != null) {
				// The selected entry gets a filled 16x30 box, and its position is kept for the
				// non-touch tooltip. Its caption plus a flags-dependent text becomes hintText;
				// flags outside 0 to 2 give an empty body.
				if(this.selected == i) {
					g.setColor(25695);
					g.fillRect(h.posX, h.posY, 16, 30);
					g.setColor(16774720);
					g.drawRect(h.posX, h.posY, 16, 30);
					hintX = h.posX;
					hintY = h.posY;
					String body = "";
					if(h.flags == 1) {
						body = Labels.C("");
					}

					if(h.flags == 0) {
						body = Labels.C("");
					}

					if(h.flags == 2) {
						body = Labels.C("");
					}

					this.hintText = new StringBuffer(String.valueOf(h.caption)).append(Labels.C("")).append(body).toString();
				}

				ImageRegistry.drawIcon(g, (short)(h.count + 8200), h.posX, h.posY, 0);
			}
		}

		this.drawMessageBox(g);
		// Non-touch tooltip: it is sized to the wider of the first two split parts plus 5 and
		// centred on posX+16, 16 px above the entry. Widths 40 and 60, for example, give a
		// rectangle starting at posX-17 and 65 wide.
		if(this.hintText != null && !MainCanvas.touchEnabled && !this.messageShown) {
			String[] lines = Trig.split(this.hintText, Labels.C(""));
			i = Fonts.fonts[0].stringWidth(lines[0]);
			int width2 = Fonts.fonts[0].stringWidth(lines[1]);
			if(i < width2) {
				i = width2;
			}

			g.setColor(1593912);
			g.fillRect(hintX + 16 - i / 2 - 3, hintY - 16, i + 5, 30);
			g.setColor(16772608);
			g.drawRect(hintX + 16 - i / 2 - 3, hintY - 16, i + 5, 30);
			Fonts.fonts[0].drawString(g, lines[0], hintX + 16, hintY - 15, 2);
			Fonts.fonts[0].drawString(g, lines[1], hintX + 16, hintY, 2);
		}

		super.paint(g);
	}

	public final void onUpdate() {
		// The screen beneath keeps updating, but scroll input is handled only while MainCanvas has
		// no overlay of its own.
		if(this.overlay != null) {
			this.overlay.onUpdate();
		}

		if(MainCanvas.overlay == null) {
			this.scrollBar.handleInput();
			this.scrollBar.updatePhysics();
		}

		super.onUpdate();
	}

	private void handleScroll() {
		// Keys 2 and 8 are consumed and move the scroll target by 50 within 0..max. For example,
		// target 30 with key 2 gives 0.
		if(MainCanvas.keysPressed[ 2 ]) {
			MainCanvas.keysPressed[ 2 ] = false;
			this.scrollBar.target -= 50;
			if(this.scrollBar.target < 0) {
				this.scrollBar.target = 0;
			}

		} else if(MainCanvas.keysPressed[ 8 ]) {
			MainCanvas.keysPressed[ 8 ] = false;
			this.scrollBar.target += 50;
			if(this.scrollBar.target > this.scrollBar.max) {
				this.scrollBar.target = this.scrollBar.max;
			}

		}
	}

	public final void handleTouch() {
		// Keys 4 and 6 move the selection with wrap-around (with 8 entries, 0 goes back to 7 and 7
		// goes on to 0). A non-touch message blocks this and leaves only scrolling. With no
		// entries, key 4 leaves -1. On touch, any move hides the message and resets scrolling.
		if(!this.messageShown || MainCanvas.touchEnabled) {
			if(MainCanvas.keysPressed[ 4 ]) {
				MainCanvas.keysPressed[ 4 ] = false;
				--this.selected;
				if(this.selected < 0) {
					this.selected = this.entries.size() - 1;
				}

				if(MainCanvas.touchEnabled) {
					this.messageShown = false;
					this.scrollBar.reset();
				}
			}

			if(MainCanvas.keysPressed[ 6 ]) {
				MainCanvas.keysPressed[ 6 ] = false;
				++this.selected;
				if(this.selected > this.entries.size() - 1) {
					this.selected = 0;
				}

				if(MainCanvas.touchEnabled) {
					this.messageShown = false;
					this.scrollBar.reset();
				}
			}

			if(MainCanvas.touchEnabled) {
				this.handleScroll();
			}
		} else {
			this.handleScroll();
		}

		// Non-touch with a message skips the tap hit test and goes straight to base handling.
		if(!MainCanvas.touchEnabled && this.messageShown) {
			super.handleTouch();
		} else {
			if(MainCanvas.pointerTapped) {
				for(int i = 0; i < this.hitX.length; ++i) {
					// Hit boxes are inclusive, 16x31 px from hitX/hitY, and the first match wins.
					// It clears pointerTapped, selects that index and runs the centre key's
					// action.
					if(MainCanvas.pointerX >= this.hitX[i] && MainCanvas.pointerX <= this.hitX[i] + 15 && MainCanvas.pointerY >= this.hitY[i] && MainCanvas.pointerY <= this.hitY[i] + 30) {
						MainCanvas.pointerTapped = false;
						this.messageShown = false;
						this.scrollBar.reset();
						this.selected = i;
						if(!this.messageShown && this.centerButton != null) {
							this.centerButton.action.run2();
						}
						break;
					}
				}
			}

			super.handleTouch();
		}
	}

	public final void onEnter() {
		super.onEnter();
	}

	/**
	 * Stores the screen to draw and update underneath, then enters through the base class with it.
	 */
	public final void setOverlay(BaseScreen screen) {
		this.overlay = screen;
		super.onEnter(screen);
	}

	// 返回是否正在显示消息框
	static boolean isMessageShown(MenuScreen6 h) {
		return h.messageShown;
	}

	// 清除消息显示标志（参数 b 未使用）
	static void clearMessage(MenuScreen6 h, boolean b) {
		h.messageShown = false;
	}

	// 获取当前选中索引
	static int getSelected(MenuScreen6 s) {
		return s.selected;
	}
}
