package unnamed;

/**
 * A shared holder for a single selected index, -1 while nothing is selected.
 */
public final class SelectionHolder {

    public static SelectionHolder instance = new SelectionHolder();

    public int selectedIndex = -1;
}
