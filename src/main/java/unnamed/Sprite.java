package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {

    private static Hashtable cache = new Hashtable();

    private int index = -1;      // -1 means no index assigned

    public Image image;          // loaded image for non-sheet sprites
    byte kind;
    byte scale          = 1;
    byte extra;

    public byte frameWidth;      // pixel width of one animation frame
    public byte frameHeight;     // pixel height of one animation frame
    public byte offsetX;         // horizontal draw offset (subtracted from x in draw())
    public byte offsetY;         // vertical draw offset (subtracted from y in draw())
    public byte param1;
    public byte param2;

    public byte    mode     = 0; // 1 = load as sprite sheet
    public String  name;
    public byte    type;
    public byte    resourceId;
    public boolean requested = false; // true once a load request has been sent
    public int progress;
    // read with a monster template (GameScreen2)
    public byte category;
    public byte priority;
    public byte extraFlag;             // 1: extra sprite data follows

    public SpriteSheet2 sheet; // non-null for spritesheet-based sprites

    private Vector frameData    = new Vector(); // cached raw sprite frames after loadFrames()
    private byte[] rawData      = null;         // payload stored by cacheBytes()

    // Stores all field data.
    public final void configure(int spriteIndex, String spriteName, byte argScale, byte argColor,
                                byte argANil2, byte argWidth, byte argHeight,
                                byte argOffsetX, byte argOffsetY,
                                byte argDirectionCount, byte argFrameCount) {
        this.index      = spriteIndex;
        this.name       = spriteName;
        this.kind       = argScale;
        this.scale      = argColor;
        this.extra      = argANil2;
        this.frameWidth  = argWidth;
        this.frameHeight = argHeight;
        this.offsetX    = argOffsetX;
        this.offsetY    = argOffsetY;
        this.param1     = argDirectionCount;
        this.param2     = argFrameCount;
    }

    // Draws row `frame` of the image at (x, y) minus the draw offsets.
    public final void draw(Graphics g, int x, int y, int direction, int isHurt, int frame) {
        if (image != null) {
            try {
                g.drawRegion(image, 0, frame * frameHeight,
                              frameWidth, frameHeight, 0, x - offsetX, y - offsetY, 0);
            } catch (Exception e) {
            }
        }
        System.currentTimeMillis();
    }

    public final Vector loadFrames() {
        try {
            if (index > -1) {
                Vector cached = (Vector) cache.get(new StringBuffer().append(resourceId).toString());
                if (cached == null) {
                    InputStream stream = null;
                    DataInputStream in;

                    if (rawData != null) {
                        in = new DataInputStream(new ByteArrayInputStream(rawData));
                    } else {
                        stream = "".getClass().getResourceAsStream(
                                new StringBuffer(Strings.lookup("")).append(resourceId).toString());
                        in = new DataInputStream(stream);
                    }
                    byte frameCount = in.readByte();
                    for (int i = 0; i < frameCount; i++) {
                        short byteLen  = in.readShort();
                        byte[] payload = new byte[byteLen];
                        in.read(payload, 0, payload.length);
                        frameData.addElement(new SpriteData3(payload));
                    }
                    cache.put(new StringBuffer().append(resourceId).toString(), frameData);
                    in.close();
                } else {
                    frameData = cached;
                }
            }
            System.currentTimeMillis();
        } catch (Exception e) {
        }
        return frameData;
    }

    public final void setData(byte[] imageBytes) {
        try {
            if ((type >= 70 && type <= 88) || type == 90 || type == 91 || type == 92 || mode == 1) {
                // these types are loaded directly as a sprite sheet
                sheet = new SpriteSheet2(imageBytes);
            } else {
                // unpack the bytes as a resource pack
                ResourcePack.loadBytes(imageBytes);

                if (type == 39 || type == 40) {
                    // these types build their sheet from the resource id
                    sheet = new SpriteSheet2(resourceId);
                } else {
                    // other types combine two entries of the pack into one image
                    image = GameAssets.createImageFromParts(
                            ResourcePack.instance.getBytes(new StringBuffer(String.valueOf(resourceId)).append(Labels.label("")).toString()),
                            ResourcePack.instance.getBytes(Labels.label("")));
                }

                ResourcePack.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        requested = false;
    }

    public final Image getImage(int i) {
        if (sheet == null) return null;
        return sheet.getImage(i);
    }

    // Stores the bytes for later loads and parses them into frameData,
    // unless frames for this resourceId are already cached.
    public final void cacheBytes(byte[] bytes) {
        try {
            rawData = bytes;

            Vector existing = (Vector) cache.get(new StringBuffer().append(resourceId).toString());
            if (existing != null) {
                frameData = existing;
                return;
            }

            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            byte frameCount = in.readByte();
            for (int i = 0; i < frameCount; i++) {
                short byteLen  = in.readShort();
                byte[] payload = new byte[byteLen];
                in.read(payload, 0, payload.length);
                frameData.addElement(new SpriteData3(payload));
            }
            cache.put(new StringBuffer().append(resourceId).toString(), frameData);
            in.close();
        } catch (Exception e) {
        }
    }

    // Sends a request packet (-47) if we haven't already asked for this one.
    // Sets the requested flag so duplicate requests aren't sent.
    public final void requestLoad() {
        if (!requested) {
            if (index > -1) {
                PacketSender menuView = PacketSender.getInstance();
                ByteStreamHolder packet = new ByteStreamHolder((byte) -47);
                try {
                    packet.getOutput().writeByte(type);
                    packet.getOutput().writeByte(resourceId);
                    packet.getOutput().writeShort(index);
                } catch (Exception e) {
                }
                menuView.connection.send(packet);
                requested = true;
            }
        }
    }
}
