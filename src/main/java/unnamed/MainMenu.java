package unnamed;

import java.util.Vector;

public class MainMenu implements Callback {
   public static MainMenu instance;
   private int kind;
   public static int page = 0;
   private static String[] titles = new String[]{Strings.decode(""), Strings.decode("")};
   public static int count = 0;

   MainMenu(int kind) {
      this.kind = kind;
   }

   public static void start() {
      if (instance == null) {
         instance = new MainMenu(0);
      }

      instance.run2();
   }

   // the game screen's entry to the same menu
   public static void showMainMenu() {
      start();
   }

   @Override
   public final void run2() {
      switch (this.kind) {
         case 0:
            this.buildItems();
            break;
         case 1:
            if (++page >= titles.length) {
               page = 0;
            }

            this.buildItems();
      }
   }

   public static void nextPage() {
      MenuScreen.instance = null;
      if (++page > 2) {
         page = 0;
      }

      MenuScreen.getInstance().onEnter();
   }

   public static String currentTitle() {
      String[] labels = new String[]{Labels.decode(""), Labels.decode(""), Labels.decode("")};
      return labels[page];
   }

   public void buildItems() {
      Vector items = new Vector();
      if (page == 2) {
         if (LevelMap.currentLevel != 201) {
            items.addElement(new MenuItem2(Strings.decode(""), new ListBuilderAction(MainCanvas.gameScreen)));
         } else {
            items.addElement(new MenuItem2(Strings.decode(""), new OptionsMenu(parseNumber(Strings.decode("")))));
         }

         if (RemoteConfigLoader.slotEnabled[0]) {
            items.addElement(
               new MenuItem2(
                  Strings.decode("") + (MonitorThread.enabled ? Strings.decode("") : Strings.decode("")),
                  new MonitorThread(parseNumber(Strings.decode("")))
               )
            );
            items.addElement(new MenuItem2(Strings.decode(""), new MenuThread(parseNumber(Strings.decode("")))));
            items.addElement(new MenuItem2(Strings.decode(""), new MenuThread(parseNumber(Strings.decode("")))));
            items.addElement(new MenuItem2(Strings.decode(""), new MenuThread(parseNumber(Strings.decode("")))));
            items.addElement(
               new MenuItem2(
                  Strings.decode("") + (BoardTicker.running ? Strings.decode("") : Strings.decode("")),
                  new BoardTicker()
               )
            );
            items.addElement(
               new MenuItem2(
                  Strings.decode("") + (AutoUseThread.polling ? Strings.decode("") : Strings.decode("")),
                  new AutoUseThread()
               )
            );
            items.addElement(new MenuItem2(Strings.decode(""), new MenuThread(parseNumber(Strings.decode("")))));
            items.addElement(
               new MenuItem2(
                  Strings.decode("") + (OptionsMenu.running ? Strings.decode("") : Strings.decode("")),
                  new OptionsMenu(parseNumber(Strings.decode("")))
               )
            );
            items.addElement(
               new MenuItem2(
                  Strings.decode("") + (MenuThread.menuVisible ? Strings.decode("") : Strings.decode("")),
                  new MenuThread(parseNumber(Strings.decode("")))
               )
            );
            items.addElement(
               new MenuItem2(
                  Strings.decode("") + (ActionThread.toggled ? Strings.decode("") : Strings.decode("")),
                  new ActionThread(null, parseNumber(Strings.decode("")))
               )
            );
            items.addElement(new MenuItem2(Strings.decode(""), new PollThread()));
            items.addElement(new MenuItem2(Strings.decode(""), new MainLoopThread(MainCanvas.instance)));
         }
      }

      if (page == 1) {
         // a disabled page shows no menu at all
         if (!RemoteConfigLoader.slotEnabled[1]) {
            return;
         }

         items.addElement(new MenuItem2(Strings.decode(""), new ListBuilderAction(MainCanvas.gameScreen)));
         items.addElement(new MenuItem2(Strings.decode(""), new CommandNames(parseNumber(Strings.decode("")))));
         items.addElement(
            new MenuItem2(
               AutoPlayer3.getStatusLabel(), new AutoPlayer3(parseNumber(Strings.decode("")))
            )
         );
         items.addElement(new MenuItem2(Strings.decode(""), new AutoPlayer3(parseNumber(Strings.decode("")))));
      }

      if (page == 0) {
         items.addElement(new MenuItem2(Strings.decode(""), new ListBuilderAction(MainCanvas.gameScreen)));
         if (RemoteConfigLoader.slotEnabled[2]) {
            items.addElement(new MenuItem2(Strings.decode(""), new AutoWalker(parseNumber(Strings.decode("")))));
         }

         if (RemoteConfigLoader.slotEnabled[3]) {
            items.addElement(new MenuItem2(Strings.decode(""), new AutoPlayer(parseNumber(Strings.decode("")))));
         }

         if (RemoteConfigLoader.slotEnabled[4]) {
            items.addElement(new MenuItem2(Strings.decode(""), new GameTask(parseNumber(Strings.decode("")))));
         }

         if (RemoteConfigLoader.slotEnabled[5]) {
            items.addElement(new MenuItem2(Strings.decode(""), new MenuItem3(parseNumber(Strings.decode("")))));
         }

         if (RemoteConfigLoader.slotEnabled[6]) {
            items.addElement(new MenuItem2(Strings.decode(""), new MenuTask(MenuScreen7.instance, parseNumber(Strings.decode("")))));
         }

         if (RemoteConfigLoader.slotEnabled[7]) {
            items.addElement(new MenuItem2(Strings.decode(""), new LevelSelectThread(0)));
            items.addElement(new MenuItem2(Strings.decode(""), new ConnectionTask(33)));
         }

         if (RemoteConfigLoader.slotEnabled[22]) {
            items.addElement(new MenuItem2(Strings.decode(""), new AutoWalker2()));
         }

         if (RemoteConfigLoader.slotEnabled[23]) {
            items.addElement(new MenuItem2(Strings.decode(""), new ListLoaderThread(0)));
         }
      }

      items.addElement(new MenuItem2(Strings.decode(""), new CommandThread(parseNumber(Strings.decode("")))));
      MainCanvas.messageBox.show(items, 3);
   }

