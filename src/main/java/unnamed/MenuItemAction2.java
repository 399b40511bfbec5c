/*
 * Menu callback whose type picks its action. Type 22 shows a message box with one MenuItem2 per
 * label, each wired to a new MenuItemAction2 holding that label's index, and adds an entry of type
 * 9 on level 201. Types 0 to 8 send the matching indices entry with 6 and 5, and type 9 sends the
 * single value -6. Other types do nothing, and the thread body is empty.
 */
package unnamed;

import java.util.Vector;

public class MenuItemAction2 extends Thread implements Callback
{
    private static String[] labels = {
        Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get("")
    };
    private static int[] indices = {
    };
    private int type;

    MenuItemAction2(int i)
    {
        type = i;
    }

    private void addMenuItems()
    {
        Vector vector = new Vector();
        for(int i = 0; i < labels.length; i++)
        {
            // Label i gets type i, so choosing it sends indices[i] through the 0 to 8 case.
            vector.addElement(new MenuItem2(labels[i], new MenuItemAction2(i)));
        }

        if(LevelMap.currentLevel == 201)
        {
            vector.addElement(new MenuItem2(Strings.lookup(""), new MenuItemAction2(9)));
        }
        MainCanvas.messageBox.show(vector, 3);
    }

    @Override
    public final void run2()
    {
        switch(type)
        {
            case 22: // '\026'
                addMenuItems();
                break;
            case 0: // '\0'
            case 1: // '\001'
            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
            case 6: // '\006'
            case 7: // '\007'
            case 8: // '\b'
                PacketSender.getInstance().sendThreeShortsReset(indices[type], 6, 5);
                break;
            case 9: // '\t'
                PacketSender.getInstance().sendByteFlushTick(-6);
                break;
        }
    }

    @Override
    public final void run()
    {
    }
}
