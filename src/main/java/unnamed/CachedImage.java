/*
 * A plain holder that pairs an LCDUI image with a flag byte, a timestamp, a frame index and a
 * visibility flag.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class CachedImage
{
    public Image image;

    public byte flags = 0;

    public long timestamp;

    public int frameIndex;

    public boolean visible;
}
