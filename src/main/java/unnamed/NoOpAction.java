/*
 * Callback that does nothing; the Board argument is ignored.
 */
package unnamed;

final class NoOpAction
  implements Callback
{
	
	NoOpAction( Board inventoryScreen ) {}
	
	public final void run2() {}
	
}
