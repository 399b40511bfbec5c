/*
 * Plain record of a code, label and count; the constructor's last argument is not stored.
 */
package unnamed;

public final class MenuItem
{
    public int code;
    public String label;
    public int count;
    
    public MenuItem(final int n, final String s, final int count, final int n2) {
        this.code = -1;
        this.label = "";
        this.code = n;
        this.label = s;
        this.count = count;
    }
}
