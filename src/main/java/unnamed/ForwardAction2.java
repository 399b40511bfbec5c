package unnamed;

final class ForwardAction2 implements Callback {
   private BoardView view;
   
   ForwardAction2(BoardView view) {
      this.view = view;
   }
   
   public final void run2() {
      this.view.advance();
   }
}
