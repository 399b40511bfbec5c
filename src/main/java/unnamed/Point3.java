package unnamed;

public final class Point3
{
  public short column;
  public short row;
  
  public Point3(short column, short row) 
  {
    this.column = column;
    this.row = row;
  }
}
