/*
 * Caches images by short id, asks the server for any id it does not hold yet, and draws an
 * animated 18-pixel indicator in its place until the image is there. Every draw method goes
 * through getSprite, which creates a placeholder, sends a request and re-sends after 30 seconds
 * while the image is still null. loadStores runs once per instance: it rebuilds images from a
 * stored parts record and reports two stored counts to the server. saveParts and saveBlob write
 * records in the layouts loadStores parses. All state except the loaded flag is static and shared.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ImageRegistry {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static ImageRegistry instance;
    public static SpriteSheet spriteSheet;
    /**
     * Images built by addImages, appended in record order; this class only appends to it.
     */
    public static Vector images = new Vector();
    /**
     * Keyed by the decimal string of a sprite id, for example "5512"; entries are added by
     * getSprite and never removed here.
     */
    public static Hashtable cache = new Hashtable();
    /**
     * Guards loadStores, so its reads and its two reports to the server happen once per instance.
     */
    private boolean loaded = false;
    /**
     * Shared frame of the loading indicator, so every placeholder on screen shows the same frame.
     */
    private static byte frameIndex = 0;
    /**
     * Vertical strip of 18 by 18 indicator frames, loaded once by the static block.
     */
    private static Image indicatorSheet;

    public static ImageRegistry getInstance() {
        if (instance == null) {
            instance = new ImageRegistry();
            return instance;
        }
        return instance;
    }

    /**
     * Reads two records, rebuilds the stored images and sends the counts as messages 2 and 3; both
     * counts fall back to 0 when a record is missing.
     */
    public final void loadStores() {
        if (!loaded) {
            try {
                // A failed delete, for example because the store does not exist, is ignored, so
                // loading goes on.
                RecordStore.deleteRecordStore(StoreNames.text(""));
            } catch (Exception ex) { }

            // Stays 0 when the record is absent, or when reading fails before the trailing byte.
            byte packageCount = 0;
            byte[] data = RecordStoreUtil.readRecord(StoreNames.text(""));
            if (data == null) {
                packageCount = 0;
            } else {
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bis);

                byte[] packageName = null;
                byte[][] parts = null;
                try {
                    // Record layout: a short-length name, a byte section count, then for each
                    // section a short-length header, a byte part count and that many short-length
                    // parts, and finally one trailing byte.
                    packageName = new byte[dis.readShort()];
                    dis.read(packageName);
                    byte partCount = dis.readByte();

                    for (int i = 0; i < partCount; i++) {
                        byte[] section = new byte[dis.readShort()];
                        dis.read(section);
                        byte size = dis.readByte();
                        // A fresh array for each section, so addImages gets only this section's
                        // parts, each built against this section's header.
                        parts = new byte[size][];

                        for (int j = 0; j < size; j++) {
                            parts[j] = new byte[dis.readShort()];
                            dis.read(parts[j]);
                        }
                        addImages(section, parts);
                    }
                    // The trailing byte, written last by saveParts as its flag, is the value
                    // reported to the server.
                    packageCount = dis.readByte();
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Sent even when nothing was read, in which case the value is 0.
            PacketSender.getInstance().sendByteIntNoFlush((byte) 2, (int) packageCount);

            byte resourceCount = 0;
            data = RecordStoreUtil.readRecord(StoreNames.text(""));
            if (data == null) {
                resourceCount = 0;
            } else {
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bis);

                Object obj = null;
                try {
                    // Second record layout: a byte count followed by a short-length blob, the same
                    // layout saveBlob writes; only the byte is reported.
                    resourceCount = dis.readByte();
                    obj = new byte[dis.readShort()];
                    dis.read((byte[])obj);
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            PacketSender.getInstance().sendByteIntNoFlush((byte) 3, (int) resourceCount);
            loaded = true;
        }
    }

    /**
     * Builds one image per block, every block paired with the same header, and appends them in
     * block order.
     */
    private static void addImages(byte[] header, byte[][] blocks) {
        for (int i = 0; i < blocks.length; i++) {
            images.addElement(GameAssets.createImageFromParts(blocks[i], header));
        }
    }

    /**
     * Writes the layout loadStores parses and adds the images at once, so they are usable without
     * a reload. right needs at least middle.length entries. Counts above 127 come back negative
     * from readByte, and the reading loops then do not run.
     */
    public static void saveParts(byte flag, byte[] left, byte[][] middle, byte[][][] right) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            int i = 0;
            dos.writeShort(left.length);
            dos.write(left);
            dos.writeByte(middle.length);
            for (i = 0; i < middle.length; i++) {
                dos.writeShort(middle[i].length);
                dos.write(middle[i]);
                dos.writeByte(right[i].length);
                for (int j = 0; j < right[i].length; j++) {
                    dos.writeShort(right[i][j].length);
                    dos.write(right[i][j]);
                }
                addImages(middle[i], right[i]);
            }
            dos.writeByte((int) flag);
            RecordStoreUtil.writeRecord(Labels.text(""), bos.toByteArray());
            dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the shared sprite sheet from encoded image bytes, split into 20 by 20 cells.
     */
    public static void loadSheet(byte[] imageData) {
        spriteSheet = new SpriteSheet(Image.createImage(imageData, 0, imageData.length), 20, 20);
    }

    /**
     * Stores one byte index followed by a short-length value, the second layout loadStores reads.
     */
    public static void saveBlob(byte index, byte[] value) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            dos.writeByte((int) index);
            dos.writeShort(value.length);
            dos.write(value);

            RecordStoreUtil.writeRecord(Labels.text(""), bos.toByteArray());
            dos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves on one indicator frame every fifth canvas frame and wraps at the strip length. For
     * example, a 72-pixel-high strip holds 4 frames, so frameIndex cycles 0, 1, 2, 3.
     */
    private static void advanceFrame() {
        if (MainCanvas.frameCount % 5 == 0) {
            frameIndex = (byte) ((frameIndex + 1) % (indicatorSheet.getHeight() / 18));
        }
    }

    /**
     * Anchor 3 is HCENTER | VCENTER, so the sprite is centered on (x, y).
     */
    public static void drawSprite(Graphics g, short id, int x, int y) {
        CachedImage img;

        if ((img = getSprite(id)) != null) {
            if (!img.visible) {
                int width = img.image.getWidth();
                int height = img.image.getHeight();
                int frameCount = 1;

                // taller images hold three animation frames stacked vertically
                if (height > 25) {
                    // For example, an image 60 pixels high gives 20-pixel frames with source y 0,
                    // 20 and 40.
                    height /= 3;
                    frameCount = 3;
                }

                if (MainCanvas.frameCount % 5 == 0) {
                    // The frame lives on the cached image, so an id drawn twice on a fifth frame
                    // advances twice. A single-frame image stays at 0.
                    img.flags = (byte) ((img.flags + 1) % frameCount);
                }

                g.drawRegion(img.image, 0, img.flags * height, width, height, 0, x, y, 3);
            } else {
                // visible is set true when getSprite creates the placeholder; while it holds, the
                // indicator is drawn instead of the image.
                g.drawRegion(indicatorSheet, 0, frameIndex * 18, 18, 18, 0, x, y, 3);
                advanceFrame();
            }
        }
    }

    public static void drawSpriteAnchored(Graphics g, short id, int x, int y, int anchor) {
        CachedImage img;

        if ((img = getSprite(id)) != null) {
            if (!img.visible) {
                int width = img.image.getWidth();
                int height = img.image.getHeight();
                int frameCount = 1;

                if (height > 25) {
                    height /= 3;
                    frameCount = 3;
                }

                if (MainCanvas.frameCount % 5 == 0) {
                    img.flags = (byte) ((img.flags + 1) % frameCount);
                }

                // Same frame stepping as drawSprite, but uses the caller's anchor for the real
                // image.
                g.drawRegion(img.image, 0, img.flags * height, width, height, 0, x, y, anchor);
            } else {
                // The indicator is always centered, whatever anchor was passed.
                g.drawRegion(indicatorSheet, 0, frameIndex * 18, 18, 18, 0, x, y, 3);
                advanceFrame();
            }
        }
    }

    /**
     * Always looks up sprite 800 and draws it, or the indicator, centered at (98, 95).
     */
    public static void drawStatusIcon(Graphics g, short id, int x, int y) {
        CachedImage img;

        if ((img = getSprite((short) 800)) != null) {
            if (!img.visible) {
                g.drawImage(img.image, 98, 95, 3);
            } else {
                g.drawRegion(indicatorSheet, 0, frameIndex * 18, 18, 18, 0, 98, 95, 3);
                advanceFrame();
            }
        }
    }

    /**
     * Draws the whole image without splitting it into frames, at the caller's anchor.
     */
    public static void drawCachedImage(Graphics g, short id, int x, int y, int anchor) {
        CachedImage img;

        if ((img = getSprite(id)) != null) {
            if (!img.visible) {
                g.drawImage(img.image, x, y, anchor);
            } else {
                g.drawRegion(indicatorSheet, 0, frameIndex * 18, 18, 18, 0, x, y, 3);
                advanceFrame();
            }
        }
    }

    // the names the callers use for the methods above
    public static void drawImage(Graphics g, short id, int x, int y) {
        // Goes through drawIcon to drawSprite, so the image is split into frames and centered.
        drawIcon(g, id, x, y);
    }

    public static void drawIcon(Graphics g, short id, int x, int y) {
        drawSprite(g, id, x, y);
    }

    public static void draw(Graphics g, short id, int x, int y) {
        drawSprite(g, id, x, y);
    }

    public static void drawIcon(Graphics g, short id, int x, int y, int anchor) {
        drawSpriteAnchored(g, id, x, y, anchor);
    }

    public static void draw(Graphics g, short id, int x, int y, int anchor) {
        drawSpriteAnchored(g, id, x, y, anchor);
    }

    public static CachedImage get(short id) {
        // Like any lookup through getSprite, this sends a request when the id is not cached yet.
        return getSprite(id);
    }

    public static CachedImage find(short id) {
        return getSprite(id);
    }

    // requests the image when it is not cached yet, or again when it is still missing after 30 seconds
    public static CachedImage getSprite(short id) {
        CachedImage img;
        // On a miss, stores a visible placeholder, sends the id once and stamps the current
        // second. So it never returns null.
        if ((img = (CachedImage) cache.get(Integer.toString(id))) == null) {
            img = new CachedImage();
            img.visible = true;
            cache.put(Integer.toString(id), img);
            PacketSender.getInstance().sendShortNoFlush3(id);
            img.timestamp = (int) (System.currentTimeMillis() / 1000);
        } else {
            // For example, with a stamp of 1000 s and the image still null at 1031 s, it sends
            // again and moves the stamp to 1031.
            if (img.image == null && (System.currentTimeMillis() / 1000) - img.timestamp > 30) {
                PacketSender.getInstance().sendShortNoFlush3(id);
                img.timestamp = (int) (System.currentTimeMillis() / 1000L);
            }
            // On every hit, frameIndex records the second of the latest access; a fresh
            // placeholder does not get this.
            img.frameIndex = (int) (System.currentTimeMillis() / 1000);
        }
        return img;
    }

    static {
        try {
            // Runs once when the class loads. A failure is printed and leaves indicatorSheet null.
            if (indicatorSheet == null) indicatorSheet = Image.createImage(Strings.text(""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
