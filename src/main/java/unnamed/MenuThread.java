/*
 * Runs a menu or screen action chosen by an integer id. run2 opens one of three screens, toggles
 * display of the game screen's target, restarts the slot timers, or shows a four-item menu; ids 0
 * to 3 instead start the object as a thread. That thread's run waits on player state, then sends
 * its id with the player's progress. menuVisible and currentOption are static, so every instance
 * shares them.
 */
package unnamed;

import java.util.Vector;

public class MenuThread extends Thread implements Callback {
	int actionId;
	public static boolean menuVisible = false;
	public static UiComponent currentOption = null;

	MenuThread(int id) {
		actionId = id;
	}

	public void showMenuItems() {
		Vector menuItems = new Vector();
		// Each item carries a fresh MenuThread with id 3, 0, 1 or 2, so a chosen item reaches the
		// start branch of run2 on its own instance.
		MenuItem2 item = new MenuItem2(Labels.get(""), new MenuThread(3));
		menuItems.addElement(item);
		item = new MenuItem2(Labels.get(""), new MenuThread(0));
		menuItems.addElement(item);
		item = new MenuItem2(Labels.get(""), new MenuThread(1));
		menuItems.addElement(item);
		item = new MenuItem2(Labels.get(""), new MenuThread(2));
		menuItems.addElement(item);
		MainCanvas.messageBox.show(menuItems, 3);
	}

	public void launchStartScreen() {
		StartScreen screen = new StartScreen();
		screen.show();
	}

	public void launchOptionsScreen() {
		OptionsScreen screen = new OptionsScreen();
		screen.show();
	}

	public void launchHelpScreen() {
		SettingsForm screen = new SettingsForm();
		screen.show();
	}

	@Override
	public final void run2() {
		switch (actionId) {
			case 0:
			case 1:
			case 2:
			case 3:
				// A Thread can be started only once, so each instance with these ids handles one
				// selection.
				start();
				break;
			case 2142:
				launchStartScreen();
				break;
			case 2143:
				launchHelpScreen();
				break;
			case 2144:
				launchOptionsScreen();
				break;
			case 2145:
				menuVisible = !menuVisible;
				if (menuVisible) {
					MainCanvas.currentScreen = MainCanvas.gameScreen;
					currentOption = MainCanvas.gameScreen.target;
					GameScreen2.showLabel(MainCanvas.gameScreen.player,
							Labels.get("") + currentOption.toString2(), 70);
				} else {
					currentOption = null;
				}
				break;
			case 2146:
				initializeGrid();
				break;
			case 2147:
				showMenuItems();
		}

	}

	public void initializeGrid() {
		MainCanvas.currentScreen = MainCanvas.gameScreen;

		int i;
		for (i = 0; i < 4; ++i) {
			GameScreen.slots[0][i].startTimer(i, false);
		}

		GameScreen.slots[0][4].startTimer(4, true);

		// Row 1 counts down from the last index of the names for the player's kind: with 10 names,
		// slots 0 to 2 get 9, 8 and 7, and slot 3 gets 6.
		for (i = 0; i < 3; ++i) {
			GameScreen.slots[1][i]
					.startTimer(LookupTables.names[MainCanvas.gameScreen.player.kind].length - i - 1, false);
		}

		GameScreen.slots[1][3].startTimer(LookupTables.names[MainCanvas.gameScreen.player.kind].length - 3 - 1, true);
		GameScreen.slots[1][4].showLevel(84);
		RecordStoreUtil.saveConfig();
	}

	@Override
	public final void run() {
		int i;
		if (MainCanvas.gameScreen.player.statCounts[25] < 1) {
			PacketSender.getInstance().sendByteFlush(6);

			// Waits at most 15 × 100 ms = 1.5 s for statCounts[25] to reach 1, leaving early once
			// it does and carrying on regardless after the timeout.
			for (i = 0; i < 15; ++i) {
				if (MainCanvas.gameScreen.player.statCounts[25] >= 1) {
					break;
				}

				NetUtil.sleepQuietly(100L);
			}
		}

		MainCanvas.gameScreen.applySkill(25);

		for (i = 0; i < 15; ++i) {
			if (MainCanvas.gameScreen.player.progress >= 6) {
				break;
			}

			NetUtil.sleepQuietly(100L);
		}

		// Sent even if progress never reached 6 within the second 1.5 s wait.
		PacketSender.getInstance().sendByteShortFlush(actionId, MainCanvas.gameScreen.player.progress);
		MainCanvas.currentScreen = MainCanvas.gameScreen;
	}
}
