package unnamed;

final class ApplyAction3 implements Callback {
  
  private SettingsScreen settingsScreen;

  ApplyAction3(SettingsScreen settingsScreen2) {
    settingsScreen = settingsScreen2;
  }

  public final void run2() {
    SettingsScreen.toggleOption(settingsScreen);
  }
}
