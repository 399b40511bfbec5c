package unnamed;

import java.util.Vector;

public class PageLoader extends Thread implements Callback {

    /**
     * Keeps the background loop in {@link #run()} going while set.
     */
    public static boolean loading = false;

    /**
     * Target name the player is hunting for.
     */
    public static String searchKey = "";
    public static int selected = -1;

    /**
     * Action mode code.
     */
    int mode;

    /**
     * Creates a new page loader with the action code supplied.
     *
     * @param mode action mode
     */
    PageLoader(int mode) {
        this.mode = mode;
    }

    public void buildMenu() {
        // Show options.
        Vector v = new Vector();

        if (MainCanvas.gameScreen.target != null) {
            UiComponent t = MainCanvas.gameScreen.target;
            v.addElement(new MenuItem2(Labels.label("") + t.toString2(), new PageLoader(3)));
        }

        v.addElement(new MenuItem2(Labels.label(""), new PageLoader(1)));

        MainCanvas.messageBox.show(v, 3);
    }

    public void showSearchBox() {
        MainCanvas.hud.show(Strings.text(""), new PageLoader(2),
                0, 14, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    /**
     * Callback entry point; dispatches on the mode code.
     */
    @Override
    public final void run2() {
        switch (mode) {
            case 0:

                buildMenu();
                break;

            case 1:

                // Show search box.
                showSearchBox();
                break;

            case 2:

                try {
                    String text = MainCanvas.hud.box.getText();

                    if (text.length() < 4) {
                        MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
                        return;
                    }

                    searchKey = text.toLowerCase();

                    MainCanvas.overlay = null;
                    MainCanvas.currentScreen = MainCanvas.gameScreen;

                    GameScreen2.showLabel(MainCanvas.gameScreen.player, Strings.text("") + searchKey + Strings.text(""), 70);

                    if (!loading) {
                        loading = true;
                        PageLoader.this.start();
                    }
                } catch (Exception e) {
                    MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
                }
                break;
            case 3:
                searchKey = MainCanvas.gameScreen.target.toString2().toLowerCase();

                MainCanvas.overlay = null;
                MainCanvas.currentScreen = MainCanvas.gameScreen;

                GameScreen2.showLabel(MainCanvas.gameScreen.player, Strings.text("") + searchKey + Strings.text(""), 70);
                if (!loading) {
                    loading = true;
                    PageLoader.this.start();
                }
                break;
        }
    }

    /**
     * Background loop that runs while {@link #loading} is set.
     */
    @Override
    public final void run() {

        GameScreen2.showLabel(MainCanvas.gameScreen.player, "" + Labels.label("") + searchKey + Labels.label(""), 70);

        while (loading) {
            try {
                Thread.sleep(50);

                if (MainCanvas.gameScreen != null) {
                    if (MainCanvas.gameScreen == MainCanvas.currentScreen) {
                        Thread.sleep(50);

                        if (MainCanvas.gameScreen.target == null) {
                            MainCanvas.gameScreen.cycleTarget(true);
                            continue;
                        }

                        if (MainCanvas.gameScreen.target.toString2() == null) {
                            MainCanvas.gameScreen.cycleTarget(true);
                            continue;
                        }

                        if (MainCanvas.gameScreen.target.toString2().toLowerCase().equals(searchKey)) {
                            if (MainCanvas.gameScreen.player == null) {
                            } else {
                                if (MainCanvas.gameScreen.player.statCounts == null) {
                                }

                                if (MainCanvas.gameScreen.player.paused) {
                                } else {
                                    PacketSender.getInstance().sendByteFlush3(84);
                                    SunHud.startBoostTimer(84);

                                    if (MainCanvas.gameScreen.player.statCounts == null || MainCanvas.gameScreen.player.statCounts[84] < 1) {
                                        GameScreen2.showLabel(MainCanvas.gameScreen.player, Labels.label(""), 70);
                                    }
                                }

                                int energyPercent = (MainCanvas.gameScreen.player.energy * 100) / MainCanvas.gameScreen.player.maxEnergy;

                                int healthPercent = (MainCanvas.gameScreen.player.health * 100) / MainCanvas.gameScreen.player.maxHealth;

                                if (energyPercent < 97 && MainCanvas.gameScreen.player.energy < MainCanvas.gameScreen.player.maxEnergy) {
                                    PacketSender.getInstance().sendByteFlush3(94);

                                    if (MainCanvas.gameScreen.player.statCounts == null || MainCanvas.gameScreen.player.statCounts[94] < 1) {
                                        GameScreen2.showLabel(MainCanvas.gameScreen.player, Labels.label(""), 70);
                                    }
                                }

                                if (healthPercent < 97 && MainCanvas.gameScreen.player.health < MainCanvas.gameScreen.player.maxHealth) {
                                    PacketSender.getInstance().sendByteFlush3(96);

                                    if (MainCanvas.gameScreen.player.statCounts == null || MainCanvas.gameScreen.player.statCounts[96] < 1) {
                                        GameScreen2.showLabel(MainCanvas.gameScreen.player, Labels.label(""), 70);
                                    }
                                }

                                byte type = ((UiComponent) MainCanvas.gameScreen.target).kind;
                                byte[] actions = {0, 1, 2, 3, 6, 7, 8};

                                if (MainCanvas.gameScreen.player.formation == 2) {
                                    actions = new byte[]{0, 1, 2, 3, 8, 9, 10};
                                }

                                switch (type) {
                                    case 0:

                                        for (int j = 0; j < actions.length; j++) {
                                            PacketSender.getInstance().sendShortByte3(MainCanvas.gameScreen.target.id, actions[j]);
                                            Thread.sleep(15);
                                        }

                                        MainCanvas.gameScreen.player.clearPending();
                                        break;
                                    case 1:
                                        Vector matching = MainCanvas.gameScreen.findTargets(MainCanvas.gameScreen.target, 0);

                                        if (matching == null) {
                                            System.out.println(Labels.label("") + MainCanvas.gameScreen.target.id);
                                        } else {
                                            for (int j = 0; j < actions.length; j++) {
                                                PacketSender.getInstance().sendItemCounts(actions[j], matching);
                                                Thread.sleep(15);
                                            }

                                            MainCanvas.gameScreen.player.clearPending();
                                        }
                                        break;
                                }
                            }
                        } else {
                            MainCanvas.gameScreen.cycleTarget(true);
                            continue;
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println(Labels.label("") + e);
                e.printStackTrace();
            }
        }

        GameScreen2.showLabel(MainCanvas.gameScreen.player, Labels.label(""), 70);
    }
}
