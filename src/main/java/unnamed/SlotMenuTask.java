/*
 * Manages ten named slots whose names sit in the static savedNames, loaded from the record store
 * when the class is first used. run2 dispatches on mode. Mode 0 starts the thread, which sends
 * each non-null name with the player id and byte 7. Modes 1 to 10 open a name input whose callback
 * has mode+10, and modes 11 to 20 store the text in slot mode-11 and show the menu again. Example:
 * slot 3's menu entry has mode 4, its input callback has mode 14, and the text is saved at index
 * 3.
 */
package unnamed;

import java.util.Vector;

public class SlotMenuTask extends Thread implements Callback {
  public static String[] savedNames;
  int mode;

  SlotMenuTask(int mode) {
    this.mode = mode;
  }

  /**
   * The first entry's mode is parsed from a text; each later entry has mode i+1, so it opens the
   * name input for slot i.
   */
  public void showSlotMenu() {
    Vector items = new Vector();
    items.addElement(
      new MenuItem2(
        Texts.getString(""),
        new SlotMenuTask(MainMenu.parseNumber(Texts.getString("")))
      )
    );

    for (int i = 0; i < savedNames.length; i++) {
      items.addElement(
        new MenuItem2(
          savedNames[i] == null ? Texts.getString("") : savedNames[i],
          new SlotMenuTask(i + 1)
        )
      );
    }

    MainCanvas.messageBox.show(items, 3);
  }

  public void showNameInput() {
    MainCanvas.hud.show(Texts.getString(""), new SlotMenuTask(this.mode + 10), 0, 30, true);
    MainCanvas.overlay = MainCanvas.hud;
  }

  @Override
  public final void run2() {
    switch (this.mode) {
      case 0:
        // start may be called once per Thread object, so each mode-0 instance can send only once.
        this.start();
        break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        this.showNameInput();
        break;
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
        try {
          String text = MainCanvas.hud.input.getText();

          // A null text leaves the overlay open and nothing is saved.
          if (text == null) {
            return;
          }

          int slot = this.mode - 11;
          savedNames[slot] = text;
          RecordStoreUtil.saveString(Labels.getString("") + slot, text);
          MainCanvas.overlay = null;
          this.showSlotMenu();
        } catch (Exception e) {
          MainCanvas.showMessageUnlessSuppressed(Labels.getString(""));
        }
        break;
      case 2000:
        this.showSlotMenu();
    }
  }

  @Override
  public final void run() {
    // Send failures are swallowed; the loop stops at the first one.
    try {
      for (int i = 0; i < savedNames.length; i++) {
        if (savedNames[i] != null) {
          PacketSender.getInstance().sendShortByteString(MainCanvas.gameScreen.player.id, (byte)7, savedNames[i]);
        }
      }
    } catch (Exception e) {
    }
  }

  static {
    savedNames = new String[10];

    for (int i = 0; i < savedNames.length; i++) {
      String record = RecordStoreUtil.readString(Strings.getString("") + i);

      if (record != null) {
        savedNames[i] = record;
      }
    }
  }
}
