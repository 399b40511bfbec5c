/*
 * Plain holder for a label, text, type and index, starting as empty strings, type -1 and index 0.
 */
package unnamed;

public final class TextInfo {
   public String label;
   public String text;
   public byte type;
   public int index;

   public TextInfo() {
      this.label = "";
      this.text = "";
      this.type = -1;
      this.index = 0;
   }
}
