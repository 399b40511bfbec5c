package unnamed;

import javax.microedition.io.Connection;

final class DelayedCloser implements Runnable {
   private ConnectTask owner;

   DelayedCloser(ConnectTask connectTask) {
      this.owner = connectTask;
   }

   public final void run() {
      try {
         Thread.sleep(20000L);
      } catch (InterruptedException e) {
      }

      if(this.owner.owner.connecting) {
         try {
            ((Connection) NetworkClient.getSocket(this.owner.owner)).close();
         } catch (Exception e) {
         }

         NetworkClient.closing = true;
         this.owner.owner.connecting = false;
         this.owner.owner.connected = false;
         PacketDispatcher dispatcher = this.owner.owner.listener;
         MainCanvas.gameScreen.onDisconnect();
      }
   }
}
