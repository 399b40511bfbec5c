package unnamed;

final class NoOpAction
  implements Action
{
	
	NoOpAction( InventoryScreen inventoryScreen ) {}
	
	public final void run2() {}
	
}
