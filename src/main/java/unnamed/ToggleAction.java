/*
 * Refreshes the task's menu, first setting its mode to 5 when the canvas is paused.
 */
package unnamed;

final class ToggleAction implements Callback {
   private ShowMenuTask task;

   ToggleAction(ShowMenuTask task) {
      this.task = task;
   }

   public final void run2() {
      if (MainCanvas.paused) {
         this.task.menu.mode = 5;
      }

      this.task.menu.refresh();
   }
}
