/*
 * Sends a type 6 packet with the index selected four owners up, 1 and amount, then refreshes the
 * screen. A negative index sends nothing.
 */
package unnamed;

final class PurchaseAction3 implements Callback {

  private NumberEntryAction owner;
  private final int amount;

  PurchaseAction3(NumberEntryAction numberEntryAction, int i) {
    owner = numberEntryAction;
    amount = i;
  }

  public final void run2() {

  if (owner.owner.owner.owner.selectedIndex < 0) {
    return;
  } else {
    PacketSender.getInstance().sendType6(owner.owner.owner.owner.selectedIndex, 1, amount);
    MainCanvas.refreshScreen();
    return;
    }
  }
}
