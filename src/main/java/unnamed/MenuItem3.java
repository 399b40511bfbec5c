package unnamed;

import java.util.Vector;

/**
 * Each instance carries an action code that run2, the Callback entry point, dispatches on: it
 * rebuilds menus, edits the static settings, or starts this thread. All settings are static, so
 * every instance created by the menus reads and writes the same values.
 */
public class MenuItem3 extends Thread implements Callback {

	/**
	 * Codes 4 to 10 start the worker loop in run. Codes 0 to 3 and 1994 to 1999 handle menus and
	 * input. Code 3000 shows the status text.
	 */
	public int action;
	/**
	 * Pause at the end of each worker cycle. The input handler accepts only values above 9.
	 */
	public static long sleepMillis = 85;
	public static boolean autoTravel = false;
	public static boolean autoFeed = true;
	/**
	 * slotOne and slotTwo stay in 0..5. The menu shows 6 minus the value, which gives 1..6, and
	 * sendLayout marks column 5 minus the value.
	 */
	private static int slotOne = 5;
	private static int slotTwo = 0;
	/**
	 * Set by buildMenu. run2 subtracts fixed offsets from it to reselect the entry that was just
	 * changed.
	 */
	private static int menuLastIndex = 0;
	public static long repeatCount = 30;
	public static boolean pendingFlag = false;
	/**
	 * While true, the next startSequence does its long wait for the message box and then clears
	 * this flag. waitForLoad sets it back to true.
	 */
	public static boolean finished = true;

	MenuItem3(int action) {
		this.action = action;
	}

	public void showStatus() {
		MainCanvas.showMessage(GameScreen2.statusText);
	}

	/**
	 * Seven entries, so indices run 0..6. run2 reselects entries by offset from menuLastIndex, so
	 * reordering these lines changes which entry is highlighted after an edit.
	 */
	public void buildMenu() {
		Vector menuItems = new Vector();

		menuItems.addElement(new MenuItem2(Strings.get(""), new MenuItem3(0)));
		menuItems.addElement(new MenuItem2(Strings.get("") + (6 - slotOne), new MenuItem3(1997)));
		menuItems.addElement(new MenuItem2(Strings.get("") + (6 - slotTwo), new MenuItem3(1996)));
		menuItems.addElement(new MenuItem2(Strings.get("") + sleepMillis, new MenuItem3(1)));
		menuItems.addElement(new MenuItem2(Strings.get("") + autoTravel, new MenuItem3(2)));
		menuItems.addElement(new MenuItem2(Strings.get("") + autoFeed, new MenuItem3(3)));
		menuItems.addElement(new MenuItem2(Strings.get("") + repeatCount, new MenuItem3(1995)));
		MainCanvas.messageBox.show(menuItems, 3);
		// With seven entries this is 6. Example: slotOne sits at index 1, which is 6 - 5.
		menuLastIndex = menuItems.size() - 1;
	}

	/**
	 * Every entry carries an action from 4 to 10, and choosing one starts the worker thread for
	 * that action. Action 10 is listed before action 9.
	 */
	public void buildSubMenu() {
		Vector menuItems = new Vector();
		menuItems.addElement(new MenuItem2(Labels.get(""), new MenuItem3(4)));
		menuItems.addElement(new MenuItem2(Labels.get(""), new MenuItem3(5)));
		menuItems.addElement(new MenuItem2(Labels.get(""), new MenuItem3(6)));
		menuItems.addElement(new MenuItem2(Labels.get(""), new MenuItem3(7)));
		menuItems.addElement(new MenuItem2(Labels.get(""), new MenuItem3(8)));
		menuItems.addElement(new MenuItem2(Labels.get(""), new MenuItem3(10)));
		menuItems.addElement(new MenuItem2(Labels.get(""), new MenuItem3(9)));
		MainCanvas.messageBox.show(menuItems, 3);
	}

