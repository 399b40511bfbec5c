/*
 * Callback that reads a number from the HUD text box into the Board's quantity and closes the
 * menu.
 */
package unnamed;

final class ParseInputAction implements Callback
{
	private Board owner;

  ParseInputAction(Board b)
  {
    this.owner = b;
  }

  public final void run2()
  {
    try {
      String text = MainCanvas.hud.box.getText();

      Board.setQuantity(owner, Integer.parseInt(text));
      MainCanvas.closeMenu();

      // Non-negative values are kept; a negative value shows a message and the quantity is set to
      // 0.
      if (Board.getQuantity(owner) >= 0)
        return;
      MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
      Board.setQuantity(owner, 0);

      return;
    }
    catch (Exception exception)
    {
      // Non-numeric or empty text makes parseInt throw before the quantity is set; the menu still
      // closes and a message is shown.
      MainCanvas.closeMenu();
      MainCanvas.showMessageUnlessSuppressed(Labels.get(""));
    }
  }
}
