/*
 * Holds either a position and kind for a placed element or a raw byte payload. Each constructor
 * fills only its own fields.
 */
package unnamed;

public final class RecordData {
   public short posX;
   public short posY;
   public byte kind;
   public byte count;
   public byte frame;
   public byte flip;
   public byte[] data;

   /**
    * count, frame and flip stay 0, and data stays null.
    */
   public RecordData(short x, short y, byte kind) {
      this.kind = kind;
      this.posX = x;
      this.posY = y;
   }

   public RecordData(int id, byte[] data) {
      this.data = data;
   }
}
