package unnamed;

/**
 * The ring drawn on the tile the player walks to: tileX/tileY are -1 while there is none,
 * radius is the ring's size and frames the ticks it has left to pulse.
 */
public final class TargetMarker {
    public int tileX = -1;
    public int tileY = -1;
    public int radius;
    public int frames;
}
