package unnamed;

final class DebugTrace {

    int depth, offset, extra;
    public boolean enabled = false;
    public String label = "";

    public DebugTrace(GameScreen2 parent, String name, int attack, int size) {
        this.label = name;
        this.depth = attack;
        this.offset = 0;
        System.out.println(this.label + StringTable.lookup("") + this.depth + StringTable.lookup("") + this.offset);
    }
}
