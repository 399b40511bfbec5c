package unnamed;

// Holds two flags and an index that starts at -1.
public final class SessionState
{
    public boolean connected;

    public int selectedIndex = -1;

    public boolean dirty = false;
}
