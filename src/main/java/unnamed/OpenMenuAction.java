/*
 * Callback that sends the item's power and the stored coordinates through PacketSender, runs the
 * current menu overlay's left button action, and then shows a message.
 */
package unnamed;

final class OpenMenuAction implements Callback {

   private final Item2 item;

   private final int posX;

   private final int posY;
   
   OpenMenuAction(final RangeSubmitAction rangeSubmitAction, final Item2 item, final int n, final int n2)
   {
      super();
      this.item = item;
      this.posX = n;
      this.posY = n2;
   }
   
   public final void run2()
   {
      PacketSender.getInstance().sendIntsInt(0, this.item.power, this.posX, this.posY);
      ((MenuOverlay)Display2.getInstance()).leftButton.action.run2();
      MainCanvas.showMessageUnlessSuppressed(Strings.decode(""));
   }
}
