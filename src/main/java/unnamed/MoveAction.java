/*
 * When run, passes the target record's typeId and the stored column and row to the board's
 * onCommandSelected.
 */
package unnamed;

final class MoveAction
  implements Callback
{
	private MenuScreen7 board;
	private final ItemRecord target;
	private final int col;
	private final int row;
	
	MoveAction( MenuScreen7 board, ItemRecord target, int col, int row )
	{
		 this.board = board;
		 this.target = target;
		 this.col = col;
		 this.row = row;
	}
	
	public final void run2()
	{
		 board.onCommandSelected( target.typeId, col, row );
	}
	
}
