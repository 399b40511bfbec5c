/*
 * Builds a native LCDUI form for the inventory screen: mode 4 shows a multiple-choice weapon list,
 * other modes an exclusive level list. Choices live in static fields, so a later form restores
 * them. OK records the level index and up to two checked weapons. OK and cancel both return the
 * display to MainCanvas and run ActionThread4 on the parent.
 */
package unnamed;

import sms.AppMain;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class OptionsForm implements CommandListener {

    public Form form;
    public Command okCommand;
    public Command cancelCommand;
    public static ChoiceGroup weaponChoices;
    public static ChoiceGroup levelChoices;

    // names and values of up to two selected weapons
    public static String[] selectedNames = new String[2];
    public static String[] selectedExtra = new String[2];
    public static String[] selectedValues = new String[2];
    public static String defaultLevel;
    private InventoryScreen parent;

    public static String[] weaponNames = new String[]{
            Strings.O(""), Strings.O(""), Strings.O(""),
            Strings.O(""), Strings.O(""), Strings.O(""),
            Strings.O(""), Strings.O(""), Strings.O(""),
            Strings.O("")};
    public static String[] weaponValues = new String[]{
            Strings.O(""), Strings.O(""), Strings.O(""),
            Strings.O(""), Strings.O(""), Strings.O(""),
            Strings.O(""), Strings.O(""), Strings.O(""),
            Strings.O("")};
    public static String[] levelNames = new String[]{
            Strings.O(""), Strings.O(""),
            Strings.O(""), Strings.O("")};
    public static String[] levelValues = new String[]{
            Strings.O(""), Strings.O(""),
            Strings.O(""), Strings.O("")};
    public static int selectedLevelIndex = 0;

    /**
     * Checkbox state from the last OK, null until one happens.
     */
    private static boolean[] selectedFlags;

    static {
        // Set once at class load from the starting index 0; a later selection does not change it.
        defaultLevel = levelValues[selectedLevelIndex];
    }

    public OptionsForm(InventoryScreen parent) {
        form = new Form(Strings.O(""));
        this.parent = parent;
        weaponChoices = new ChoiceGroup(Strings.O(""), ChoiceGroup.MULTIPLE);
        for (String name : weaponNames) {
            weaponChoices.append(name, null);
        }

        levelChoices = new ChoiceGroup(Strings.O(""), ChoiceGroup.EXCLUSIVE);
        for (String name : levelNames) {
            levelChoices.append(name, null);
        }

        if (parent.mode == 4) {
            form.append(weaponChoices);
        } else {
            form.append(levelChoices);
        }

        okCommand = new Command(Strings.O(""), Command.OK, 1);
        cancelCommand = new Command(Strings.O(""), Command.BACK, 2);

        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
        // Saved flags are restored only when their count matches the list, since setSelectedFlags
        // needs an array of the list's size.
        if (selectedFlags != null && selectedFlags.length == weaponChoices.size()) {
            weaponChoices.setSelectedFlags(selectedFlags);
        }
        // The bounds check skips restoring when getSelectedIndex returned -1 because nothing was
        // chosen.
        if (selectedLevelIndex >= 0 && selectedLevelIndex < levelChoices.size()) {
            levelChoices.setSelectedIndex(selectedLevelIndex, true);
        }
    }

    public final void show() {
        Display.getDisplay(AppMain.instance.midlet).setCurrent(form);
    }

    public void commandAction(Command command, Displayable displayable) {
        int selectedCount;
        if (command == okCommand) {
            // The level index is read even in weapon mode, where the unshown exclusive group still
            // keeps its restored choice.
            selectedLevelIndex = levelChoices.getSelectedIndex();
            boolean[] selection = new boolean[weaponChoices.size()];
            weaponChoices.getSelectedFlags(selection);
            selectedFlags = selection;
            selectedCount = 0;
            int i = 0;
            // Slots are filled in list order and the loop stops after the second, so with items 1,
            // 4 and 7 checked, only 1 and 4 are stored. With fewer checks, the remaining slots
            // keep their earlier values.
            while (i < selection.length) {
                if (selection[i]) {
                    // The name comes from the choice group and the value from weaponValues at the
                    // same index, so the two arrays must stay in the same order.
                    selectedNames[selectedCount] = weaponChoices.getString(i);
                    selectedValues[selectedCount] = weaponValues[i];
                    selectedCount += 1;
                    if (selectedCount > 1) {
                        break;
                    }
                }
                i += 1;
            }

            Display.getDisplay(AppMain.instance.midlet).setCurrent(MainCanvas.instance);
            // run2 is called directly, on the thread that delivered the command.
            new ActionThread4(parent, 0).run2();
        } else {
            // Any other command is ignored.
            if (command == cancelCommand) {
                Display.getDisplay(AppMain.instance.midlet).setCurrent(MainCanvas.instance);
                new ActionThread4(parent, 0).run2();
            }
        }
    }
}
