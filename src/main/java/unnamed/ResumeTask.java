package unnamed;

final class ResumeTask implements Callback {
   private MenuScreen6 owner;

   ResumeTask(MenuScreen6 owner) {
      this.owner = owner;
   }

   public final void run2() {
      this.owner.onAlt();
   }
}
