/*
 * Decodes one packed image record into an Image plus drawing offsets. The record holds a short
 * length, that many encoded image bytes, then a short length and a metadata block. Width and
 * height come from the decoded image itself. On any failure the image is set to null and the index
 * is printed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

// A loaded image with its sprite sheet metadata (dimensions and offsets)
public final class ImageSheet {

    public Image image;
    public short attributes;
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    long lastUsed;

    // Loads image data and sprite metadata from a byte array; the index is only used in the error message
    public final void load(byte[] imageData, int index) {
        try {
            DataInputStream imageStream;
            // The first short gives the size of the encoded image that follows.
            byte[] rawImage = new byte[(imageStream = new DataInputStream(new ByteArrayInputStream(imageData))).readShort()];
            imageStream.read(rawImage, 0, rawImage.length);
            image = Image.createImage(rawImage, 0, rawImage.length);
            byte[] metaBytes = new byte[imageStream.readShort()];
            imageStream.read(metaBytes, 0, metaBytes.length);
            DataInputStream metaStream = new DataInputStream(new ByteArrayInputStream(metaBytes));
            // The offsets are signed bytes, so they range from -128 to 127.
            offsetX = metaStream.readByte();
            offsetY = metaStream.readByte();
            // The four unsigned bytes that follow are read only to step past them.
            metaStream.readUnsignedByte();
            metaStream.readUnsignedByte();
            metaStream.readUnsignedByte();
            metaStream.readUnsignedByte();
            width = image.getWidth();
            height = image.getHeight();
            imageStream.close();
            metaStream.close();
            return;
        } catch (Exception x) {
            // The index is used only in this message.
            System.out.println(Strings.lookup("") + String.valueOf(index));
            image = null;
            x.printStackTrace();
        }
    }
}
