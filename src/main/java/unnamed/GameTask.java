/*
 * Walks the player's matching items one at a time and checks each item's joined effect text
 * against labels chosen by the mode. For an item that does not match, it sends packets to process
 * it and polls the screen until a response appears. run2 dispatches on the mode: mode 0 builds the
 * menu, modes 9 and 10 flip a static toggle and rebuild it, and modes 2 and 5 to 8 raise the HUD
 * overlay and start the thread. The entries list, both option flags and pendingReset are static,
 * so every instance shares them.
 */
package unnamed;

import java.util.Vector;

public class GameTask extends Thread implements Callback {
	// Action chosen for this task; selects what run2 and the worker loop do
	private int mode;
	// Position in the entries list of the item being processed
	private int index;
	// Label read from the first button record
	public String[] names;
	// Value read from the first button record
	public int[] counts;
	// Code looked up from the label
	public int[] codes;
	private static boolean cachedFlag;
	// Queue of item entries to process
	private static Vector entries;
	// Option toggle
	private static boolean optionA;
	// Option toggle
	public static boolean optionB;
	// If set, the next loadCurrent call reports false and clears it
	private static boolean pendingReset;



	/**
	 * Because entries is static, each buildEntries call replaces the list that every instance
	 * reads.
	 */
	static
	{
		cachedFlag = false;
		entries = new java.util.Vector();;
		optionA = false;
		optionB = false;
		pendingReset = false;
	}

	/**
	 * value becomes the mode, and the three arrays get two slots each, of which the shown code
	 * uses only slot 0.
	 */
	GameTask(int value) {
		this.index = 0;
		this.names = new String[2];;
		this.counts = new int[2];
		this.codes = new int[2];
		this.mode = value;
	}

	/**
	 * Each menu entry holds its own new task whose mode picks the action. The three toggle entries
	 * append a label that depends on their flag's current value, so the menu is rebuilt after each
	 * toggle to show the new state.
	 */
	public void populateMenu() {
		Vector s = new Vector();
		s.addElement(new MenuItem2(Strings.text(""), new GameTask(5)));
		s.addElement(new MenuItem2(Strings.text(""), new GameTask(6)));
		s.addElement(new MenuItem2(Strings.text(""), new GameTask(7)));
		s.addElement(new MenuItem2(Strings.text(""), new GameTask(8)));
		s.addElement(new MenuItem2(Strings.text(""), new ActionWorker(0)));
		s.addElement(new MenuItem2(Strings.text(""), new GameTask(2)));
		s.addElement(new MenuItem2(new StringBuffer().append(Strings.text("")).append(optionA ? Strings.text("") : Strings.text("")).toString(), new GameTask(9)));
		s.addElement(new MenuItem2(new StringBuffer().append(Strings.text("")).append(optionB ? Strings.text("") : Strings.text("")).toString(), new GameTask(10)));
		s.addElement(new MenuItem2(new StringBuffer().append(Strings.text("")).append(ActionThread3.enabled ? Strings.text("") : Strings.text("")).toString(), new ActionThread3(1998)));
		MainCanvas.messageBox.show(s, 2);
	}

	@Override
	public final void run2() {
		// Modes 1, 3, 4 and any unlisted value fall to the default branch, which only shows a
		// message.
		switch (this.mode) {
		case 0: {
			this.populateMenu();
			break;
		}
		case 2:
		case 5:
		case 6:
		case 7:
		case 8: {
			SunHud.overlayLine1 = Labels.get("");
			SunHud.overlayActive = true;
			// The overlay flag is set before start so that runLoop's while condition holds on
			// entry.
			this.start();
			break;
		}
		case 9: {
			optionA = !optionA;
			this.populateMenu();
			break;
		}
		case 10: {
			optionB = !optionB;
			this.populateMenu();
			break;
		}
		default: {
			MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
		}
		}
	}

	@Override
	public final void run() {
		// Rebuilding the list and resetting the index makes each run begin from the first matching
		// item.
		this.buildEntries();
		this.index = 0;
		this.runLoop();
	}

