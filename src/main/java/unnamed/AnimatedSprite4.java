/*
 * Holds a sprite whose frame rectangles, poses and play order are parsed from a byte record found
 * in the static cache under the decimal string of its id. Each entry of sequences is one pose made
 * of parts that index into frameRects. The draw methods clip each part's source region to the
 * sprite image fetched from ImageRegistry and blit it, mirrored when the part asks for it.
 * advance() moves frameStep through frameOrder and sets seqIndex, the pose the seqIndex-based draw
 * methods render, following the mode chosen by the constructor. The cache entry must exist before
 * construction, or nothing is parsed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Sprite animation player. Loads frame rectangles and animation sequences from a
 * cached record, then advances through frames each game loop cycle and draws them
 * to screen with optional horizontal flipping.
 */
public final class AnimatedSprite4 {
    /**
     * Maps the decimal string of a sprite id to a RecordData whose data bytes are parsed at
     * construction. Without an entry, sequences stays empty and the seqIndex-based draw methods
     * return without drawing.
     */
    public static Hashtable cache = new Hashtable();
    /**
     * Source rectangles in the sprite image, indexed by a part's kind; left and top give the
     * source corner, while right and bottom are used as width and height by every draw method.
     */
    private ShortRect[] frameRects;
    /**
     * Starts as four one-byte arrays; parseData replaces slots 0, 1 and 3, so slot 2 keeps its
     * placeholder.
     */
    private byte[][] indexTables = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    /**
     * One ItemGroup per pose, each holding its parts in two vectors (labels and icons) that are
     * drawn by separate methods.
     */
    public Vector sequences = new Vector();
    /**
     * Pose indices in play order; advance() copies the entry at frameStep into seqIndex.
     */
    private byte[] frameOrder;
    public boolean finished;
    public boolean visible;
    /**
     * Playback rule read by advance(): 3 for milliseconds -1, 1 for 0, 2 for any other value, and
     * 0 from the one-argument constructor, where 0 and 1 behave the same.
     */
    private byte mode;
    private byte frameStep;
    /**
     * Seconds that mode 3 waits before restarting the loop; 0 restarts at once.
     */
    private byte loopDelay;
    public long startTime;
    /**
     * Absolute time in milliseconds, compared with System.currentTimeMillis() in mode 2.
     */
    public long endTime;
    public int id = 0;
    public byte layer;
    /**
     * Index into sequences of the pose drawn by drawBody, drawOverlay, drawAt and drawOverlayAt.
     */
    private byte seqIndex;
    /**
     * Time mode 3 last restarted; it starts at 0, so with a loop delay the first restart happens
     * as soon as the end is reached.
     */
    private long lastLoopTime;

    /**
     * Only id, layer, endTime, mode and visible are taken from the arguments, with visible set
     * from flip_h. The id is truncated to 16 bits, matching the short the draw methods pass to
     * ImageRegistry.
     */
    public AnimatedSprite4(int iid, long milliseconds, boolean show, boolean flip_h, boolean face_src, int group, byte layerNum) {
        id = 0;
        mode = 0;
        endTime = milliseconds;
        id = (short) iid;
        layer = layerNum;
        if (milliseconds == -1L) {
            mode = 3;
        } else if (milliseconds == 0L) {
            mode = 1;
        } else {
            mode = 2;
        }
        visible = flip_h;
        RecordData cp;
        // The record is parsed only when the cache holds it; otherwise frameRects stays null and
        // sequences stays empty.
        if ((cp = (RecordData) cache.get(new StringBuffer(String.valueOf(iid)).toString())) != null) {
            parseData(cp.data);
        }
    }

    /**
     * Same timing setup as the longer constructor, without setting layer or visible.
     */
    public AnimatedSprite4(int iid, long milliseconds) {
        id = 0;
        mode = 0;
        endTime = milliseconds;
        id = (short) iid;
        if (milliseconds == -1L) {
            mode = 3;
        } else if (milliseconds == 0L) {
            mode = 1;
        } else {
            mode = 2;
        }
        RecordData cp;
        if ((cp = (RecordData) cache.get(new StringBuffer(String.valueOf(iid)).toString())) != null) {
            parseData(cp.data);
        }
    }

