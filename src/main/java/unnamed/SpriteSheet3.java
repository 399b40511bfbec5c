/*
 * Holds one image plus frame rectangles and per-step draw offsets, loaded from a packed resource
 * and drawn as tiles or as a single frame. The constructor sizes the rectangle tables by kind,
 * then loads the resource named by ResourcePack.MESSAGES[kind] followed by the id; loadData parses
 * the same format from a byte array. The format is a short-prefixed image and a short-prefixed
 * metadata block: six header values for drawFrame, then rectangles and offsets in one of two
 * layouts. drawTile and drawTileAt map an animation step through FRAME_MAP to a rectangle column
 * and clamp the rectangle to the image before drawing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet3 {

    /**
     * Parses the format from bytes. A type below 4 selects the interleaved four-row layout;
     * otherwise three rectangle rows come first, then all four offset rows. The tables must
     * already be allocated, since the loops take column counts from srcXs. kind is left unchanged.
     */
    public void loadData(byte[] bytes, int type) {
        ByteArrayInputStream bais1 = null;
        DataInputStream dis1 = null;
        ByteArrayInputStream bais2 = null;
        DataInputStream dis2 = null;
        try {
            bais1 = new ByteArrayInputStream(bytes);
            dis1 = new DataInputStream(bais1);
            // The length is a signed big-endian short, so at most 32767 bytes can be described. A
            // negative value throws, the exception is swallowed and image stays as it was.
            byte[] imgData = new byte[dis1.readShort()];
            dis1.read(imgData, 0, imgData.length);
            this.image = Image.createImage(imgData, 0, imgData.length);
            byte[] data = new byte[dis1.readShort()];
            dis1.read(data, 0, data.length);
            bais2 = new ByteArrayInputStream(data);
            dis2 = new DataInputStream(bais2);
            this.srcX = GameAssets.readByte(dis2);
            this.srcY = GameAssets.readByte(dis2);
            this.regionWidth = GameAssets.readByte(dis2);
            this.regionHeight = GameAssets.readByte(dis2);
            this.originX = GameAssets.readByte(dis2);
            this.originY = GameAssets.readByte(dis2);
            try {

                // Types below 4: four rows, each followed by its offsets
                if (type < 4) {

                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < (this.srcXs[i]).length; j++) {
                            // read() gives an unsigned 0 to 255, or -1 once the block is
                            // exhausted, so short data leaves -1 in later rectangles instead of
                            // throwing.
                            this.srcXs[i][j] = dis2.read();
                            this.srcYs[i][j] = dis2.read();
                            this.widths[i][j] = dis2.read();
                            this.heights[i][j] = dis2.read();
                        }

                        for (int j = 0; j < 6; j++) {
                            this.offsetXs[i][j] = GameAssets.readByte(dis2);
                            this.offsetYs[i][j] = GameAssets.readByte(dis2);
                        }
                    }
                } else {

                    // Other types: three rows of frames, then all offsets

                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < (this.srcXs[i]).length; j++) {
                            this.srcXs[i][j] = dis2.read();
                            this.srcYs[i][j] = dis2.read();
                            this.widths[i][j] = dis2.read();
                            this.heights[i][j] = dis2.read();
                        }
                    }

                    // This layout has no rectangles for row 3, so those entries keep their
                    // previous values (zero on a fresh sheet), while row 3's offsets are still
                    // read.
                    for (int k = 0; k < 4; k++) {
                        for (int m = 0; m < 6; m++) {
                            this.offsetXs[k][m] = GameAssets.readByte(dis2);
                            this.offsetYs[k][m] = GameAssets.readByte(dis2);
                        }
                    }
                }
            } catch (
                    Exception exception1) {
            }
        } catch (
                Exception exception2) {
        } finally {
            // Each close has its own try, so a null or failing stream does not stop the others
            // from closing; bais2 is null, for example, when the first block failed.
            try {
                bais1.close();
            } catch (Exception sp1) {
            }
            try {
                bais2.close();
            } catch (Exception sp2) {
            }
            try {
                dis2.close();
            } catch (Exception i) {
            }
            try {
                dis1.close();
            } catch (Exception j) {
            }
        }
    }

    /**
     * Loads the layout for kinds 4 and up: three rectangle rows, then all four offset rows. There
     * is no inner try, so a failure after the image is created stops parsing and keeps the image.
     */
    private void loadResourceSplit(int messageId, int arrayId) {
        DataInputStream dis1 = null;
        ByteArrayInputStream bais2 = null;
        DataInputStream dis2 = null;
        try {
            // getResourceAsStream returns null for a missing resource. The first readShort then
            // throws, the exception is swallowed and image stays null, so drawTile falls back to
            // GameAssets.drawEdgeTile.
            dis1 = new DataInputStream(
                    "".getClass().getResourceAsStream(new StringBuffer(String.valueOf(ResourcePack.MESSAGES[messageId])).append(arrayId).toString()));
            byte[] data = new byte[dis1.readShort()];
            dis1.read(data, 0, data.length);
            this.image = Image.createImage(data, 0, data.length);
            byte[] frame = new byte[dis1.readShort()];
            dis1.read(frame, 0, frame.length);
            bais2 = new ByteArrayInputStream(frame);
            dis2 = new DataInputStream(bais2);
            this.srcX = GameAssets.readByte(dis2);
            this.srcY = GameAssets.readByte(dis2);
            this.regionWidth = GameAssets.readByte(dis2);
            this.regionHeight = GameAssets.readByte(dis2);
            this.originX = GameAssets.readByte(dis2);
            this.originY = GameAssets.readByte(dis2);

            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < (this.srcXs[i]).length; j++) {
                    this.srcXs[i][j] = dis2.read();
                    this.srcYs[i][j] = dis2.read();
                    this.widths[i][j] = dis2.read();
                    this.heights[i][j] = dis2.read();
                }
            }

            for (int k = 0; k < 4; k++) {
                for (int m = 0; m < 6; m++) {
                    this.offsetXs[k][m] = GameAssets.readByte(dis2);
                    this.offsetYs[k][m] = GameAssets.readByte(dis2);
                }
            }
            dis2.close();
        } catch (Exception exception) {
        } finally {
            try {
                bais2.close();
            } catch (Exception sp1) {
            }

            try {
                dis2.close();
            } catch (Exception i) {
            }

            try {
                dis1.close();
            } catch (Exception j) {
            }
        }
    }

    /**
     * Loads the layout for kinds 0 to 3: each of the four rows lists its rectangles, then its six
     * offset pairs.
     */
    private void loadResource(int messageId, int arrayId) {
        DataInputStream dis1 = null;
        ByteArrayInputStream bais2 = null;
        DataInputStream dis2 = null;
        try {
            dis1 = new DataInputStream(
                    "".getClass().getResourceAsStream(new StringBuffer(String.valueOf(ResourcePack.MESSAGES[messageId])).append(arrayId).toString()));
            byte[] data = new byte[dis1.readShort()];
            dis1.read(data, 0, data.length);
            this.image = Image.createImage(data, 0, data.length);
            byte[] frame = new byte[dis1.readShort()];
            dis1.read(frame, 0, frame.length);
            bais2 = new ByteArrayInputStream(frame);
            dis2 = new DataInputStream(bais2);
            this.srcX = GameAssets.readByte(dis2);
            this.srcY = GameAssets.readByte(dis2);
            this.regionWidth = GameAssets.readByte(dis2);
            this.regionHeight = GameAssets.readByte(dis2);
            this.originX = GameAssets.readByte(dis2);
            this.originY = GameAssets.readByte(dis2);

            try {
                for (int i = 0; i < 4; i++) {
                    for (int j = 0; j < (this.srcXs[i]).length; j++) {
                        this.srcXs[i][j] = dis2.read();
                        this.srcYs[i][j] = dis2.read();
                        this.widths[i][j] = dis2.read();
                        this.heights[i][j] = dis2.read();
                    }

                    for (int j = 0; j < 6; j++) {
                        this.offsetXs[i][j] = GameAssets.readByte(dis2);
                        this.offsetYs[i][j] = GameAssets.readByte(dis2);
                    }
                }
            } catch (Exception exception1) {
            }
        } catch (Exception exception2) {
        } finally {
            try {
                bais2.close();
            } catch (Exception sp1) {
            }

            try {
                dis2.close();
            } catch (Exception i) {
            }

            try {
                dis1.close();
            } catch (Exception j) {
            }
        }
    }

    public SpriteSheet3(int messageId, int arrayId) {
        // Offsets are always four rows of six, one per direction row and animation step, whatever
        // the kind.
        this.offsetXs = new int[][] { new int[6], new int[6], new int[6], new int[6] };
        this.offsetYs = new int[][] { new int[6], new int[6], new int[6], new int[6] };
        this.kind = messageId;
        this.id = arrayId;

        int size;
        // Column counts match FRAME_MAP. Kinds 0 and 1 use columns 0 to 4, kinds 2 and 3 only
        // column 0, and the rest two columns, as in kind 4's alternating 0 and 1.
        if (messageId != 0 && messageId != 1) {
            if (messageId == 2 || messageId == 3)
                size = 1;
            else
                size = 2;
        } else {
            size = 5;
        }
        // Allocated before loading, because the loaders take each row's column count from srcXs.
        this.srcXs = new int[4][size];
        this.srcYs = new int[4][size];
        this.widths = new int[4][size];
        this.heights = new int[4][size];
        if (messageId < 4) {
            loadResource(messageId, arrayId);
        } else {
            loadResourceSplit(messageId, arrayId);
        }
    }

    /**
     * Draws animation step index, from 0 to 5, for a direction, placed at the point plus that
     * step's offset with a top-left anchor.
     */
    public void drawTile(final Graphics g, final int originX, final int originY, final int direction, final int index) {
        if (this.kind < 0)
            return;
        int flag = 0;
        int row = direction;
        // Directions above 2 reuse row 2, drawn mirrored.
        if (direction > 2) {
            flag = 2;
            row = 2;
        }
        if (this.image != null) {
            int nOriginX = this.offsetXs[row][index];

            int nOriginY = this.offsetYs[row][index];

            int nWidth = this.widths[row][SpriteSheet3.FRAME_MAP[this.kind][index]];

            int height = this.heights[row][SpriteSheet3.FRAME_MAP[this.kind][index]];

            int nX = this.srcXs[row][SpriteSheet3.FRAME_MAP[this.kind][index]];

            int nY = this.srcYs[row][SpriteSheet3.FRAME_MAP[this.kind][index]];

            // A start beyond the image resets to 0, and the size is trimmed to fit: with image
            // width 100, nX 90 and width 20 give a 10-pixel region.
            if (nX > this.image.getWidth())
                nX = 0;
            if (nY > this.image.getHeight())
                nY = 0;

            if (nX + nWidth > this.image.getWidth())
                nWidth = this.image.getWidth() - nX;
            if (nY + height > this.image.getHeight())
                height = this.image.getHeight() - nY;
            // Mirroring flips the region about the anchor point. Offset 5 and width 20 put the
            // left edge at originX - 25, so the image reaches as far left as it reached right
            // before.
            if (direction > 2) {
                nOriginX = -nOriginX - nWidth;
                nOriginY = +nOriginY;
            }
            g.drawRegion(this.image, nX, nY, nWidth, height, flag, originX + nOriginX, originY + nOriginY, 0);
        } else {
            // Without an image, a GameAssets fallback is drawn. It receives originX, direction,
            // index and kind, but not originY.
            GameAssets.drawEdgeTile(g, originX, direction, index, this.kind);
        }
    }

    /**
     * Like drawTile, but the direction is used directly as the row, offsets are ignored and
     * nothing is mirrored. Anchor 3 is HCENTER|VCENTER, so the region is centred on the point.
     * Exceptions, such as a row outside 0 to 3, are caught and printed with the sheet's id.
     */
    public void drawTileAt(final Graphics g, final short originX, final short originY, final int direction, final int index) {
        try {
            if (this.image == null)
                return;
            int nWidth = this.widths[direction][SpriteSheet3.FRAME_MAP[this.kind][index]];
            int nHeight = this.heights[direction][SpriteSheet3.FRAME_MAP[this.kind][index]];
            int nX = this.srcXs[direction][SpriteSheet3.FRAME_MAP[this.kind][index]];
            int nY = this.srcYs[direction][SpriteSheet3.FRAME_MAP[this.kind][index]];

            if (nX > this.image.getWidth())
                nX = 0;
            if (nY > this.image.getHeight())
                nY = 0;

            if (nX + nWidth > this.image.getWidth())
                nWidth = this.image.getWidth() - nX;
            if (nY + nHeight > this.image.getHeight())
                nHeight = this.image.getHeight() - nY;
            g.drawRegion(this.image, nX, nY, nWidth, nHeight, 0, originX, originY, 3);
        } catch (Exception e) {
            System.out.println(new StringBuffer(Messages.decode("")).append(this.id).toString());
        }
    }

    /**
     * Draws the header region, the first six metadata values, shifted by its stored origin with a
     * top-left anchor; any drawing exception is ignored.
     */
    public void drawFrame(final Graphics g, final short originX, final short originY) {
        try {
            if (this.image == null)
                return;
            g.drawRegion(this.image, this.srcX, this.srcY, this.regionWidth, this.regionHeight, 0, originX + this.originX, originY + this.originY, 0);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Constructor's first argument; selects the FRAME_MAP row and the rectangle table sizes.
     */
    private int kind;

    private int id;

    public int count;

    /**
     * srcXs, srcYs, widths and heights hold one rectangle per direction row and frame column,
     * indexed [row][column].
     */
    private int[][] srcXs;

    private int[][] srcYs;

    private int[][] widths;

    private int[][] heights;

    /**
     * Per-step draw offsets indexed [row][step]; drawTile adds them to its position.
     */
    private int[][] offsetXs;

    private int[][] offsetYs;

    /**
     * originX through regionHeight describe the single frame that drawFrame draws.
     */
    private int originX;

    private int originY;

    private int srcX;

    private int srcY;

    private int regionWidth;

    private int regionHeight;

    public Image image;

    public int flags = 0;

    // Frame column used for each animation step, per kind.
    private static byte[][] FRAME_MAP = { { 0, 0, 1, 2, 3, 4 }, { 0, 0, 1, 2, 3, 4 }, new byte[6], new byte[6], { 0, 1, 0, 1, 0, 1 } };
}