	/**
	 * Lays out slot group 5 and keeps only items of kind 1. Unless optionB is set, an item must
	 * also have a level from 3 to 9 inclusive, so an item at level 2 or level 10 is skipped.
	 */
	private void buildEntries() {
		entries.removeAllElements();
		new MenuScreen2().layoutSlots((byte)5, false);
		for (int n = 0; n < MenuScreen2.visibleItems.size(); ++n) {
			Item2 item = (Item2)MenuScreen2.visibleItems.elementAt(n);
			if (item.kind != 1) continue;
			UnitData unitData = GameAssets.findItemById(item.itemId);
			if (!(optionB || unitData.level >= 3 && unitData.level <= 9)) continue;
			entries.addElement(item);
		}
	}

	private void runLoop() {
		while (SunHud.overlayActive) {
			try {
				System.out.println(this.index);
				Item2 entry = this.getEntry(this.index);
				UnitData unitData = GameAssets.findItemById(entry.itemId);
				SunHud.overlayLine3 = new StringBuffer().append(Strings.text("")).append(unitData.name).toString();
				// A matching item moves the index forward, and after the last entry the overlay is
				// cleared and the loop ends; a non-matching item falls through to be processed.
				if (this.checkResult()) {
					++this.index;
					if (this.index < entries.size()) continue;
					SunHud.clearOverlay();
					break;
				}
				// The dialog, overlay and last message are cleared first so the polling below
				// waits for a fresh response rather than an old one.
				MainCanvas.messageBox.visible = false;
				MainCanvas.overlay = null;
				SunHud.lastMessage = "";
				// Mode 2 sends command 12 and modes 5 to 8 send command 13, each carrying the
				// entry's power; a -502 packet then follows in every case.
				if (this.mode == 2) {
					PacketSender.getInstance().sendIntByte2(12, entry.power);
				}
				if (this.mode > 2) {
					PacketSender.getInstance().sendIntByte2(13, entry.power);
				}
				PacketSender.getInstance().sendShortByteByte(-502, (byte) 0, 2);
				while (SunHud.overlayActive && !MainCanvas.messageBox.visible && MainCanvas.overlay == null) {
					sleepQuietly(75);
				}
				ActionThread3.pause(75);
				MainCanvas.messageBox.visible = false;
				MainCanvas.overlay = null;
				// The condition reads as "not enabled, or loadCurrent is true", and loadCurrent is
				// only called when ActionThread3.enabled is set. In that case the state is sent
				// and the loop waits for an overlay; otherwise tryAndConfirm runs.
				if (!(ActionThread3.enabled && !this.loadCurrent())) {
					this.sendState();
					while (SunHud.overlayActive && MainCanvas.overlay == null) {
						sleepQuietly(75);
					}
					// When the last message contains this text, pendingReset makes the next
					// loadCurrent return false, which sends that pass to tryAndConfirm.
					if (SunHud.lastMessage.contains(Strings.text(""))) {
						pendingReset = true;
					}
					Thread.sleep(75);
					continue;
				}
				this.tryAndConfirm();
			} catch (Exception e) {
				SunHud.clearOverlay();
			}
		}
		// After the loop, a text chosen by the mode is appended to the final message.
		String string2 = "";
		if (this.mode == 2) {
			if (optionA) {
				Strings.text("");
			}
			string2 = Strings.text("");
		}
		if (this.mode == 5) {
			string2 = Strings.text("");
		}
		if (this.mode == 6) {
			string2 = Strings.text("");
		}
		if (this.mode == 7) {
			string2 = Strings.text("");
		}
		if (this.mode == 8) {
			string2 = Strings.text("");
		}
		SunHud.clearOverlay();
		MainCanvas.showMessageUnlessSuppressed(new StringBuffer().append(Strings.text("")).append((String)string2).toString());
	}

