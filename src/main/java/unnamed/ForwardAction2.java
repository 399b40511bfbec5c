package unnamed;

final class ForwardAction2 implements Action {
   private BoardView view;
   
   ForwardAction2(BoardView view) {
      this.view = view;
   }
   
   public final void run2() {
      this.view.advance();
   }
}
