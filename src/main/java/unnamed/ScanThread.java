/*
 * Background item scanner started as a Callback: run2 sets the shared running flag, switches to
 * the game screen and starts the thread. The thread walks GameScreen.itemRecords and looks up each
 * record's effect title. It sends an item-use packet for any title containing one of the keywords.
 * The static running flag is the only stop signal, and only the loop clears it.
 */
package unnamed;

public class ScanThread extends Thread implements Callback {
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

    public static void chain(Callback first, Callback second){}

    public ScanThread() {
    }

    public final void run2() {
        running = true;
        // This must come before start(), since the loop stops as soon as the current screen is not
        // the game screen.
        MainCanvas.currentScreen = MainCanvas.gameScreen;
        start();
    }

    // Uses every record whose title matches a keyword, restarting the scan after each use,
    // until a full pass finds no match or the game screen is left.
    public void run() {
    	int index = 0;

    	while (running) {
    	    try {
    	        MainCanvas.showText(Strings.text(""), true);
    	        if (MainCanvas.currentScreen != MainCanvas.gameScreen) {
    	            running = false;
    	            break;
    	        }

    	        // The size is read again on every pass; an empty list makes elementAt(0) throw,
    	        // which the catch below turns into a stop.
    	        int itemCount = GameScreen.itemRecords.size();
    	        ItemRecord record = (ItemRecord)GameScreen.itemRecords.elementAt(index);
    	        DisplayConfig item = GameAssets.findEffectType(record.typeId);

    	        if (containsAny(item.titleText, keywords)) {
    	            MainCanvas.showText(Strings.text("") + item.titleText, true);
    	            PacketSender.getInstance().sendItemUse(record.typeId, 0, (byte)0);
    	            // Waits 200 ms between uses before rescanning from index 0.
    	            Thread.sleep(200L);
    	            index = 0;
    	            continue;
    	        }

    	        index++;
    	        if (index >= itemCount) {
    	            MainCanvas.overlay = null;
    	            running = false;
    	            break;
    	        }

    	    } catch (Exception e) {
    	        // Any exception, including an interrupted sleep or a failed effect lookup, ends
    	        // the scan and clears the overlay.
    	        MainCanvas.overlay = null;
    	        running = false;
    	    }
    	}
    }

    /**
     * Returns true on the first keyword found as a substring of title; an empty keywords array
     * gives false.
     */
    private boolean containsAny(String title, String[] keywords) {
      for (String keyword : keywords) {
        if (title.contains(keyword)) return true;
      }
      return false;
    }
}