	/**
	 * Rebuilds the entries so the item at the current index reflects its latest effects. It then
	 * joins one line per effect (label, amount and an optional equippable suffix), each prefixed
	 * with its kind. In mode 2 a match needs one label when optionA is set and either of two
	 * labels otherwise; modes 5 to 8 each need two labels present together, and any other mode
	 * returns false.
	 */
	private boolean checkResult() {
		boolean result = false;
		this.buildEntries();
		Item2 item2 = this.getEntry(this.index);
		GameAssets.findItemById(item2.itemId);
		String concat = "";
		for (byte b = 0; b < item2.effects.size(); ++b) {
			ShopItem shopItem = (ShopItem)item2.effects.elementAt((int)b);
			String line = new StringBuffer().append(shopItem.getLabel(item2.elementIndex)).append(shopItem.getAmountText()).append(shopItem.isEquippable() ? Strings.label("") : "").toString();
			concat = new StringBuffer().append(concat).append(Item2.prefixEach(line, String.valueOf(shopItem.getKind(item2.phase == 1)))).toString();
		}
		if (this.mode == 2) {
			return optionA ? concat.contains(Strings.label("")) : concat.contains(Strings.label("")) || concat.contains(Strings.label(""));
		}
		if (this.mode == 5 && concat.contains(Strings.label("")) && concat.contains(Strings.label(""))) {
			return true;
		}
		if (this.mode == 6 && concat.contains(Strings.label("")) && concat.contains(Strings.label(""))) {
			return true;
		}
		if (this.mode == 8 && concat.contains(Strings.label("")) && concat.contains(Strings.label(""))) {
			return true;
		}
		if (this.mode == 7 && concat.contains(Strings.label("")) && concat.contains(Strings.label(""))) {
			return true;
		}
		return result;
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException when position is not below
	 * entries.size().
	 */
	public Item2 getEntry(int position) {
		return (Item2)entries.elementAt(position);
	}

	private void sendSelection(Item2 record) {
		ResultRecord first = (ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
		byte[][] rows = new byte[MenuScreen7.instance.buttons.size()][6];
		rows[0][5] = first.limit;
		int n5 = MenuScreen7.instance.entries.size() - 1;
		while (n5 >= 0) {
			ItemRecord itemRecord = (ItemRecord)MenuScreen7.instance.entries.elementAt(n5);
			MenuScreen7.releaseItem(MenuScreen7.instance, itemRecord);
			--n5;
		}
		PacketSender.getInstance().sendMatrix((short)MenuScreen7.instance.buttons.size(), MenuScreen7.selectedId, rows);
		MenuScreen7.instance.rightButton.action.run2();
	}

	/**
	 * Sends one six-byte row per button, all zeros except byte 5 of the first row, which holds the
	 * first button's limit, and then runs the right-button action. With 3 buttons and a limit of
	 * 4, the rows are {0,0,0,0,0,4}, {0,...} and {0,...}.
	 */
	private void sendState() {
		ResultRecord first = (ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
		byte[][] rows = new byte[MenuScreen7.instance.buttons.size()][6];
		rows[0][5] = first.limit;
		PacketSender.getInstance().sendMatrix((short)MenuScreen7.instance.buttons.size(), MenuScreen7.selectedId, rows);
		MenuScreen7.instance.rightButton.action.run2();
	}

	/**
	 * Takes the display config at index n, its effect type and the held quantity of its id, using
	 * 0 when no record exists. It then trades counts[0]*5 units (a limit of 4 gives 20) and runs
	 * the screen's item listener.
	 */
	public void selectItem(int n) {
		int slot = 0;
		MenuScreen7 screen = MenuScreen7.instance;
		CellAction cellAction = new CellAction(screen);
		DisplayConfig config = (DisplayConfig)MainCanvas.gameScreen.items.elementAt(n);
		DisplayConfig target = GameAssets.findEffectType(config.endY);
		ItemRecord itemRecord = ItemRecord.findById(config.endY);
		if (itemRecord != null) {
			slot = itemRecord.quantity;
		}
		ThreadedBatchRunner runner = new ThreadedBatchRunner(cellAction, target, config, slot);
		new TradeAction(runner, config, slot, this.counts[0] * 5, target).run2();
		new ItemListener(MenuScreen7.instance).run2();
	}

	/**
	 * Sends byte n a total of counts[0]*5 times, 25 ms apart, so counts[0] of 3 gives 15 sends;
	 * when counts[0] is 0 or less, nothing is sent.
	 */
	public void sendKeyPresses(int n) {
		int sent = 0;
		int total = this.counts[0] * 5;
		// A failed send is retried without counting it
		while (sent < total) {
			try {
				PacketSender.getInstance().sendByteFlush(n);
				NetUtil.sleepQuietly(25);
				++sent;
			} catch (Exception e) {}
		}
	}

	/**
	 * Sends packet 6 and waits 500 ms before scanning the items, then selects the first item whose
	 * title equals the name plus the suffix label; if none matches, nothing is selected.
	 */
	public void selectByName() {
		String concat = new StringBuffer().append(this.names[0]).append(Strings.label("")).toString();
		PacketSender.getInstance().sendByteFlushTick(6);
		NetUtil.sleepQuietly(500);
		for (int i = 0; i < MainCanvas.gameScreen.items.size(); ++i) {
			DisplayConfig config = (DisplayConfig)MainCanvas.gameScreen.items.elementAt(i);
			if (!config.titleText.equals(concat)) continue;
			this.selectItem(i);
			break;
		}
	}

	public void selectContaining() {
		for (int i = 0; i < GameAssets.effectTypes.size(); ++i) {
			DisplayConfig config = (DisplayConfig)GameAssets.effectTypes.elementAt(i);
			if (!config.titleText.contains(new StringBuffer().append(this.names[0]).append(Strings.label("")).toString())) continue;
			this.sendKeyPresses(config.endY);
			break;
		}
	}

	/**
	 * Errors are swallowed and the index is not advanced, so the next pass re-checks the same
	 * item.
	 */
	private void tryAndConfirm() {
		try {
			this.selectByName();
			ActionThread3.pause(175);
			this.sendConfirm();
			ActionThread3.pause(175);
		} catch (Exception e) {}
	}

	/**
	 * Copies the first button's limit and label into slot 0 and looks up the label's index and
	 * code, returning true when isPassing holds. A pending reset forces one false result and then
	 * clears itself.
	 */
	public boolean loadCurrent() {
		boolean bl = false;
		ResultRecord record = (ResultRecord)MenuScreen7.instance.buttons.elementAt(0);
		this.counts[0] = record.limit;
		this.names[0] = record.label;
		int n = this.findIndex(this.names[0]);
		this.codes[0] = this.findLevel(this.names[0]);
		if (this.isPassing(record, n)) {
			bl = true;
		}
		if (pendingReset) {
			bl = false;
			pendingReset = false;
		}
		return bl;
	}

	public int findIndex(String string) {
		String[] arrstring = new String[]{Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text(""), Strings.text("")};
		int[] values = new int[]{};
		for (int i = 0; i < arrstring.length; ++i) {
			if (!string.contains(arrstring[i])) continue;
			return values[i];
		}
		return -1;
	}

	public int findLevel(String string) {
		String[] arrstring = new String[]{Strings.label(""), Strings.label(""), Strings.label(""), Strings.label(""), Strings.label(""), Strings.label(""), Strings.label(""), Strings.label(""), Strings.label(""), Strings.label("")};
		int[] values = new int[]{};
		for (int i = 0; i < arrstring.length; ++i) {
			if (!string.contains(arrstring[i])) continue;
			return values[i];
		}
		return -1;
	}

	/**
	 * The last packet carries codes[0], so loadCurrent must have run before this is called.
	 */
	public void sendConfirm() {
		PacketSender.getInstance().sendByteFlushTick(-12);
		PacketSender.getInstance().sendShortByteByte(-12, (byte)0, 0);
		PacketSender.getInstance().sendShortByteByte(-12, (byte)1, this.codes[0]);
	}

	/**
	 * Uses the first command whose typeId equals n. Modes above 2 pass when its quantity exceeds
	 * 2; other modes pass when it exceeds the limit, so a limit of 4 needs a quantity of 5. With
	 * no matching command, the result is false.
	 */
	public boolean isPassing(ResultRecord record, int n) {
		byte b = record.limit;
		int n2 = 0;
		while (n2 < MenuScreen7.instance.commands.size()) {
			ItemRecord itemRecord = (ItemRecord)MenuScreen7.instance.commands.elementAt(n2);
			if (itemRecord.typeId != n) {
				++n2;
				continue;
			}
			if (this.mode > 2) {
				return itemRecord.quantity > 2;
			}
			return itemRecord.quantity > b;
		}
		return false;
	}

	/**
	 * An interruption is printed and ignored, so the wait can end early while the caller carries
	 * on.
	 */
	public static void sleepQuietly(long milis) {
		try {
			Thread.sleep(milis);
		} catch (InterruptedException interruptedException) {
			interruptedException.printStackTrace();
		}
	}
}
