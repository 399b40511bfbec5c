/*
 * Callback that starts its own thread: unless timer 20 is already positive it opens a chat session
 * and waits, then always finishes the session and resumes the canvas.
 */
package unnamed;

final class DelayedTask extends Thread implements Callback {

     private GameScreen2 screen;

     DelayedTask(GameScreen2 screen) {
          this.screen = screen;
     }

     @Override
     public final void run2() {
          this.start();
     }

     @Override
     public final void run() {
          if (this.screen.player.timers[20] <= 0) {
               this.screen.chatClient.startSession();
               // Waits at most 21 one-second sleeps, leaving early once timer 20 turns positive.
               for (int i = 0; i < 21 && this.screen.player.timers[20] <= 0; i++) {
                    NetUtil.sleepQuietly(1000L);
               }
          }

          this.screen.chatClient.finishSession();
          MainCanvas.resume();
     }
}
