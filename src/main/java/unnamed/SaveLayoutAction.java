/*
 * Submits the card layout and item counts, then clears both. It refuses with a message when
 * freeSlots(true) is below 5 or freeSlots(false) is negative. Otherwise it collects the non-null
 * buttons, sends them with a six-byte quantity table and shows a notice. It then empties the slots
 * and the items list, and runs the right button's action of the screen viewed as a MenuOverlay.
 */
package unnamed;

import java.util.Vector;

final class SaveLayoutAction implements Callback {
    private MenuScreen7 screen;

    SaveLayoutAction(MenuScreen7 gridScreen) {
        this.screen = gridScreen;
    }

    public final void run2() {
        if (screen.freeSlots(true) < 5) {
           MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
           return;
        }

        if (screen.freeSlots(false) < 0) {
           MainCanvas.showMessageUnlessSuppressed(Strings.get("") + 0 + Strings.get(""));
           return;
        } else {
           Vector cards = new Vector();
           // slot 2 is sent first
           if (MenuScreen7.getButtons(screen)[2] != null) {
              cards.addElement(MenuScreen7.getButtons(screen)[2]);
           }

           DisplayConfig config;
           for(int i = 0; i < MenuScreen7.getButtons(screen).length; ++i) {
              if (i != 2 && MenuScreen7.getButtons(screen)[i] != null) {
                 cards.addElement(MenuScreen7.getButtons(screen)[i]);
              }
           }

           // One byte per item kind; kinds with no listed entry stay 0.
           byte[] items = new byte[6];

           int size = screen.items.size();

           for(int i = 0; i < size; ++i) {
              ItemRecord record;
              // The last character of the effect type's title text is parsed as a number and used
              // one-based, so a title ending in 3 fills items[2].
              String s = (config = GameAssets.findEffectType((record = (ItemRecord)screen.items.elementAt(i)).typeId))
                 .titleText.substring(config.titleText.length() - 1);
              items[Integer.parseInt(s) - 1] = (byte)record.quantity;
           }

           PacketSender.getInstance().sendVectorBytes(cards, items);
           MainCanvas.showText(Strings.get(""), false);

           for(int i = 0; i < MenuScreen7.getButtons(screen).length; ++i) {
              MenuScreen7.getButtons(screen)[i] = null;
           }

           if (screen.items != null) {
              screen.items.removeAllElements();
           }

           ((MenuOverlay)screen).rightButton.action.run2();
        }
    }
}
