/*
 * Chat-style screen drawn over the previous screen. It shows a row of tabs, each a MenuEntry
 * holding up to 50 wrapped text lines, with a text input on tabs that allow it. appendMessage
 * routes text to a tab by label, creating the tab on first use and keeping the view on the newest
 * line, while submitInput sends and echoes typed text. handleTouch switches tabs and moves a line
 * cursor that sets a scroll target, onUpdate eases scrollPosition toward that target each tick,
 * and paint draws the visible lines. Scroll state is static, so all instances share it, and
 * loadSelected resets it whenever the tab changes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Inventory extends BaseScreen
{

	/**
	 * Single instance, created lazily by getInstance.
	 */
	public static Inventory instance;
	
	private BaseScreen parentScreen;
	
	private InputField inputField;
	
	private Vector tabs;
	
	private int selectedIndex = 1;

	private int tabWidth = 60;

	private int tabHeight = 20;

	private int tabStep = 10;

	private int width;

	private int panelHeight;

	private int panelX;

	private int panelY;
	
	/**
	 * Pixel offset the view is easing toward; clamped to 0..maxScroll when set from key input.
	 */
	private static int scrollTarget;
	
	/**
	 * Current pixel offset of the text, applied as a negative translate in paint.
	 */
	private static int scrollPosition;

	/**
	 * Fixed-point velocity with four fractional bits; only the low bits carry over between ticks.
	 */
	private static int scrollVelocity;

	private static int scrollDelta;

	/**
	 * Largest scroll offset: 14 pixels per line, minus the visible height, plus 50 pixels of
	 * slack, floored at zero.
	 */
	private static int maxScroll;
	
	/**
	 * Line the cursor is on, kept between lineOffset and the item count minus lineOffset by
	 * handleTouch.
	 */
	private static int lineIndex = 0;
	
	/**
	 * Number of lines in half the text area; it is the cursor's lowest value, so a cursor there
	 * maps to the top of the list.
	 */
	private static int lineOffset;

	/**
	 * Text area height in pixels: the panel minus the tab row, minus 21 more when the tab has an
	 * input field.
	 */
	private static int visibleHeight;
	
	/**
	 * Set to 1 when a message arrives for a non-system tab while this screen is not showing;
	 * cleared in onEnter.
	 */
	public static byte dirtyFlag = 0;
	
	private MenuEntry currentTab;
	
	/**
	 * First tab, always at index 0; messages with a null tab name go here.
	 */
	private MenuEntry systemTab;
	
	public static Inventory getInstance()
	{
		if (instance == null)
		{
			return instance = new Inventory();
		}
		return instance;
	}
	
	/**
	 * Ignores empty input. If the current tab's label matches the decoded label, the text is sent
	 * alone; otherwise it is echoed locally, prefixed with the player name, and sent paired with
	 * the tab label. The field is cleared after either path.
	 */
	protected final void submitInput()
	{
		String text = this.inputField.getText();
		if (text.equals("")) return;
		long timestamp = System.currentTimeMillis();
		if (this.currentTab.label.equals(Labels.decode("")))
		{
			final PacketSender packetSender = PacketSender.getInstance();
			packetSender.sendStringNoFlush3(this.inputField.getText());
		}
		else
		{
			this.appendMessage(new StringBuffer().append(MainCanvas.gameScreen.player.name).append(Labels.decode("")).append(this.inputField.getText()).toString(), this.currentTab.label);
			final PacketSender packetSender2 = PacketSender.getInstance();
			packetSender2.sendStringPair(this.currentTab.label, this.inputField.getText());
		}
		this.inputField.setText("");
	}
	
	public final void onEnter() {
		// The screen shown before this one is kept so that paint and onUpdate can keep drawing and
		// running it underneath.
		parentScreen = MainCanvas.currentScreen;
		this.loadSelected();
		Inventory.dirtyFlag = 0;
		final long currentTimeMillis = System.currentTimeMillis();
		super.onEnter();
		// Recomputes the layout from the current screen size.
		this.onLeave();
	}
	
	public Inventory()
	{
		this.leftButton = new MenuItem2(Strings.decode(""), new SubMenuAction(this));
		this.inputField = new InputField();
		// Layout must exist before a tab is loaded, because loadSelected derives visibleHeight
		// from panelHeight.
		this.onLeave();
		this.inputField.focused = true;
		this.tabs = new Vector();
		this.tabs.addElement(this.systemTab = new MenuEntry(Strings.decode(""), null, null, false));
		this.selectedIndex = 0;
		this.systemTab.items = new Vector();
		this.loadSelected();
		this.updateScrollLimits();
	}
	
	/**
	 * Makes the tab at selectedIndex current, clears its blink, recomputes the heights and scroll
	 * limit, and resets scrolling to the top. For example, panelHeight 256 and tabHeight 20 on a
	 * tab with input give visibleHeight 215, and lineOffset becomes (215 - 10) / 2 / 14 = 7.
	 */
	private void loadSelected()
	{
		this.currentTab = (MenuEntry)this.tabs.elementAt(this.selectedIndex);
		this.currentTab.blinking = false;
		visibleHeight = panelHeight - tabHeight;
		if (this.currentTab.hasInput)
		{
			visibleHeight -= 21;
		}
		maxScroll = this.currentTab.items.size() * 14 - Inventory.visibleHeight + 50;
		if (maxScroll < 0)
		{
			maxScroll = 0;
		}
		Inventory.scrollTarget = 0;
		Inventory.scrollPosition = 0;
		Inventory.lineIndex = Inventory.lineOffset = (Inventory.visibleHeight - 10) / 2 / 14;
		// The soft buttons follow the tab, so tabs with input get their own center and right
		// buttons.
		this.centerButton = this.currentTab.image;
		this.rightButton = this.currentTab.altImage;
	}
	
	public final void onUpdate()
	{
		// The screen underneath keeps updating while this overlay is open.
		this.parentScreen.onUpdate();
		if (Inventory.scrollPosition != Inventory.scrollTarget)
		{
			// Velocity accumulates four times the remaining distance; its high bits move the
			// position and the low four bits carry over. For example, 20 pixels away from rest
			// gives velocity 80, a move of 5 and a carry of 0.
			Inventory.scrollDelta = Inventory.scrollTarget - Inventory.scrollPosition << 2;
			final int scrollVelocity = Inventory.scrollVelocity;
			final int scrollDelta = Inventory.scrollDelta;
			Inventory.scrollVelocity = scrollVelocity + scrollDelta;
			Inventory.scrollPosition += Inventory.scrollVelocity >> 4;
			Inventory.scrollVelocity &= 0xF;
		}
	}
	
	/**
	 * Fits the panel inside a 24-pixel margin on the left, top and right and a 40-pixel bottom
	 * margin, and places the 20-pixel input field 25 pixels above the panel bottom.
	 */
	public final void onLeave() {
		this.width = MainCanvas.screenWidth - 48;
		this.panelHeight = MainCanvas.screenHeight - 64;
		this.panelX = (this.panelY = 24);
		this.inputField.col = this.panelX + 4;
		this.inputField.row = this.panelY + this.panelHeight - 25;
		this.inputField.spanY = 20;
		this.inputField.spanX = this.width - 8;
		this.updateScrollLimits();
	}
	
	/**
	 * Makes the matching tab current without calling loadSelected, so scroll state and buttons
	 * stay as they were; if labels repeat, the last match wins.
	 */
	public final void selectTab(final String s)
	{
		for (int i = 0; i < this.tabs.size(); ++i)
		{
			final MenuEntry currentTab;
			if ((currentTab = (MenuEntry)this.tabs.elementAt(i)).label.equals(s))
			{
				currentTab.blinking = false;
				this.currentTab = currentTab;
				this.selectedIndex = i;
			}
		}
	}
	
	/**
	 * Finds the target tab by label, creating a new input-enabled tab when none matches. It then
	 * wraps the text to the panel width and appends each line, dropping the oldest lines past 50.
	 */
	public final void appendMessage(String text, final String tabName)
	{
		MenuEntry currentTab = null;
		if (tabName == null || tabName.equals(this.systemTab.label))
		{
			currentTab = this.systemTab;
		}
		else
		{
			currentTab = null;
			int n = 0;
			MenuEntry currentTab2 = null;
			while (n < this.tabs.size())
			{
				if (!(currentTab2 = (MenuEntry)this.tabs.elementAt(n)).label.equals(tabName))
				{
					++n;
				}
				else
				{
					currentTab = currentTab2;
					break;
				}
			}
			// Only messages for non-system tabs set the unread flag.
			if (this != MainCanvas.currentScreen)
			{
				Inventory.dirtyFlag = 1;
			}
		}
		if (currentTab == null)
		{
			(currentTab = new MenuEntry(tabName, new MenuItem2(Strings.decode(""), new RefreshCommand2(this)), this.inputField.model, true)).items = new Vector();
			this.tabs.addElement(currentTab);
			// A new tab changes every tab's width and spacing.
			this.updateScrollLimits();
		}
		if (!text.equals(""))
		{
			final String[] lines = Fonts.textFont.wrap(text, this.width - 20);
			for (int i = 0; i < lines.length; ++i)
			{
				currentTab.items.addElement(lines[i]);
				if (currentTab.items.size() > 50)
				{
					currentTab.items.removeElementAt(0);
				}
			}
		}
		if (currentTab == this.currentTab)
		{
			// If the cursor sits exactly one line before the last reachable line, it moves to the
			// new last line and the target is set so that line is centered.
			if (Inventory.lineIndex + 1 == this.currentTab.items.size() - Inventory.lineOffset)
			{
				Inventory.scrollTarget = (Inventory.lineIndex = this.currentTab.items.size() - Inventory.lineOffset) * 14 - Inventory.visibleHeight / 2;
			}
			Inventory.maxScroll = this.currentTab.items.size() * 14 - Inventory.visibleHeight + 50;
			if (Inventory.maxScroll < 0)
			{
				Inventory.maxScroll = 0;
			}
		}
	}
	
	public final boolean handleKey(final int n) {
		// Keys reach the input field only when the tab has input, no message box is visible and
		// the field has focus; the base screen then handles them as well.
		if (this.currentTab.hasInput && !MainCanvas.messageBox.visible && this.inputField.focused)
		{
			this.inputField.keyPressed(n);
		}
		
		return super.handleKey(n);
	}
	
	public final void paint(final Graphics graphics) {
		// Resets any translation so the screen underneath is drawn at its own origin.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());

		this.parentScreen.paint(graphics);
		MainCanvas.resetClip(graphics);

		super.paint(graphics);

		final int panelX = this.panelX;
		final int panelY = this.panelY;
		final int width = this.width;
		final int panelHeight = this.panelHeight;
		final int n = width;
		final int n2 = panelHeight;
		final int n3 = panelY;
		final int n4 = panelX;
		final Graphics graphics2 = graphics;
		final Inventory inventory = this;
		graphics2.setColor(277044);
		// The panel body starts below the tab row; three nested rectangles in the border colours
		// frame it.
		graphics2.fillRect(n4, n3 + inventory.tabHeight, n, n2 - inventory.tabHeight);
		for (int i = 0; i < 3; ++i)
		{
			graphics2.setColor(GameAssets.borderColors[i]);
			graphics2.drawRect(n4 + i, n3 + i + inventory.tabHeight, n - (i << 1) - 1, n2 - (i << 1) - inventory.tabHeight - 1);
		}
		// Tabs right of the selected one are drawn first, from the last one back, so tabs to the
		// left and the selected tab overlap them.
		for (int j = inventory.tabs.size() - 1; j > inventory.selectedIndex; --j)
		{
			final MenuEntry m = (MenuEntry)inventory.tabs.elementAt(j);
			for (int k = 0; k < 3; ++k)
			{
				graphics2.setColor(GameAssets.borderColors[k]);
				graphics2.drawRect(n4 + k + j * inventory.tabStep, n3 + k, inventory.tabWidth - (k << 1), inventory.tabHeight - (k << 1));
			}
			// rank serves as a blink counter cycling 0 to 10; a blinking tab shows the highlight
			// fill for counts 5 to 10.
			m.rank++;
			if (m.rank > 10)
			{
				m.rank = 0;
			}
			if (m.blinking && m.rank >= 5)
			{
				graphics2.setColor(573098);
				graphics2.fillRect(n4 + 3 + inventory.tabStep * j, n3 + 3, inventory.tabWidth - 5, inventory.tabHeight - 3);
			}
			else
			{
				// A non-blinking tab here shows only the strip not covered by its left neighbour,
				// clipped to tabStep - 2 pixels wide.
				graphics2.setClip(n4 + inventory.tabStep * j + inventory.tabWidth - inventory.tabStep, n3, inventory.tabStep - 2, inventory.tabHeight);
				graphics2.drawImage(GameAssets.hudImages[2], n4 + inventory.tabStep * j + 3 + inventory.tabWidth - 70, n3 + 3, 0);
				graphics2.setClip(n4, n3, n, n2);
			}
		}
		for (int l = 0; l <= inventory.selectedIndex; ++l)
		{
			for (int n7 = 0; n7 < 3; ++n7)
			{
				graphics2.setColor(GameAssets.borderColors[n7]);
				graphics2.drawRect(n4 + n7 + l * inventory.tabStep, n3 + n7, inventory.tabWidth - (n7 << 1), inventory.tabHeight - (n7 << 1));
			}
			final MenuEntry n8 = (MenuEntry)inventory.tabs.elementAt(l);
			final MenuEntry menuEntry2 = n8;
			n8.rank++;
			if (menuEntry2.rank > 10)
			{
				menuEntry2.rank = 0;
			}
			if (menuEntry2.blinking && menuEntry2.rank >= 5)
			{
				graphics2.setColor(573098);
				// The selected tab's fill extends 4 pixels further down to merge into the panel.
				graphics2.fillRect(n4 + 3 + inventory.tabStep * l, n3 + 3, inventory.tabWidth - 5, inventory.tabHeight - 3 + ((l == inventory.selectedIndex) ? 4 : 0));
			}
			else if (l == inventory.selectedIndex)
			{
				graphics2.setClip(n4 + inventory.tabStep * l + 3, n3, inventory.tabWidth - 5, inventory.tabHeight + 3);
				// Tiles the background image in 70-pixel steps across the selected tab's full
				// width.
				for (int n9 = 0; n9 < inventory.tabWidth / 70 + 1; ++n9)
				{
					graphics2.drawImage(GameAssets.hudImages[2], n4 + 3 + inventory.tabStep * l + n9 * 70, n3 + 3, 0);
				}
			}
			else
			{
				graphics2.setClip(n4 + inventory.tabStep * l, n3, inventory.tabStep, inventory.tabHeight);
				graphics2.drawImage(GameAssets.hudImages[2], n4 + inventory.tabStep * l + 3, n3 + 3, 0);
			}
			graphics2.setClip(n4 - 4, n3 - 4, n + 8, n2 + 9);
		}
		// Corner pieces cut from the same image, in transformed copies, cap the selected tab and
		// the panel's bottom corners.
		graphics2.drawImage(GameAssets.hudImages[0], n4 - 2 + inventory.tabStep * inventory.selectedIndex, n3 - 2, 0);
		graphics2.drawRegion(GameAssets.hudImages[0], 0, 0, 18, 19, 2, n4 + 3 + inventory.tabWidth + inventory.tabStep * inventory.selectedIndex, n3 - 2, 24);
		// Small 1x3 fills at both lower sides of the selected tab step its border into the panel
		// border.
		for (int n10 = 0; n10 < 2; ++n10)
		{
			for (int n11 = 0; n11 < 2; ++n11)
			{
				graphics2.setColor(GameAssets.borderColors[n10 == 0 ? (n11 + 1) : (2 - n11)]);
				graphics2.fillRect(n4 + inventory.selectedIndex * inventory.tabStep + (n11 + 1) + (inventory.tabWidth - 3) * n10, n3 + inventory.tabHeight - 8 + 6 + ((n10 == 0) ? n11 : (1 - n11)), 1, 3);
			}
		}
		graphics2.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		graphics2.drawRegion(GameAssets.hudImages[0], 0, 0, 18, 19, 6, n4 - 2, n3 + n2 + 2, 36);
		graphics2.drawRegion(GameAssets.hudImages[0], 0, 0, 18, 19, 3, n4 + n + 2, n3 + n2 + 2, 40);
		final Graphics graphics3 = graphics2;
		final Inventory inventory2 = inventory;
		final Graphics graphics4 = graphics3;
		final String label = inventory2.currentTab.label;
		final Inventory inventory3 = inventory2;
		Fonts.titleFont.drawString(graphics4, label, inventory3.panelX + inventory2.tabWidth / 2 + inventory3.selectedIndex * inventory2.tabStep, inventory2.panelY + inventory2.tabHeight / 2 - 5, 2);
		if (inventory2.currentTab.hasInput && !MainCanvas.messageBox.visible)
		{
			inventory2.inputField.paint(graphics3);
		}
		// Clips to the text area and shifts by scrollPosition, so only lines under the view
		// appear.
		graphics3.setClip(inventory2.panelX, inventory2.panelY + inventory2.tabHeight + 5, inventory2.width - 3, Inventory.visibleHeight - 9);
		graphics3.translate(0, -Inventory.scrollPosition);
		if (inventory2.currentTab.items.size() > 0)
		{
			final int min = Inventory.scrollPosition / 14;
			int visibleHeight;
			if ((visibleHeight = min + Inventory.visibleHeight / 14 + 1) >= inventory2.currentTab.items.size())
			{
				visibleHeight = inventory2.currentTab.items.size();
			}
			for (int n12 = min; n12 < visibleHeight; ++n12)
			{
				final String s = (String)inventory2.currentTab.items.elementAt(n12);

				Fonts.textFont.drawString(graphics3, s, inventory2.panelX + 8, inventory2.panelY + n12 * 14 + inventory2.tabHeight + 3, 0);
			}
		}
	}
	
	/**
	 * Per-tick input: keys 4 and 6 cycle the tab with wraparound and reload it, and held keys 2
	 * and 8 move the line cursor, which recenters the scroll target.
	 */
	public final void handleTouch() {
		if (this.currentTab.hasInput && !MainCanvas.messageBox.visible)
		{
			this.inputField.tick();
		}
		boolean b = false;
		if (MainCanvas.consumeKey(4))
		{
			--this.selectedIndex;
			if (this.selectedIndex < 0)
			{
				this.selectedIndex = this.tabs.size() - 1;
			}
			this.loadSelected();
		}
		else if (MainCanvas.consumeKey(6))
		{
			++this.selectedIndex;
			if (this.selectedIndex >= this.tabs.size())
			{
				this.selectedIndex = 0;
			}
			this.loadSelected();
		}
		if (MainCanvas.keysHeld[2])
		{
			--Inventory.lineIndex;
			if (Inventory.lineIndex < Inventory.lineOffset)
			{
				Inventory.lineIndex = Inventory.lineOffset;
			}
			b = true;
		}
		else if (MainCanvas.keysHeld[8])
		{
			// Moving down advances only while the view can still scroll further.
			if (Inventory.scrollPosition < Inventory.maxScroll)
			{
				++Inventory.lineIndex;
			}
			if (Inventory.lineIndex > this.currentTab.items.size() - Inventory.lineOffset)
			{
				Inventory.lineIndex = this.currentTab.items.size() - Inventory.lineOffset;
			}
			b = true;
		}
		if (b)
		{
			// The target centers the cursor line; for example, lineIndex 10 with visibleHeight 215
			// gives 140 - 107 = 33, which is then clamped to 0..maxScroll.
			Inventory.scrollTarget = Inventory.lineIndex * 14 - Inventory.visibleHeight / 2;
			if (Inventory.scrollTarget < 0)
			{
				Inventory.scrollTarget = 0;
			}
			if (Inventory.scrollTarget > Inventory.maxScroll)
			{
				Inventory.scrollTarget = Inventory.maxScroll;
			}
		}
		super.handleTouch();
	}
	
	/**
	 * Splits the panel width among the tabs, each extra tab taking a 20-pixel step from the front
	 * tab's width: width 192 with 3 tabs gives 192 - 60 + 20 - 1 = 151. If that is narrower than
	 * the current label plus 15, it is widened to that and the step shrinks to share the rest. A
	 * single tab spans the whole panel.
	 */
	public final void updateScrollLimits()
	{
		if (this.tabs != null && this.currentTab != null)
		{
			this.tabWidth = this.width - (this.tabStep = 20) * this.tabs.size() + this.tabStep - 1;
			if (this.tabWidth < Fonts.titleFont.stringWidth(this.currentTab.label) + 15)
			{
				this.tabWidth = Fonts.titleFont.stringWidth(this.currentTab.label) + 15;
				this.tabStep = (this.width - this.tabWidth) / (this.tabs.size() - 1);
			}
			if (this.tabs.size() == 1)
			{
				this.tabWidth = this.width - 1;
			}
		}
	}

	/**
	 * Static accessors to the private tab state; setSelectedIndex does not change currentTab until
	 * reloadTab runs.
	 */
	static int getSelectedIndex(Inventory inv) { return inv.selectedIndex; }
	static Vector getTabs(Inventory inv) { return inv.tabs; }
	static void setSelectedIndex(Inventory inv, int v) { inv.selectedIndex = v; }
	static void reloadTab(Inventory inv) { inv.loadSelected(); }
	static BaseScreen getParentScreen(Inventory inv) { return inv.parentScreen; }
}
