/*
 * Parses a packed sprite description from a byte array and draws its animations from a supplied
 * image. The constructor reads, in order, rectangle regions, animations made of positioned parts
 * that each name a region, a list of indices, two skipped bytes and four byte tables. getTable and
 * getTableEntry reach those tables through a kind-to-table mapping, and drawAnimation blits every
 * part of one animation from the image.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteData3 {
   private Vector animations = new Vector();
   private Vector tables = new Vector();
   private ShortRect[] regions;
   public byte[] indices;
   // Maps a table kind to one of the four tables read in the constructor
   private static byte[] tableIndexes = new byte[]{0, 0, 1, 2, 3, 1, 1, 1, 1};

   public SpriteData3(byte[] data) {
      try {
         DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
         byte regionCount = stream.readByte();
         this.regions = new ShortRect[regionCount];

         for(int i = 0; i < regionCount; ++i) {
            // Each region is five unsigned bytes, so every value ranges from 0 to 255.
            this.regions[i] = new ShortRect(stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
         }

         short animationCount = stream.readShort();

         for(int i = 0; i < animationCount; ++i) {
            byte partCount = stream.readByte();
            Vector parts = new Vector();

            for(int j = 0; j < partCount; ++j) {
               // drawAnimation later reads these parts through posX, posY and kind, with kind
               // indexing the regions array.
               parts.addElement(new RecordData(stream.readShort(), stream.readShort(), stream.readByte()));
            }

            this.animations.addElement(new ItemGroup(parts));
         }

         short indexCount = stream.readShort();
         this.indices = new byte[indexCount];

         for(int i = 0; i < indexCount; ++i) {
            // Indices are stored as shorts in the data but only their low byte is kept.
            this.indices[i] = (byte)stream.readShort();
         }

         // Two bytes are read and discarded before the tables start.
         stream.readByte();
         stream.readByte();
         // Each table is a signed length byte followed by that many bytes; read may fill fewer
         // bytes than the length if the stream ends early.
         int length = stream.readByte();
         byte[] table0 = new byte[length];
         stream.read(table0);
         PacketData packet0 = new PacketData(table0);
         this.tables.addElement(packet0);
         length = stream.readByte();
         byte[] table1 = new byte[length];
         stream.read(table1);
         PacketData packet1 = new PacketData(table1);
         this.tables.addElement(packet1);
         length = stream.readByte();
         byte[] table2 = new byte[length];
         stream.read(table2);
         PacketData packet2 = new PacketData(table2);
         this.tables.addElement(packet2);
         length = stream.readByte();
         byte[] table3 = new byte[length];
         stream.read(table3);
         PacketData packet3 = new PacketData(table3);
         this.tables.addElement(packet3);
      } catch (Exception e) {
         // A parse error is only printed, so fields keep whatever was read before it, for example
         // fewer than four tables.
         e.printStackTrace();
      }
   }

   public final PacketData getTable(int kind) {
      // kind must be 0 to 8: kinds 0 and 1 share table 0, kinds 2, 3 and 4 give tables 1, 2 and 3,
      // and kinds 5 to 8 share table 1.
      return (PacketData)this.tables.elementAt(tableIndexes[kind]);
   }

   public final int getTableEntry(int index, int kind) {
      PacketData table = (PacketData)this.tables.elementAt(tableIndexes[kind]);
      // An index past the table's end reads as 0, so index 10 in a 4-byte table returns 0.
      return index < table.data.length ? table.data[index] : 0;
   }

   public final void drawAnimation(Graphics g, int animation, int x, int y, int transform, Image image) {
      // A null image draws nothing.
      if (image != null) {
         ItemGroup group = (ItemGroup)this.animations.elementAt(animation);

         try {
            for(int i = 0; i < group.items.size(); ++i) {
               RecordData part = (RecordData)group.items.elementAt(i);
               ShortRect region = this.regions[part.kind];
               int offsetX = part.posX;
               if (transform == 2) {
                  // Mirror the offset for the horizontally flipped frame
                  offsetX = -offsetX - region.right;
               }

               g.drawRegion(image, region.left, region.top, region.right, region.bottom, transform, x + offsetX, y + part.posY, 0);
            }

         } catch (Exception e) {
            // A failure on one part stops the remaining parts and is only printed.
            e.printStackTrace();
         }
      }
   }
}
