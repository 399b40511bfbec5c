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
    MainCanvas.messageBox.showItems(this.entries, 0);
  }
}
