/*
 * Callback that, when run, toggles an option on the Config3 screen it was built with.
 */
package unnamed;

final class ApplyAction3 implements Callback {
  
  private Config3 settingsScreen;

  ApplyAction3(Config3 settingsScreen2) {
    settingsScreen = settingsScreen2;
  }

  public final void run2() {
    Config3.toggleOption(settingsScreen);
  }
}
