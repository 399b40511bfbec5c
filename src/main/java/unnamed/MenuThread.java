package unnamed;

import java.util.Vector;

public class MenuThread extends Thread implements Action {
	int actionId;
	public static boolean menuVisible = false;
	public static UiComponent currentOption = null;

	MenuThread(int id) {
		actionId = id;
	}

	public void showMenuItems() {
		Vector menuItems = new Vector();
		MenuItem item = new MenuItem(Labels.get(""), new MenuThread(3));
		menuItems.addElement(item);
		item = new MenuItem(Labels.get(""), new MenuThread(0));
		menuItems.addElement(item);
		item = new MenuItem(Labels.get(""), new MenuThread(1));
		menuItems.addElement(item);
		item = new MenuItem(Labels.get(""), new MenuThread(2));
		menuItems.addElement(item);
		GameCanvas.messageBox.setItems(menuItems, 3);
	}

	public void launchStartScreen() {
		StartScreen screen = new StartScreen();
		screen.open();
	}

	public void launchOptionsScreen() {
		OptionsScreen screen = new OptionsScreen();
		screen.open();
	}

	public void launchHelpScreen() {
		SettingsForm screen = new SettingsForm();
		screen.open();
	}

	@Override
	public final void run2() {
		switch (actionId) {
			case 0:
			case 1:
			case 2:
			case 3:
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
					GameCanvas.currentScreen = GameCanvas.gameScreen;
					currentOption = GameCanvas.gameScreen.target;
					GameScreen2.showNotice(GameCanvas.gameScreen.player,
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
		GameCanvas.currentScreen = GameCanvas.gameScreen;

		int i;
		for (i = 0; i < 4; ++i) {
			Player.slots[0][i].setSlot(i, false);
		}

		Player.slots[0][4].setSlot(4, true);

		for (i = 0; i < 3; ++i) {
			Player.slots[1][i]
					.setSlot(LookupTables.names[GameCanvas.gameScreen.player.classId].length - i - 1, false);
		}

		Player.slots[1][3].setSlot(LookupTables.names[GameCanvas.gameScreen.player.classId].length - 3 - 1, true);
		Player.slots[1][4].setValue(84);
		RecordStoreUtil.saveConfig();
	}

	@Override
	public final void run() {
		int i;
		if (GameCanvas.gameScreen.player.stats[25] < 1) {
			PacketSender.getInstance().sendByteFlush(6);

			for (i = 0; i < 15; ++i) {
				if (GameCanvas.gameScreen.player.stats[25] >= 1) {
					break;
				}

				NetUtil.sleepQuietly(100L);
			}
		}

		GameCanvas.gameScreen.applyStat(25);

		for (i = 0; i < 15; ++i) {
			if (GameCanvas.gameScreen.player.progress >= 6) {
				break;
			}

			NetUtil.sleepQuietly(100L);
		}

		PacketSender.getInstance().sendByteShortFlush(actionId, GameCanvas.gameScreen.player.progress);
		GameCanvas.currentScreen = GameCanvas.gameScreen;
	}
}
