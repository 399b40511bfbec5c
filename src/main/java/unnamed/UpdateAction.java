/*
 * Passes the screen given at construction to the static MenuScreen7.refresh.
 */
package unnamed;

final class UpdateAction  implements Callback
{
   private MenuScreen7	owner;

   UpdateAction(MenuScreen7 screen)
   {
     owner = screen;
   }

   public final void run2()
   { MenuScreen7.refresh(owner); }
}
