/*
 * Mutable holder for one MIDP Image reference, null until assigned.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageHolder {

    public Image image;
    
}
