/*
 * Shows a text-entry form, and on either command returns to the main canvas and runs an
 * EntryListAction. On OK the text is stored in a static field, so the next form built starts with
 * the last confirmed text. Input with a given prefix is passed through AppMain.fetchUrl before
 * being handed to EntryListAction, and OK runs the action with code 3 while cancel uses code 0.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import sms.AppMain;

public final class InputScreen implements CommandListener
{
    public Form form = new Form(Strings.get(""));
    /**
     * Command type 4 is Command.OK with priority 1; the cancel command uses type 2, Command.BACK,
     * with priority 2.
     */
    public Command okCommand = new Command(Strings.get(""), 4, 1);
    public Command cancelCommand = new Command(Strings.get(""), 2, 2);
    public static String input = "";
    /**
     * The initial text is the static input as it stands when this screen is constructed; the
     * maximum length is 100 and constraint 0 is TextField.ANY.
     */
    private TextField inputField = new TextField(Strings.get(""), input, 100, 0);

    public InputScreen() {
        this.form.append(this.inputField);
        this.form.addCommand(this.okCommand);
        this.form.addCommand(this.cancelCommand);
        this.form.setCommandListener(this);
    }

    public void show() {
        Display.getDisplay(AppMain.instance).setCurrent(this.form);
    }

    /**
     * Any command other than OK is handled as a cancel, and the stored input is left unchanged.
     */
    public void commandAction(Command cmd, Displayable d) {
        if (cmd == this.okCommand) {
            input = this.inputField.getString();
            EntryListAction.input = input.startsWith(Labels.get("")) ? AppMain.fetchUrl(input) : input;
            Display.getDisplay(AppMain.instance).setCurrent(MainCanvas.instance);

            new EntryListAction(3).execute();
        } else {
            Display.getDisplay(AppMain.instance).setCurrent(MainCanvas.instance);
            new EntryListAction(0).execute();
        }
    }
}
