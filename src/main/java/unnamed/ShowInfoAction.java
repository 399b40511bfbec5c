/*
 * Shows a dialog built from the selected entry's label and text, with a SaveAction bound to this
 * callback as its follow-up.
 */
package unnamed;

import java.util.Vector;

final class ShowInfoAction implements Callback {
   final MenuScreen7 screen;
   private final Vector entries;

   ShowInfoAction(MenuScreen7 screen, Vector vector) {
      this.screen = screen;
      this.entries = vector;
   }

   public final void run2() {
      // The screen's selected index must be valid for the entries vector.
      TextInfo info = (TextInfo) this.entries.elementAt(this.screen.selected);
      MainCanvas.showDialog((new StringBuffer(Labels.label(""))).append(info.label).append(Labels.label("")).append(info.text).append(Labels.label("")).toString(), new SaveAction(this));
   }
}
