/*
 * Callback that shows the display title, prefixed through Item2.prefixEach, on the owner at
 * 80,120, then repaints.
 */
package unnamed;

final class ShowDialogAction2 implements Callback {
  private MenuScreen7 owner;

  ShowDialogAction2(MenuScreen7 owner) {
    this.owner = owner;
  }

  public final void run2() {
    MenuScreen7.showText(
      this.owner,
      Item2.prefixEach(MenuScreen7.display.title, Labels.getString("")),
      80,
      120
    );
    MainCanvas.instance.repaint();
  }
}
