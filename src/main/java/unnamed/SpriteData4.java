/*
 * Parses a binary sprite definition and draws its entries as clipped regions of an image. parse
 * reads, in order: frame rectangles, a list of entries of positioned records, a code table and
 * eight length-prefixed chunks. Then come an optional per-entry byte pair and four optional extra
 * chunks. getRegion and getValue pick chunks through the static frameTable by row and column.
 * drawEntry places each record's frame region relative to a point, mirroring for transform 2.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteData4 {
	private String label = "";
	private Vector entries = new Vector();
	private Vector chunks = new Vector();
	private ShortRect[] frames;
	private byte[] codes;
	private short baseX;
	private short width;
	/**
	 * Values index this.chunks, so an entry above the number of parsed chunks makes getRegion and
	 * getValue throw.
	 */
	private static byte[][] frameTable;
	/**
	 * Set from entry 0's lowest frame bottom when that bottom is at or above -5, else stays 0.
	 */
	public byte offset = 0;

	static {
		// Chunk index by row and column
		byte[][] table = new byte[3][];
		byte[] row = new byte[14];
		row[2] = 1;
		row[3] = 2;
		row[4] = 3;
		row[5] = 1;
		row[6] = 1;
		row[7] = 1;
		row[8] = 1;
		row[9] = 1;
		row[10] = 1;
		row[11] = 1;
		row[12] = 1;
		row[13] = 1;
		table[0] = row;
		row = new byte[14];
		row[0] = 4;
		row[1] = 4;
		row[2] = 5;
		row[3] = 6;
		row[4] = 7;
		row[5] = 5;
		row[6] = 5;
		row[7] = 5;
		row[8] = 5;
		row[9] = 5;
		row[10] = 5;
		row[11] = 5;
		row[12] = 5;
		row[13] = 5;
		table[1] = row;
		row = new byte[14];
		row[0] = 8;
		row[1] = 8;
		row[2] = 9;
		row[3] = 10;
		row[4] = 11;
		row[5] = 9;
		row[6] = 9;
		row[7] = 9;
		row[8] = 9;
		row[9] = 9;
		row[10] = 9;
		row[11] = 9;
		row[12] = 9;
		row[13] = 9;
		table[2] = row;
		frameTable = table;
	}

	public SpriteData4(byte[] data, int kind) {
		this.parse(data);
	}

	/**
	 * Counts and chunk lengths are signed bytes, so a value above 127 reads as negative. The array
	 * allocation then throws, and the handler below stops parsing.
	 */
	private void parse(byte[] data) {
		DataInputStream in = null;
		ByteArrayInputStream bytesIn = null;
		// Clears both lists so that a parse starts from empty lists.
		this.entries.removeAllElements();
		this.chunks.removeAllElements();

		try {
			bytesIn = new ByteArrayInputStream(data);
			in = new DataInputStream(bytesIn);
			int frameCount = in.readByte();
			this.frames = new ShortRect[frameCount];

			int i;
			for(i = 0; i < frameCount; ++i) {
				this.frames[i] = new ShortRect(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
			}

			int maxAbsY = 0;
			// Starts far below any real value so the first record of entry 0 replaces it.
			int maxBottom = -1000000;
			int entryCount = in.readShort();

			for(int entry = 0; entry < entryCount; ++entry) {
				byte recordCount = in.readByte();
				Vector records = new Vector();

				for(int r = 0; r < recordCount; ++r) {
					RecordData record;
					(record = new RecordData(in.readShort(), in.readShort(), in.readByte())).flip = in.readByte();
					record.frame = in.readByte();
					records.addElement(record);
					// Only entry 0 sets offset and width. Example: records at posY -20 and -8 with
					// frame bottoms 10 and 2 give bottoms -10 and -6. maxBottom -6 is at or below
					// -5, so offset becomes -6, and width becomes 20.
					if(entry == 0) {
						if(maxBottom < record.posY + this.frames[record.kind].bottom) {
							maxBottom = record.posY + this.frames[record.kind].bottom;
						}

						if(maxAbsY < Trig.abs(record.posY)) {
							maxAbsY = Trig.abs(record.posY);
						}
					}
				}

				if(entry == 0 && maxBottom <= -5) {
					this.offset = (byte)maxBottom;
				}

				this.entries.addElement(new ItemGroup(records, null));
			}

			// Throws when there are no frames; the handler catches it and the codes and chunks are
			// never read.
			this.baseX = this.frames[0].right;
			this.width = (short)maxAbsY;
			int codeCount = in.readShort();
			this.codes = new byte[codeCount];

			for(i = 0; i < codeCount; ++i) {
				// Each code is stored as a short and narrowed to its low byte.
				this.codes[i] = (byte)in.readShort();
			}

			byte[] buffer = new byte[in.readByte()];
			// read can fill fewer bytes than the buffer holds at the end of data; the rest stay
			// zero.
			in.read(buffer);
			PacketData chunk = new PacketData(buffer);
			this.chunks.addElement(chunk);
			buffer = new byte[in.readByte()];
			in.read(buffer);
			chunk = new PacketData(buffer);
			this.chunks.addElement(chunk);
			buffer = new byte[in.readByte()];
			in.read(buffer);
			chunk = new PacketData(buffer);
			this.chunks.addElement(chunk);
			buffer = new byte[in.readByte()];
			in.read(buffer);
			chunk = new PacketData(buffer);
			this.chunks.addElement(chunk);
			buffer = new byte[in.readByte()];
			in.read(buffer);
			chunk = new PacketData(buffer);
			this.chunks.addElement(chunk);
			buffer = new byte[in.readByte()];
			in.read(buffer);
			chunk = new PacketData(buffer);
			this.chunks.addElement(chunk);
			buffer = new byte[in.readByte()];
			in.read(buffer);
			chunk = new PacketData(buffer);
			this.chunks.addElement(chunk);
			buffer = new byte[in.readByte()];
			in.read(buffer);
			chunk = new PacketData(buffer);
			this.chunks.addElement(chunk);
			// Optional block: one byte read and skipped, then a first/mode pair for every entry.
			if(in.available() > 0) {
				in.readByte();

				for(int e = 0; e < entryCount; ++e) {
					ItemGroup group;
					(group = (ItemGroup)this.entries.elementAt(e)).first = in.readByte();
					group.mode = in.readByte();
				}
			}

			// Optional four extra chunks, bringing the total to twelve.
			if(in.available() > 0) {
				buffer = new byte[in.readByte()];
				in.read(buffer);
				chunk = new PacketData(buffer);
				this.chunks.addElement(chunk);
				buffer = new byte[in.readByte()];
				in.read(buffer);
				chunk = new PacketData(buffer);
				this.chunks.addElement(chunk);
				buffer = new byte[in.readByte()];
				in.read(buffer);
				chunk = new PacketData(buffer);
				this.chunks.addElement(chunk);
				buffer = new byte[in.readByte()];
				in.read(buffer);
				chunk = new PacketData(buffer);
				this.chunks.addElement(chunk);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Either stream may still be null if setup failed; the catch absorbs that as well.
				in.close();
			} catch (Exception e) {
				;
			}

			try {
				bytesIn.close();
			} catch (Exception e) {
				;
			}

		}

	}

	public final PacketData getRegion(int column, int row) {
		// Takes column first but indexes the table as [row][column].
		return (PacketData)this.chunks.elementAt(frameTable[row][column]);
	}

	public final int getValue(int index, int column, int row) {
		PacketData chunk = (PacketData)this.chunks.elementAt(frameTable[row][column]);
		// Indexes past the end of the chunk return 0; a negative index still throws.
		return index < chunk.data.length?chunk.data[index]:0;
	}

	public final byte[] getEntry(int index) {
		ItemGroup group;
		// A null group yields two zero bytes.
		return (group = (ItemGroup)this.entries.elementAt(index)) != null?new byte[]{group.first, group.mode}:new byte[2];
	}

	public final void drawEntry(Graphics g, int index, int x, int y, int transform, Image image, int yShift) {
		if(image == null) {
			return;
		}

		ItemGroup group = (ItemGroup)this.entries.elementAt(index);

		if(group.icons == null) {
			return;
		}

		try {
			for(int i = 0; i < group.icons.size(); ++i) {
				RecordData record = (RecordData)group.icons.elementAt(i);
				ShortRect rect = this.frames[record.kind];
				int drawX = record.posX;
				// yShift is added only to records placed above -40.
				int drawY = record.posY < -40?record.posY + yShift:record.posY;
				int regionWidth = rect.right;
				int regionHeight = rect.bottom;
				short srcX = rect.left;
				short srcY = rect.top;
				// A source origin past the image edge is reset to 0, and the size is clipped to
				// the edge. Example: a 64-wide image with srcX 50 and width 20 draws 14 wide.
				if(srcX > image.getWidth()) {
					srcX = 0;
				}

				if(srcY > image.getHeight()) {
					srcY = 0;
				}

				if(srcX + regionWidth > image.getWidth()) {
					regionWidth = image.getWidth() - srcX;
				}

				if(srcY + regionHeight > image.getHeight()) {
					regionHeight = image.getHeight() - srcY;
				}

				// Transform 2 is the MIDP mirror transform, so the offset is mirrored about x.
				// Example: posX 5 with width 14 becomes -19.
				if(transform == 2) {
					drawX = -drawX - regionWidth;
				}

				// Records flagged with first == 1 are drawn with the opposite transform
				if(record.flip != 1) {
					drawX += x;
					drawY += y;
					g.drawRegion(image, srcX, srcY, regionWidth, regionHeight, transform, drawX, drawY, 0);
				} else {
					drawX += x;
					drawY += y;
					byte flipped = transform == 2?(byte)0:2;
					g.drawRegion(image, srcX, srcY, regionWidth, regionHeight, flipped, drawX, drawY, 0);
				}
			}
		} catch (Exception e) {
			System.out.println(new StringBuffer(Labels.C("")).append(this.label).toString());
			e.printStackTrace();
		}
	}

	public final short getBaseX() {
		// The right field of frame 0.
		return this.baseX;
	}

	public final short getWidth() {
		// The largest absolute posY among entry 0's records.
		return this.width;
	}
}
