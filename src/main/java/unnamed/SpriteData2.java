/*
 * Plain holder for a sprite's type code, layer, origin and extent.
 */
package unnamed;

public final class SpriteData2
{
    public byte typeCode;
    public byte layer;
    public short originX;
    public short originY;
    public short extent;
}
