package unnamed;

final class UpdateAction  implements Callback
{
   private GridMenuScreen	owner;

   UpdateAction(GridMenuScreen screen)
   {
     owner = screen;
   }

   public final void run2()
   { GridMenuScreen.refresh(owner); }
}
