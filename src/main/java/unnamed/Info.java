/*
 * Mutable holder for a position, a count, flag bits, a caption and a hint.
 */
package unnamed;

public final class Info {
    public int posX;
    public int posY;
    public int count;
    public byte flags = 0;
    public String caption = "";
    public String hint = "";

    public Info(MenuScreen6 _menu) {
    }
}
