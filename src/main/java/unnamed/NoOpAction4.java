/*
 * A Callback whose run2 performs no action and which keeps no state.
 */
package unnamed;

final class NoOpAction4 implements Callback
{
  NoOpAction4(MenuScreen7 gridmenuscreen)
  {
  }

  public final void run2()
  {
  }
}
