/*
 * Plain holder for a board actor, vectors of paths, enemies and bullets, and a cursor position,
 * all public and with no behaviour of its own.
 */
package unnamed;

import java.util.Vector;

public final class Battlefield
{

    public Actor   board;
    public Vector  paths   = new Vector();
    public Vector  enemies = new Vector();
    public Vector  bullets = new Vector();
    public int     cursorX;
    public int     cursorY;

    public Battlefield()
    {
    }
}
