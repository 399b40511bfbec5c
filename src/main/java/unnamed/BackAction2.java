/*
 * Callback that resets the controller owner's state and switches its content mode back to 0.
 */
package unnamed;

final class BackAction2 implements Callback {
  private ActionMenuBuilder controller;

  BackAction2(ActionMenuBuilder controller) {
    this.controller = controller;
  }

  public final void run2() {
    this.controller.owner.resetState();
    Board.setContentMode(this.controller.owner, (byte)0);
  }
}
