/*
 * Ignores its owner; when run, it passes one fixed text to showMessageUnlessSuppressed.
 */
package unnamed;

final class MessageAction implements Callback {
   MessageAction(ConfirmAction owner) {
   }

   public final void run2() {
      MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
   }
}