	@Override
	public final void run2() {
		switch (action) {
		case 0:
			buildSubMenu();
			break;
		case 1:
			this.openSubMenu();
			break;
		case 2:
			// The flag is toggled before the rebuild so the label shows the new value. 6 - 2
			// reselects index 4, the autoTravel entry.
			autoTravel = !autoTravel;
			buildMenu();
			MainCanvas.messageBox.selectedIndex = menuLastIndex - 2;
			break;
		case 3:
			autoFeed = !autoFeed;
			buildMenu();
			MainCanvas.messageBox.selectedIndex = menuLastIndex;
			break;
		case 1997:// slot one
			// Decrementing with wrap-around turns 0 into 5, so the displayed value cycles 6, 1, 2,
			// ... 5, 6.
			slotOne--;
			if (slotOne < 0) {
				slotOne = 5;
			}
			buildMenu();
			MainCanvas.messageBox.selectedIndex = menuLastIndex - 5;
			break;
		case 1996:// slot two
			slotTwo--;
			if (slotTwo < 0) {
				slotTwo = 5;
			}
			buildMenu();
			MainCanvas.messageBox.selectedIndex = menuLastIndex - 4;
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			// overlayActive must be true before start(), because run loops only while it holds. A
			// Thread can be started once, but each menu entry builds a fresh instance, so
			// reopening the menu gives new threads.
			SunHud.overlayLine1 = Labels.get("");
			SunHud.overlayActive = true;
			this.start();
			break;
		case 1999:// main menu
			buildMenu();
			break;
		case 1998:// delay input
			try {
				// Values of 9 or less leave the setting and the overlay unchanged. A
				// NumberFormatException is swallowed silently.
				int millis = Integer.parseInt(MainCanvas.hud.box.getText());
				if (millis > 9) {
					sleepMillis = millis;
					MainCanvas.overlay = null;
					buildMenu();
					MainCanvas.messageBox.selectedIndex = menuLastIndex - 3;
				} else {
					break;
				}
			} catch (Exception e) {
			}
			break;
		case 1995:
			openInputDialog();
			break;
		case 1994:// repeat count input
			try {
				int count = Integer.parseInt(MainCanvas.hud.box.getText());
				// Counts outside 1..100 are ignored without feedback. Only non-numeric text shows
				// a message.
				if (count >= 1 && count <= 100) {
					repeatCount = count;
					MainCanvas.clearPrompt();
					buildMenu();
				}
			} catch (Exception e) {
				MainCanvas.showMessage(Labels.get(""));
			}
			break;
		case 3000:
			showStatus();
			break;
		default:
			break;
		}
	}

