package unnamed;

public final class Point3
{
  public short column;
  public short row;
  public int hp;        // per slot: value shown in the item text (Item2.buildDescription)
  public int grade;     // 80 and up, 0, or -1 pick the text variant
  public short limit;   // most a slot may take (PlaceItemTask)
  
  public Point3(short column, short row) 
  {
    this.column = column;
    this.row = row;
  }
}
