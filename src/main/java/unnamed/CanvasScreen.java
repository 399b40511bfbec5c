/*
 * Base screen whose key, update and paint hooks do nothing until overridden.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CanvasScreen {
   public void handleKey(int key) {
   }

   public void update() {
   }

   public void paint(Graphics g) {
   }
}