    public final void setLoopDelay(byte loopDelay) {
        this.loopDelay = loopDelay;
    }

    /**
     * Leaves mode and endTime at 0, so advance() plays frameOrder once and then sets finished.
     * Unlike the other constructors, the id is not truncated to a short here.
     */
    public AnimatedSprite4(int iid) {
        id = 0;
        mode = 0;
        id = iid;
        RecordData cp;
        if ((cp = (RecordData) cache.get(new StringBuffer(String.valueOf(iid)).toString())) != null) {
            parseData(cp.data);
        }
    }

    /**
     * Reads the record strictly in order: a rect count byte with five unsigned bytes per rect; a
     * short pose count, each pose with a part-count byte and two shorts plus three bytes per part;
     * an unsigned-byte count of frame-order shorts; one skipped byte; then three length-prefixed
     * byte tables. Any read or size error is printed and stops parsing, keeping whatever fields
     * were filled so far.
     */
    private void parseData(byte[] bdata) {
        try {
            int i;
            DataInputStream dis;
            byte rectCount = (dis = new DataInputStream(new ByteArrayInputStream(bdata))).readByte();
            this.frameRects = new ShortRect[rectCount];
            for (i = 0; i < rectCount; i++) {
                this.frameRects[i] = new ShortRect(dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte());
            }
            short count = dis.readShort();
            for (i = 0; i < count; i++) {
                int partCount = dis.readByte();
                Vector vs = new Vector();
                Vector vn = new Vector();
                for (int j = 0; j < partCount; j++) {
                    RecordData tsp;
                    (tsp = new RecordData(dis.readShort(), dis.readShort(), dis.readByte())).flip = dis.readByte();
                    tsp.frame = dis.readByte();
                    // Parts whose frame byte is 0 go into the first vector passed to ItemGroup,
                    // all others into the second.
                    if (tsp.frame == 0) {
                        vs.addElement(tsp);
                    } else {
                        vn.addElement(tsp);
                    }
                }
                this.sequences.addElement(new ItemGroup(vs, vn));
            }
            count = (short) dis.readUnsignedByte();
            this.frameOrder = new byte[count];
            for (i = 0; i < count; i++) {
                // Each entry is read as a short but stored as a byte, so only its low 8 bits
                // survive.
                this.frameOrder[i] = (byte) dis.readShort();
            }
            // This byte is read and discarded so the stream stays aligned with the tables that
            // follow.
            dis.readByte();
            // A count byte above 127 reads as negative, which makes the array allocation throw;
            // the catch below reports it and the remaining tables are not read.
            byte total = dis.readByte();
            this.indexTables[0] = new byte[total];
            for (int k = 0; k < total; k++) {
                this.indexTables[0][k] = dis.readByte();
            }
            total = dis.readByte();
            this.indexTables[1] = new byte[total];
            for (int l = 0; l < total; l++) {
                this.indexTables[1][l] = dis.readByte();
            }
            total = dis.readByte();
            // The third table goes to slot 3; slot 2 is never filled from the record.
            this.indexTables[3] = new byte[total];
            for (int m = 0; m < total; m++) {
                this.indexTables[3][m] = dis.readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the labels of pose iClip relative to (x, y); when ref is 2 or 6 the whole pose is
     * mirrored about x. iClip must not be negative, because the pose is fetched outside the try
     * block.
     */
    public final void drawFlipped(Graphics g, int x, int y, int iClip, int ref) {
        if (iClip < this.sequences.size()) {
            int cx;
            int cy;
            ItemGroup tx = (ItemGroup) this.sequences.elementAt(iClip);

            int k;
            RecordData tsp;
            ShortRect bs;
            CachedImage ci;
            try {
                Vector srcs = tx.labels;
                k = 0;

                while (k < srcs.size()) {
                    tsp = (RecordData) srcs.elementAt(k);
                    bs = this.frameRects[tsp.kind];
                    int trans;
                    // The image is fetched for every part, and a missing image skips only that
                    // part instead of ending the loop.
                    if ((ci = ImageRegistry.getSprite((short) this.id)) == null || ci.image == null) {
                        ++k;
                        continue;
                    }

                    cx = tsp.posX;
                    // Clips the source region to the image: a corner outside the image is reset to
                    // 0, and a width or height running past the edge is shortened. For example,
                    // image width 64 with left 50 and width 20 gives width 14.
                    int cw = bs.right;
                    int ch = bs.bottom;
                    int dx = bs.left;
                    int dy = bs.top;
                    trans = ci.image.getWidth();
                    // iClip is reused for the image height, and trans briefly holds the image
                    // width; the pose has already been fetched, so this is harmless.
                    iClip = ci.image.getHeight();
                    if (dx > trans) {
                        dx = 0;
                    }

                    if (dy > iClip) {
                        dy = 0;
                    }

                    if (dx + cw > trans) {
                        cw = trans - dx;
                    }

                    if (dy + ch > iClip) {
                        ch = iClip - dy;
                    }

                    // Transform 2 is the MIDP mirror transform (Sprite.TRANS_MIRROR); 0 draws the
                    // region unchanged.
                    if (tsp.flip == 1) {
                        trans = 2;
                    } else {
                        trans = 0;
                    }

                    // For ref 2 or 6 each part's mirror state is toggled and its offset reflected.
                    // Offset 10 with width 20 becomes -30, so the part covers x-30 to x-10 instead
                    // of x+10 to x+30.
                    if (ref == 2 || ref == 6) {
                        if (trans == 2) {
                            trans = 0;
                        } else {
                            trans = 2;
                        }

                        cx = -(cx + cw);
                    }

                    cy = tsp.posY;
                    // Anchor 0 places the region's top-left corner at the destination point.
                    g.drawRegion(ci.image, dx, dy, cw, ch, trans, x + cx, y + cy, 0);
                    ++k;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Draws the current pose's labels at each part's own offset with no origin added, so offsets
     * act as screen coordinates; there is no whole-pose mirroring here.
     */
    public final void drawBody(Graphics g) {
        if (this.seqIndex < this.sequences.size()) {
            int cx;
            int cy;
            ItemGroup ith = (ItemGroup) this.sequences.elementAt(this.seqIndex);

            int i;
            RecordData tsp;
            short x;
            ShortRect bs;
            CachedImage ci;
            try {
                int cw;
                int ch;
                int dy;
                int w;
                int h;
                Vector srcs = ith.labels;

                for (i = 0; i < srcs.size(); ++i) {
                    tsp = (RecordData) srcs.elementAt(i);
                    bs = this.frameRects[tsp.kind];
                    if ((ci = ImageRegistry.getSprite((short) this.id)) == null || ci.image == null) {
                        continue;
                    }

                    x = tsp.posX;
                    cx = bs.right;
                    cw = bs.bottom;
                    // Here ch holds the source left, cx the width and cw the height; the names
                    // differ from drawFlipped but the clipping rules are the same.
                    ch = bs.left;
                    dy = bs.top;
                    w = ci.image.getWidth();
                    h = ci.image.getHeight();
                    if (ch > w) {
                        ch = 0;
                    }

                    if (dy > h) {
                        dy = 0;
                    }

                    if (ch + cx > w) {
                        cx = w - ch;
                    }

                    if (dy + cw > h) {
                        cw = h - dy;
                    }

                    int trans = 0;
                    if (tsp.flip == 1) {
                        trans = 2;
                    }

                    cy = tsp.posY;
                    g.drawRegion(ci.image, ch, dy, cx, cw, trans, x + 0, 0 + cy, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same as drawBody but draws the current pose's icons vector, also at the raw part offsets.
     */
    public final void drawOverlay(Graphics g) {
        if (this.seqIndex < this.sequences.size()) {
            int iframe;
            int cx;
            int cy;
            ItemGroup l = (ItemGroup) this.sequences.elementAt(this.seqIndex);

            int iframe1;
            RecordData tsp;
            short x;
            ShortRect bs;
            CachedImage ci;
            try {
                int cw;
                int ch;
                int dy;
                int w;
                int h;
                Vector srcs = l.icons;

                for (iframe1 = 0; iframe1 < srcs.size(); ++iframe1) {
                    tsp = (RecordData) srcs.elementAt(iframe1);
                    bs = this.frameRects[tsp.kind];
                    if ((ci = ImageRegistry.getSprite((short) this.id)) == null || ci.image == null) {
                        continue;
                    }

                    x = tsp.posX;
                    cx = bs.right;
                    cw = bs.bottom;
                    ch = bs.left;
                    dy = bs.top;
                    w = ci.image.getWidth();
                    h = ci.image.getHeight();
                    if (ch > w) {
                        ch = 0;
                    }

                    if (dy > h) {
                        dy = 0;
                    }

                    if (ch + cx > w) {
                        cx = w - ch;
                    }

                    if (dy + cw > h) {
                        cw = h - dy;
                    }

                    iframe = 0;
                    if (tsp.flip == 1) {
                        iframe = 2;
                    }

                    cy = tsp.posY;
                    g.drawRegion(ci.image, ch, dy, cx, cw, iframe, x + 0, 0 + cy, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Icons counterpart of drawFlipped, with the same clipping and the same mirror toggle and
     * offset reflection for ref 2 or 6. Here k holds the source left, and iframe holds the image
     * width before becoming the transform.
     */
    public final void drawFlippedAlt(Graphics g, int x, int y, int iClip, int ref) {
        if (iClip < this.sequences.size()) {
            ItemGroup ith = (ItemGroup) this.sequences.elementAt(iClip);

            int cx;
            int cy;
            int k;
            RecordData tsp;
            ShortRect bs;
            CachedImage ci;
            try {
                Vector srcs = ith.icons;
                int idx = 0;

                while (idx < srcs.size()) {
                    tsp = (RecordData) srcs.elementAt(idx);
                    bs = this.frameRects[tsp.kind];
                    if ((ci = ImageRegistry.getSprite((short) this.id)) == null || ci.image == null) {
                        ++idx;
                        continue;
                    }

                    cx = tsp.posX;
                    int cw = bs.right;
                    int ch = bs.bottom;
                    k = bs.left;
                    int dy = bs.top;
                    int iframe = ci.image.getWidth();
                    int w = ci.image.getHeight();
                    if (k > iframe) {
                        k = 0;
                    }

                    if (dy > w) {
                        dy = 0;
                    }

                    if (k + cw > iframe) {
                        cw = iframe - k;
                    }

                    if (dy + ch > w) {
                        ch = w - dy;
                    }

                    if (tsp.flip == 1) {
                        iframe = 2;
                    } else {
                        iframe = 0;
                    }

                    if (ref == 2 || ref == 6) {
                        if (iframe == 2) {
                            iframe = 0;
                        } else {
                            iframe = 2;
                        }

                        cx = -(cx + cw);
                    }

                    cy = tsp.posY;
                    g.drawRegion(ci.image, k, dy, cw, ch, iframe, x + cx, y + cy, 0);
                    ++idx;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Draws the current pose's labels like drawBody, but relative to (x, y).
     */
    public final void drawAt(Graphics g, int x, int y) {
        if (this.seqIndex < this.sequences.size()) {
            int cx;
            int cy;
            ItemGroup ith = (ItemGroup) this.sequences.elementAt(this.seqIndex);

            int k;
            RecordData tsp;
            short x1;
            ShortRect bs;
            CachedImage ci;
            try {
                int cw;
                int ch;
                int dy;
                int w;
                int h;
                ci = null;
                Vector srcs = ith.labels;

                for (k = 0; k < srcs.size(); ++k) {
                    tsp = (RecordData) srcs.elementAt(k);
                    bs = this.frameRects[tsp.kind];
                    if ((ci = ImageRegistry.getSprite((short) this.id)) == null || ci.image == null) {
                        continue;
                    }

                    x1 = tsp.posX;
                    cx = bs.right;
                    cw = bs.bottom;
                    ch = bs.left;
                    dy = bs.top;
                    w = ci.image.getWidth();
                    h = ci.image.getHeight();
                    if (ch > w) {
                        ch = 0;
                    }

                    if (dy > h) {
                        dy = 0;
                    }

                    if (ch + cx > w) {
                        cx = w - ch;
                    }

                    if (dy + cw > h) {
                        cw = h - dy;
                    }

                    int trans = 0;
                    if (tsp.flip == 1) {
                        trans = 2;
                    }

                    cy = tsp.posY;
                    g.drawRegion(ci.image, ch, dy, cx, cw, trans, x + x1, y + cy, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Icons version of drawAt, drawn relative to (x, y).
     */
    public final void drawOverlayAt(Graphics g, int x, int y) {
        if (this.seqIndex < this.sequences.size()) {
            int cx;
            int cy;
            ItemGroup l = (ItemGroup) this.sequences.elementAt(this.seqIndex);

            int iframe;
            RecordData tsp;
            short x1;
            ShortRect bs;
            CachedImage ci;
            try {
                int cw;
                int ch;
                int dy;
                int w;
                int h;
                Vector srcs = l.icons;

                for (iframe = 0; iframe < srcs.size(); ++iframe) {
                    tsp = (RecordData) srcs.elementAt(iframe);
                    bs = this.frameRects[tsp.kind];
                    if ((ci = ImageRegistry.getSprite((short) this.id)) == null || ci.image == null) {
                        continue;
                    }

                    x1 = tsp.posX;
                    cx = bs.right;
                    cw = bs.bottom;
                    ch = bs.left;
                    dy = bs.top;
                    w = ci.image.getWidth();
                    h = ci.image.getHeight();
                    if (ch > w) {
                        ch = 0;
                    }

                    if (dy > h) {
                        dy = 0;
                    }

                    if (ch + cx > w) {
                        cx = w - ch;
                    }

                    if (dy + cw > h) {
                        cw = h - dy;
                    }

                    int trans = 0;
                    if (tsp.flip == 1) {
                        trans = 2;
                    }

                    cy = tsp.posY;
                    g.drawRegion(ci.image, ch, dy, cx, cw, trans, x + x1, y + cy, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Steps frameStep once per call and copies frameOrder[frameStep] into seqIndex while the step
     * is in range. Any exception, such as frameOrder being null when no record was parsed, is
     * silently swallowed.
     */
    public final void advance() {
        try {
            switch (mode) {
                // Plays the order once: with three entries, calls set seqIndex to frameOrder[1]
                // and then frameOrder[2]. The third call resets frameStep to 0 and sets finished,
                // while seqIndex keeps its last value.
                case 0:
                case 1:
                    ++frameStep;
                    if (frameStep < frameOrder.length) {
                        seqIndex = frameOrder[frameStep];
                    }

                    if (frameStep >= frameOrder.length) {
                        frameStep = 0;
                        finished = true;
                    }
                    break;
                // Loops through frameOrder, wrapping to step 0 and showing frameOrder[0], until
                // the current time passes endTime. finished is set then, but looping still
                // continues.
                case 2:
                    ++frameStep;
                    if (frameStep > frameOrder.length - 1) {
                        frameStep = 0;
                    }

                    if (frameStep < frameOrder.length) {
                        seqIndex = frameOrder[frameStep];
                    }

                    if (endTime - System.currentTimeMillis() < 0L) {
                        finished = true;
                    }
                    break;
                // Loops without ever setting finished. With four entries, steps 1 to 3 set
                // seqIndex and step 4 holds the last pose. Step 5 restarts at 0 if loopDelay is 0
                // or more than loopDelay*1000 ms have passed since lastLoopTime; otherwise
                // frameStep keeps climbing on later calls until the delay expires.
                case 3:
                    ++frameStep;
                    if (frameStep < this.frameOrder.length) {
                        this.seqIndex = this.frameOrder[this.frameStep];
                    }

                    if (frameStep > frameOrder.length) {
                        long dif;
                        if (this.loopDelay > 0) {
                            dif = System.currentTimeMillis();
                            if (dif - lastLoopTime > this.loopDelay * 1000) {
                                frameStep = 0;
                                this.lastLoopTime = System.currentTimeMillis();
                            }
                        } else {
                            frameStep = 0;
                        }
                    }
            }
        } catch (Exception ignored) {
        }
    }
}
