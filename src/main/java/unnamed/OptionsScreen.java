/*
 * Form of fifteen text fields, each filled from the record store when the screen is built. OK
 * copies every field into savedValues and writes it back to the store. Both OK and Cancel then
 * make the main canvas current.
 */
package unnamed;

import sms.AppMain;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class OptionsScreen implements CommandListener
{
    public Form form;
    public Command okCommand;
    public Command cancelCommand;
    /**
     * Static arrays of 15 indexed by field number and shared by every instance, so each new screen
     * replaces the fields held here.
     */
    public static TextField[] fields;
    public static String[] savedValues;
    
    static {
        OptionsScreen.fields = new TextField[15];
        OptionsScreen.savedValues = new String[15];
    }
    
    public OptionsScreen() {
        this.form = new Form(Strings.get(""));
        for (int i = 0; i < 15; ++i) {
            String string = RecordStoreUtil.readString(String.valueOf(Strings.get("") + i));
            // A missing record comes back as null and becomes an empty field.
            if (string == null) {
                string = "";
            }
            // Each field holds up to 50 characters with constraint 0, the MIDP ANY type; labels
            // number the fields from 1.
            OptionsScreen.fields[i] = new TextField(new StringBuffer(Strings.get("")).append(i + 1).append(Strings.get("")).toString(), string, 50, 0);
            this.form.append(OptionsScreen.fields[i]);
        }
        // Command types 4 and 2 are MIDP OK and BACK; priorities 1 and 2 order them.
        this.okCommand = new Command(Strings.get(""), 4, 1);
        this.cancelCommand = new Command(Strings.get(""), 2, 2);
        this.form.addCommand(this.okCommand);
        this.form.addCommand(this.cancelCommand);
        this.form.setCommandListener(this);
    }
    
    public final void show() {
        Display.getDisplay(AppMain.instance.midlet).setCurrent(this.form);
    }
    
    public void commandAction(final Command command, final Displayable displayable) {
        if (command == this.okCommand) {
            for (int i = 0; i < 15; ++i) {
                OptionsScreen.savedValues[i] = OptionsScreen.fields[i].getString();
                // savedValues is updated before the store write, so it holds the new text for each
                // field.
                RecordStoreUtil.saveString(String.valueOf(Labels.get("") + i), OptionsScreen.fields[i].getString());
            }
            Display.getDisplay(AppMain.instance.midlet).setCurrent(MainCanvas.instance);
        }
        else if (command == this.cancelCommand) {
            Display.getDisplay(AppMain.instance.midlet).setCurrent(MainCanvas.instance);
        }
    }
}
