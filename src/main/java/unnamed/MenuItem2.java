/*
 * Menu entry pairing a label with the Callback it runs; draw paints nothing in this class.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuItem2
{
  public String label;
  public Callback action;

  public MenuItem2(String text, Callback command)
  {
    this.label = text;
    this.action = command;
  }

  public void draw(Graphics g, int x, int y) {
  }
}
