package unnamed;

final class NoOpAction4 implements Callback
{
  NoOpAction4(GridMenuScreen gridmenuscreen)
  {
  }

  public final void run2()
  {
  }
}
