/*
 * Menu callback whose index picks the action. 0–9 log into a saved server slot; 10–19 prompt for a
 * slot's name; 20–29 save the name and prompt for its URL; 30–39 save the URL and reopen the
 * settings menu. 1998 and 1999 open the settings and server menus. Names and URLs live in static
 * arrays loaded from the record store, so all instances share them. Each dialog passes a new
 * ServerSlot with the next index as its callback, which chains the steps.
 */
package unnamed;

import java.util.Vector;

public class ServerSlot extends Thread implements Callback
{
    int index;

    // names and URLs for server slots (server names, urls)
    public static String[] serverNames = new String[10];
    public static String[] serverUrls = new String[10];

    /**
     * Every instance reloads the tables but fills only slots that are still null, so values
     * already in memory win over stored ones.
     */
    ServerSlot(int slot)
    {
        index = slot;
        loadServerNames();
        loadServerUrls();
    }

    public void loadServerNames()
    {
        String prefix = Strings.decode("");

        for (int i = 0; i < serverNames.length; ++i)
        {
            String value = RecordStoreUtil.readString(prefix + i);
            if (value != null && serverNames[i] == null)
            {
                serverNames[i] = value;
            }
        }
    }

    public void loadServerUrls()
    {
        String prefix = Labels.decode("");

        for (int i = 0; i < serverNames.length; ++i)
        {
            String value = RecordStoreUtil.readString(prefix + i);
            if (value != null && serverUrls[i] == null)
            {
                serverUrls[i] = value;
            }
        }
    }

    public void showServerMenu()
    {

        Vector menuItems = new Vector();

        for (int i = 0; i < serverNames.length; i++)
        {

            String name = serverNames[i];
            // An unset or empty name shows a fixed placeholder, and the entry still selects slot
            // i.
            if (name == null || name.equals(""))
                name = Strings.decode("");

            menuItems.addElement(new MenuItem2(name, new ServerSlot(i)));
        }

        // The extra entry with index 1998 opens the settings menu.
        menuItems.addElement(new MenuItem2(Strings.decode(""), new ServerSlot(1998)));

        MainCanvas.messageBox.show(menuItems, 0);
    }

    public void showSecondMenu()
    {
        Vector menuItems = new Vector();

        for (int i = 0; i < serverNames.length; i++)
        {

            String name = serverNames[i];
            if (name == null || name.equals(""))
                name = Labels.decode("");

            // Entries here carry i + 10, so choosing one starts the name prompt for slot i.
            menuItems.addElement(new MenuItem2(name + Labels.decode(""), new ServerSlot(i + 10)));
        }

        MainCanvas.messageBox.show(menuItems, 0);
    }

    public final void run2()
    {

        //MENU EVENTS
        switch (index)
        {

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:       //server select
                if (serverNames[index] == null || serverUrls[index] == null)
                {
                    // a slot never set opens its settings, as its entry in the second menu does
                    new ServerSlot(index + 10).run2();
                    break;
                }
                // start runs run on this object's thread, so the login setup does not block the
                // menu callback.
                start();
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:       // name settings
                showNameDialog();
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                try
                {

                    // The key is the decoded prefix plus the slot number; for example, index 23
                    // saves slot 3.
                    final String key = Labels.decode("") + (index - 20);
                    final String value = MainCanvas.hud.input.getText();
                    if (value != null)
                    {

                        RecordStoreUtil.saveString(key, value);
                        serverNames[index - 20] = value;
                        // Adding 10 turns 20–29 into the matching URL step, for example 23 into
                        // 33, which showUrlDialog then passes on.
                        index += 10;
                        showUrlDialog();

                    }
                    // The break skips the URL cases after a save or a null text.
                    break;
                }
                catch (Exception ex)
                {
                    MainCanvas.showMessageUnlessSuppressed(Labels.decode(""));
                }
                // after an error, falls through to the url handling below

            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:       // url settings
                try
                {
                    final String key = Labels.decode("") + (index - 30);
                    final String value = MainCanvas.hud.input.getText();
                    if (value != null)
                    {

                        RecordStoreUtil.saveString(key, value);
                        serverUrls[index - 30] = value;
                        // Clearing the overlay hides the HUD input before the settings menu is
                        // shown again.
                        MainCanvas.overlay = null;

                        showSecondMenu();

                    }
                }
                catch (Exception ex)
                {
                    MainCanvas.showMessageUnlessSuppressed(Labels.decode(""));
                }
                break;

                case 1998:
                    showSecondMenu();
                    break;
                case 1999:
                    showServerMenu();
                    break;
        }
    }

    public final void run()
    {

        // log in on a background thread
        new Thread(new LoginTask(MainCanvas.mainMenu, serverNames[index].toLowerCase().trim(), serverUrls[index].toLowerCase().trim())).start();
        MainCanvas.showText(Messages.decode(""), true);
    }

    public void showNameDialog()
    {
        System.out.println(index);
        // The callback index is shifted by 10 so the reply lands in the name-saving cases 20–29.
        MainCanvas.hud.showInput(Labels.decode(""), new ServerSlot(index + 10), 1, 24, true);
        MainCanvas.overlay = MainCanvas.hud;
    }

    public void showUrlDialog()
    {
        System.out.println(index);
        // Passes the current index, already moved into 30–39, so the reply is handled by the
        // URL-saving cases.
        MainCanvas.hud.showInput(Messages.decode(""), new ServerSlot(index), 1, 24, true);
        MainCanvas.overlay = MainCanvas.hud;
    }
}
