/*
 * Sends the same byte a user-entered number of times on its own thread. run2 parses the HUD text
 * box: a positive count clears the overlay and starts the thread, and unparsable text shows a
 * message. run sends, pauses 35 ms and updates the HUD line per send, then runs an ItemListener,
 * resets baseValue, clears the overlay and switches to menu 0.
 */
package unnamed;

final class RepeatSender extends Thread implements Callback {
  private final DisplayConfig displayConfig;
  private int count;
  public static int baseValue = 0;

  RepeatSender(MenuSelectionThread owner, DisplayConfig displayConfig) {
    this.displayConfig = displayConfig;
  }

  @Override
  public final void run2() {
    try {
      int parsedCount = Integer.parseInt(MainCanvas.hud.box.getText());
      if (parsedCount > 0) {
        this.count = parsedCount;
        MainCanvas.overlay = null;
        this.start();
      }

    } catch (Exception e) {
      MainCanvas.showMessageUnlessSuppressed(Delimiters.text(""));
    }
  }

  @Override
  public final void run() {
    int sent = 0;
    SunHud.overlayActive = true;

    // a failed send is retried without advancing the counter
    while (sent < this.count) {
      try {
        PacketSender.getInstance().sendByteFlush(this.displayConfig.endY);
        System.out.println(this.displayConfig.endY);
        NetUtil.sleepQuietly(35L);
        SunHud.overlayLine3 = baseValue + Delimiters.text("") + this.count;
        ++sent;
      } catch (Exception e) {
        SunHud.clearOverlay();
      }
    }

    new ItemListener(MenuScreen7.instance).run2();
    baseValue = 0;
    SunHud.clearOverlay();
    MenuScreen.switchTo(0);
  }
}