   public static void buildPanels() {
      Vector items = new Vector();
      if (LevelMap.currentLevel != 0 && LevelMap.currentLevel != 70 && LevelMap.currentLevel != 1701) {
         items.addElement(new MenuItem2(Labels.decode(""), new KeepAliveThread()));
      }

      items.addElement(new MenuItem2(Labels.decode(""), new ConnectAction(MainCanvas.gameScreen)));
      if (page == 2 && RemoteConfigLoader.slotEnabled[0]) {
         items.addElement(new MenuItem2(Labels.decode(""), new MenuThread(parseNumber(Labels.decode("")))));
         items.addElement(new MenuItem2(Labels.decode(""), new SlotListThread(null, parseNumber(Labels.decode("")))));
         items.addElement(new MenuItem2(Labels.decode(""), new SlotListThread(null, parseNumber(Labels.decode("")))));
         items.addElement(new MenuItem2(Labels.decode(""), new ActionThread(null, parseNumber(Labels.decode("")))));
      }

      if (LevelMap.hasOverlay) {
         items.addElement(new MenuItem2(Labels.decode(""), new SelectCommand(MainCanvas.gameScreen)));
         items.addElement(new MenuItem2(Labels.decode(""), new SelectPlayerAction(MainCanvas.gameScreen)));
         items.addElement(new MenuItem2(Labels.decode(""), new ResetSessionCallback(MainCanvas.gameScreen)));
         items.addElement(new MenuItem2(Labels.decode(""), new ShowChatAction(MainCanvas.gameScreen)));
         items.addElement(new MenuItem2(Labels.decode(""), new LoadMapAction(MainCanvas.gameScreen)));
      }

      if (LevelMap.currentLevel == 106) {
         items.addElement(new MenuItem2(Labels.decode(""), new UnlockAction(MainCanvas.gameScreen)));
      }

      items.addElement(new MenuItem2(Labels.decode(""), new CommandThread(parseNumber(Labels.decode("")))));
      MainCanvas.messageBox.show(items, 3);
   }

   public static int parseNumber(String text) {
      return Integer.parseInt(text);
   }
}
