package unnamed;

final class MoveAction
  implements Action
{
	private BoardView board;
	private final EffectGroup target;
	private final int col;
	private final int row;
	
	MoveAction( BoardView board, EffectGroup target, int col, int row )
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
