/*
 * Callback that clears the main canvas overlay by setting it to null.
 */
package unnamed;

final class ClearSlotAction
    implements Callback
{

    ClearSlotAction(ConfirmPurchase pm)
    {
    }

    public final void run2()
    {
        MainCanvas.overlay = null;
    }
}
