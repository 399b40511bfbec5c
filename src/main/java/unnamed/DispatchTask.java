/*
 * Callback that clears the player's selection and resets the target's value to 0. It then either
 * refreshes the item list or shows a random text label for the target, with duration 500.
 */
package unnamed;

import java.util.Vector;

final class DispatchTask implements Callback {
   private GameScreen2 runner;

   DispatchTask(GameScreen2 runner) {
      this.runner = runner;
   }

   @Override
   public final void run2() {
      ((GameScreen)this.runner.player).selection = null;
      this.runner.target.value = 0;
      // A locked target stops after the reset. The six listed max values refresh items with an
      // empty Vector. Every other max value shows the label.
      if (this.runner.target.isLocked() || this.runner.target.getMaxValue() == 7 || this.runner.target.getMaxValue() == 10 || this.runner.target.getMaxValue() == 22 || this.runner.target.getMaxValue() == 31 || this.runner.target.getMaxValue() == 21 || this.runner.target.getMaxValue() == 25) {
         if (!this.runner.target.isLocked()) {
            GameScreen2.refreshItems(this.runner, this.runner.target.getMaxValue(), new Vector());
         }
      } else {
         GameScreen2.showLabel(this.runner.target, GameAssets.randomText(this.runner.target.getMaxValue()), 500);
      }
   }
}
