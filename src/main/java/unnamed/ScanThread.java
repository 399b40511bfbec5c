package unnamed;

public class ScanThread extends Thread implements Action {
	private static String[] keywords = {
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get(""),
			Delimiters.get("")
    };
    public static boolean running = false;

    public static void chain(Action first, Action second){}

    public ScanThread() {
    }

    public final void run2() {
        running = true;
        GameCanvas.currentScreen = GameCanvas.gameScreen;
        start();
    }

    // Uses every record whose title matches a keyword, restarting the scan after each use,
    // until a full pass finds no match or the game screen is left.
    public void run() {
    	int index = 0;

    	while (running) {
    	    try {
    	        GameCanvas.showText(Strings.text(""), true);
    	        if (GameCanvas.currentScreen != GameCanvas.gameScreen) {
    	            running = false;
    	            break;
    	        }

    	        int itemCount = Player.records.size();
    	        EffectGroup record = (EffectGroup)Player.records.elementAt(index);
    	        EffectType item = Assets.findEffectType(record.typeId);

    	        if (containsAny(item.titleText, keywords)) {
    	            GameCanvas.showText(Strings.text("") + item.titleText, true);
    	            MenuView.getInstance().sendItemUse(record.typeId, 0, (byte)0);
    	            Thread.sleep(200L);
    	            index = 0;
    	            continue;
    	        }

    	        index++;
    	        if (index >= itemCount) {
    	            GameCanvas.overlay = null;
    	            running = false;
    	            break;
    	        }

    	    } catch (Exception e) {}
    	}
    }

    private boolean containsAny(String title, String[] keywords) {
      for (String keyword : keywords) {
        if (title.contains(keyword)) return true;
      }
      return false;
    }
}