	@Override
	public final void run() {
		// The loop runs until SunHud.overlayActive is cleared elsewhere. Each pass is one cycle:
		// read the status, log in if needed, send the sequence and layout, then sleep and check
		// state.
		MainCanvas.currentScreen = MainCanvas.gameScreen;
		while (SunHud.overlayActive) {
			try {
				String statusText = null;
				if (MainCanvas.gameScreen != null && MainCanvas.gameScreen.player != null
						&& MainCanvas.gameScreen.player.statusInfo != null) {
					statusText = GameScreen2.statusText;
				}
				// With no player status or a blank status the cycle only sleeps 500 ms and polls
				// again.
				if (statusText == null || statusText.trim().isEmpty()) {
					Thread.sleep(500);
					continue;
				}
				String[] parts = statusText.split(Messages.get(""));
				// Pieces 1 and 4 of the split feed two overlay lines. If the text has too few
				// pieces, those lines become empty instead of throwing.
				SunHud.overlayLine3 = parts.length > 1 ? parts[1] : "";
				SunHud.overlayLine4 = parts.length > 4 ? parts[4] : "";
				NetUtil.sleepQuietly(35);
				// Off level 201 the cycle runs the login steps, then waits up to 240 × 75 ms = 18
				// s for level 201 and restarts the cycle.
				if (LevelMap.currentLevel != 201) {
					runLoginSequence();
					for (int i = 0; i < 240 && LevelMap.currentLevel != 201 && SunHud.overlayActive; i++) {
						NetUtil.sleepQuietly(75);
					}
					continue;
				}
				startSequence();
				// Action 9 sends no layout, so its cycles consist of startSequence and checkState
				// only.
				if (action != 9) {
					NetUtil.sleepQuietly(35);
					sendLayout();
				}
				Thread.sleep(sleepMillis);
				this.checkState();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * A status text containing the first key pauses and returns at once. One containing the second
	 * key triggers, if autoTravel is set, a reset and waitForLoad, then a wait of up to 580 × 35
	 * ms ≈ 20 s for finished.
	 */
	private void checkState() {
		if (GameScreen2.statusText == null) {
			return;
		}
		if (GameScreen2.statusText.contains(Strings.get(""))) {
			SunHud.togglePause();
			return;
		} else if (GameScreen2.statusText.contains(Strings.get(""))) {
			if (autoTravel) {
				this.resetState();
				NetUtil.sleepQuietly(500);

				MainCanvas.showMessage(Strings.get(""));
				waitForLoad();
				for (int i = 0; i < 580 && SunHud.overlayActive && !finished; i++) {
					NetUtil.sleepQuietly(35);
				}
				NetUtil.sleepQuietly(850);
			}
		}

		if (hasSpecialState()) {
			// With autoFeed off, a message repeats 30 times 700 ms apart, about 21 s. After that
			// the code still continues to pulseIndicator when on level 201.
			if (!autoFeed) {
				for (int i = 0; i < 30 && SunHud.overlayActive; i++) {
					MainCanvas.showMessage(Strings.get(""));
					NetUtil.sleepQuietly(700);
				}
			}
			if (LevelMap.currentLevel != 201) {
				return;
			}
			pulseIndicator();
		}
	}

	/**
	 * Returns true if any of four keys occurs in the status text. It dereferences statusText
	 * directly, so checkState's null check at the top must run first.
	 */
	private boolean hasSpecialState() {
		boolean found = false;
		if (GameScreen2.statusText.contains(Messages.get(""))) {
			found = true;
		} else if (GameScreen2.statusText.contains(Messages.get(""))) {
			found = true;
		} else if (GameScreen2.statusText.contains(Messages.get(""))) {
			found = true;
		} else if (GameScreen2.statusText.contains(Messages.get(""))) {
			found = true;
		}

		return found;
	}

	/**
	 * Runs up to 10 rounds and stops early once the overlay is off or no key matches. Each round
	 * sends one flush and then four sends with steps 5, 4, 3, 2, 15 ms apart.
	 */
	private void pulseIndicator() {
		byte lastStep = 2;
		byte thirdStep = 3;
		byte secondStep = 4;
		byte firstStep = 5;

		int target = -16;

		for (int i = 0; i < 10; i++) {
			if (!SunHud.overlayActive || !this.hasSpecialState()) {
				break;
			}
			MainCanvas.showMessage(Strings.get(""));
			NetUtil.sleepQuietly(150);
			PacketSender.getInstance().sendByteFlushTick(-8);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, firstStep);
			NetUtil.sleepQuietly(15);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, secondStep);
			NetUtil.sleepQuietly(15);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, thirdStep);
			NetUtil.sleepQuietly(15);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, lastStep);
		}

	}

	/**
	 * The message box is hidden first so the wait below can detect it becoming visible again. That
	 * wait only runs when finished is set, and clearing finished makes later cycles skip it.
	 */
	private void startSequence() {
		MainCanvas.messageBox.visible = false;
		int target = -16;
		PacketSender.getInstance().sendByteFlushTick(target);
		PacketSender.getInstance().sendShortByteByte(target, (byte) 0, 1);
		NetUtil.sleepQuietly(15);
		PacketSender.getInstance().sendShortByteByte(target, (byte) 1, 0);
		if (finished) {
			NetUtil.sleepQuietly(350);
			for (int i = 0; i < 580 && SunHud.overlayActive && !MainCanvas.messageBox.visible; i++) {
				NetUtil.sleepQuietly(35);
			}

			finished = false;
		}

	}

	/**
	 * Only actions 4 to 10 start the thread, and run skips this method for 9. So exactly one
	 * branch below sets layoutCode.
	 */
	private void sendLayout() {
		int layoutCode = -1;
		int target = -8;
		PacketSender.getInstance().sendByteFlushTick(target);
		if (action == 7) {
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 1, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 2, 0);
			layoutCode = 400;
		}

		if (action == 5) {
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 1, 4);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 2, 0);
			layoutCode = 452;
		}

		if (action == 8) {
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, 1);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 3, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 4, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 5, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 6, 0);
			layoutCode = 268;
		}

		if (action == 4) {
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, 1);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 3, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 4, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 5, 1);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 6, 0);
			layoutCode = 292;
		}

		if (action == 6) {
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, 1);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 3, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 4, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 5, 5);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 6, 0);
			layoutCode = 364;
		}

		if (action == 10) {
			PacketSender.getInstance().sendShortByteByte(target, (byte) 0, 1);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 3, 1);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 4, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 5, 0);
			PacketSender.getInstance().sendShortByteByte(target, (byte) 6, 0);
			layoutCode = 268;
		}

		PacketSender.getInstance().sendShortByteByte(target, (byte) 11, 2);
		// lastMessage is cleared before the matrix is sent. The loop below can then wait, up to
		// 580 × 35 ms, for a new reply.
		SunHud.lastMessage = null;
		// one marked slot per row, taken from the two slot settings
		byte[][] slotMatrix = new byte[2][6];
		// Example: slotOne 5 marks row 0, column 0, and slotTwo 0 marks row 1, column 5.
		slotMatrix[0][5 - slotOne] = 1;
		slotMatrix[1][5 - slotTwo] = 1;
		PacketSender.getInstance().sendMatrix((short) 2, (short) layoutCode, slotMatrix);

		for (int i = 0; i < 580 && SunHud.overlayActive && SunHud.lastMessage == null; i++) {
			ActionThread3.pause(35L);
			if (MainCanvas.currentScreen == ItemListScreen2.getInstance()) {
				MainCanvas.showMessage(Strings.get(""));
			}
		}

	}

	/**
	 * Runs only from the five listed levels. Each of the first three steps sends one request and
	 * waits up to 41 × 500 ms ≈ 20.5 s for the level to change, with 200 ms pauses between steps.
	 */
	private void runLoginSequence() {
		if (LevelMap.currentLevel != 201 && LevelMap.currentLevel != 70 && LevelMap.currentLevel != 0 && LevelMap.currentLevel != 1701 && LevelMap.currentLevel != 200) {
			return;
		}
		short startLevel = LevelMap.currentLevel;
		PacketSender.getInstance().sendByteShort((byte) 0, 3);

		int attempt;
		for (attempt = 0; attempt < 41; attempt++) {
			if (LevelMap.currentLevel != startLevel) {
				break;
			}
			NetUtil.sleepQuietly(500);
		}
		NetUtil.sleepQuietly(200);
		startLevel = LevelMap.currentLevel;
		PacketSender.getInstance().sendByteShort((byte) 0, 6);

		for (attempt = 0; attempt < 41; attempt++) {
			if (LevelMap.currentLevel != startLevel) {
				break;
			}
			NetUtil.sleepQuietly(500);
		}

		NetUtil.sleepQuietly(200);
		startLevel = LevelMap.currentLevel;
		PacketSender.getInstance().sendByteShort((byte) 1, 9);

		for (attempt = 0; attempt < 41; attempt++) {
			if (LevelMap.currentLevel != startLevel) {
				break;
			}
			NetUtil.sleepQuietly(500);
		}

		NetUtil.sleepQuietly(200);

		// On level 9, startLevel is refreshed so the wait below watches for leaving 9. Otherwise
		// it still holds the level from before the third request, and the wait ends at once if
		// that request already changed it.
		if (LevelMap.currentLevel == 9) {
			startLevel = LevelMap.currentLevel;
			PathWalker2.launchPath(35, 3);
			NetUtil.sleepQuietly(2000);
			PacketSender.getInstance().sendThreeShortsReset(201, 39, 90);
		}

		NetUtil.sleepQuietly(135);

		for (attempt = 0; attempt < 41; attempt++) {
			if (LevelMap.currentLevel != startLevel) {
				break;
			}
			NetUtil.sleepQuietly(500);
		}

		NetUtil.sleepQuietly(335);

		this.waitForTransition();

		PathWalker2.launchPath(30, 11);

		// Waits a fixed 2 s in 100 ms steps.
		long deadline = System.currentTimeMillis() + 2000;

		for (; System.currentTimeMillis() < deadline; NetUtil.sleepQuietly(100)) {
		}

	}

	/**
	 * Sends the first request and waits up to 580 × 35 ms for level 260. It then sends the second
	 * request and waits the same maximum for the level to leave 260.
	 */
	public void waitForTransition() {
		PacketSender.getInstance().sendThreeShortsReset(260, 8, 7);
		int i;
		for (i = 0; i < 580 && LevelMap.currentLevel != 260; ++i) {
			NetUtil.sleepQuietly(35);
		}
		NetUtil.sleepQuietly(200);

		PacketSender.getInstance().sendThreeShortsReset(201, 25, 28);

		for (i = 0; i < 580 && LevelMap.currentLevel == 260; ++i) {
			NetUtil.sleepQuietly(35);
		}
		NetUtil.sleepQuietly(200);
	}

	public void openSubMenu() {
		// The callback with action 1998 parses the typed delay. Setting MainCanvas.overlay sends
		// input to the hud.
		MainCanvas.hud.show(Labels.get(""), new MenuItem3(1998), 1, 4, true);
		MainCanvas.overlay = MainCanvas.hud;
	}

	/**
	 * Both arrays are read at AutoPlayer3.slotIndex before the static instance and its slots are
	 * cleared. Reordering these lines would read through the cleared fields.
	 */
	private void applyProfile() {
		PacketSender.getInstance().sendIntInt(ItemSelectScreen.getInstance().items[AutoPlayer3.slotIndex].id, 1);
		MainCanvas.gameScreen.player.shadowImage = ItemSelectScreen.getInstance().itemSlots[AutoPlayer3.slotIndex].shadowImage;
		MainCanvas.gameScreen.player.posX = ItemSelectScreen.getInstance().itemSlots[AutoPlayer3.slotIndex].posX;
		MainCanvas.gameScreen.player.posY = ItemSelectScreen.getInstance().itemSlots[AutoPlayer3.slotIndex].posY;
		RadarScreen.getInstance().onEnter();
		ItemSelectScreen.getInstance().itemSlots = null;
		ItemSelectScreen.instance = null;
	}

	/**
	 * Polls every 850 ms until the item list screen is current, then walks through selection. A
	 * failed wait at either screen resets and starts over. Success, or any exception, sets
	 * finished and leaves, which ends checkState's wait.
	 */
	private void waitForLoad() {
		while (MenuItem3.autoTravel && SunHud.overlayActive) {
			try {
				NetUtil.sleepQuietly(850);
				if (MainCanvas.currentScreen != ItemListScreen2.getInstance()) {
					continue;
				}

				ItemListScreen2.currentIndex = AutoPlayer3.loopCount;
				MainCanvas.mainMenu.onEnter();

				int i;
				for (i = 0; i < 41; ++i) {
					if (MainCanvas.currentScreen == ItemSelectScreen.getInstance() || SunHud.lastMessage.contains(Messages.get(""))) {
						break;
					}

					NetUtil.sleepQuietly(500);
				}

				NetUtil.sleepQuietly(500);
				if (MainCanvas.currentScreen != ItemSelectScreen.getInstance()) {
					this.resetState();
					continue;
				}

				// Counts down one second per step. Example: repeatCount 30 gives about 30 s before
				// the profile is applied.
				for (i = (int) repeatCount; i > 0; --i) {
					MainCanvas.showText(Messages.get("") + i, true);
					NetUtil.sleepQuietly(1000);
				}

				this.applyProfile();

				for (i = 0; i < 41; ++i) {
					if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
						break;
					}

					NetUtil.sleepQuietly(500);
				}

				NetUtil.sleepQuietly(500);
				if (MainCanvas.currentScreen != MainCanvas.gameScreen) {
					this.resetState();
					continue;
				}

				NetUtil.sleepQuietly(850);
				MenuItem3.finished = true;
				break;
			} catch (Exception e) {
				e.printStackTrace();
				MenuItem3.finished = true;
				break;
			}
		}

	}

	/**
	 * Clears the prompt, resets the canvas, disconnects, loads level 0 and enters the item list
	 * screen. That is the screen waitForLoad polls for.
	 */
	private void resetState() {
		MainCanvas.clearPrompt();
		MainCanvas.instance.reset();
		NetworkClient.getInstance().disconnect();
		LevelMap.loadLevel(0, null);
		ItemListScreen2.getInstance().onEnter();
	}

	public final void openInputDialog() {
		// The callback with action 1994 validates the typed repeat count.
		MainCanvas.hud.show(Messages.get(""), new MenuItem3(1994), 1, 4, true);
		MainCanvas.overlay = MainCanvas.hud;
	}
}
