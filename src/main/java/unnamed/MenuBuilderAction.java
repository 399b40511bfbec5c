/*
 * A callback that opens a message box with five entries, labelled 1, 3, 5, 7 and 9 after a decoded
 * prefix. Each entry holds a SetValueAction with its position 0 to 4 and this action's index.
 */
package unnamed;

import java.util.Vector;

final class MenuBuilderAction implements Callback
{
    private final int index;

    MenuBuilderAction(MenuScreen7 menu, int i) { this.index = i; }

    @Override
    public final void run2()
    {
        Vector v = new Vector();
        for (int l = 0; l < 5; l++)
            v.addElement(new MenuItem2(LabelPool.Decoder.decode("") + (1 + l * 2), new SetValueAction(this, l, index)));
        MainCanvas.messageBox.show(v, 2);
    }
}
