/*
 * Callback that opens the HUD input with a SaveNameAction bound to the values array and index,
 * then makes the HUD the active overlay.
 */
package unnamed;

final class ShowValueDialogAction implements Callback
{
  final GameScreen2 owner;
  private final short[] values;
  private final int index;

  ShowValueDialogAction(GameScreen2 owner, short[] values, int index)
  {
    this.owner = owner;
    this.values = values;
    this.index = index;
  }

  public final void run2()
  {
    MainCanvas.hud.show(Strings.get(""), new SaveNameAction(this, this.values, this.index), 0, 25, true);

    MainCanvas.overlay = MainCanvas.hud;
  }
}
