/*
 * Callback that shows the Vector given at construction in MainCanvas.messageBox with mode 0.
 */
package unnamed;

import java.util.Vector;

final class ShowEntriesAction implements Callback
{
  private final Vector entries;

  ShowEntriesAction(MenuScreen7 settingsmenuscreen, Vector entries)
  {
    this.entries = entries;
  }

  public final void run2()
  {
    MainCanvas.messageBox.show(this.entries, 0);
  }
}
