/*
 * Plain holder pairing an integer id with a name string.
 */
package unnamed;

public final class TextEntry {
    public int id;
    public String name;
}
