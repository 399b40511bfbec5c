package unnamed;

final class DebugTrace {

    int depth, offset, extra;
    public boolean enabled = false;
    public String label = "";
    public int textY;          // y of the banner text (the last constructor argument)
    public boolean dead;       // set once the banner has scrolled away

    public DebugTrace(GameScreen2 parent, String name, int attack, int size) {
        this.label = name;
        this.depth = attack;
        this.offset = 0;
        this.textY = size;
        System.out.println(this.label + StringTable.lookup("") + this.depth + StringTable.lookup("") + this.offset);
    }
}
