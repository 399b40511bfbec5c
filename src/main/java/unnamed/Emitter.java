/*
 * Holds sprite resources parsed from a packet: an image, a table of sprite entries, groups of
 * three parallel byte arrays, and a trailing byte array. load reads these from the packet's data
 * stream in that fixed order, so the order of reads must match the sender's layout exactly.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Emitter {
    public SpriteData2[] entries;
    public ResourceBlocks[] groups;
    public byte[] data;
    public Image image;
    public short flags;

    public final void load(ByteStreamHolder packet) {
        try {
            int length;
            // Image bytes come first, prefixed by a short length.
            byte[] bytes = new byte[length = packet.getDataIn().readShort()];
            packet.getDataIn().read(bytes);
            this.image = GameAssets.createImageFromBytes(bytes);
            byte count;
            // Counts are signed bytes, so a count above 127 arrives negative and the allocation
            // throws, which the catch below handles.
            this.entries = new SpriteData2[count = packet.getDataIn().readByte()];

            byte i;
            for (i = 0; i < count; ++i) {
                SpriteData2 entry = this.entries[i] = new SpriteData2();
                entry.originX = packet.getDataIn().readByte();
                entry.originY = packet.getDataIn().readByte();
                entry.extent = packet.getDataIn().readByte();
                entry.typeCode = packet.getDataIn().readByte();
                entry.layer = packet.getDataIn().readByte();
            }

            this.groups = new ResourceBlocks[count = packet.getDataIn().readByte()];

            for (i = 0; i < count; ++i) {
                ResourceBlocks group = this.groups[i] = new ResourceBlocks();
                byte size = packet.getDataIn().readByte();
                group.headerBytes = new byte[size];
                group.bodyBytes = new byte[size];
                group.footerBytes = new byte[size];

                // Each group's bytes are interleaved: header, body and footer for index 0, then
                // for index 1, and so on; a size of 2 reads six bytes.
                for (int j = 0; j < size; ++j) {
                    group.headerBytes[j] = packet.getDataIn().readByte();
                    group.bodyBytes[j] = packet.getDataIn().readByte();
                    group.footerBytes[j] = packet.getDataIn().readByte();
                }
            }

            this.data = new byte[count = packet.getDataIn().readByte()];

            for (i = 0; i < count; ++i) {
                this.data[i] = packet.getDataIn().readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
