/*
 * A callback that only shows a message; the constructor keeps nothing from its owner argument.
 */
package unnamed;

final class FallbackTask implements Callback {
   FallbackTask(ConfirmAction owner) {
   }

   public final void run2() {
      MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
   }
}
