/*
 * Shows a form of 15 text fields, each filled from the record store under a fixed prefix plus its
 * index. OK copies every field into the static values array and saves it under the same key.
 * Either command then returns the display to the main canvas. Because fields is static, a new
 * instance replaces the fields of any earlier one, and values stays null until OK is first chosen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import sms.AppMain;

// The first of the three name-list forms of the tools menu (MenuThread 2142; 2143 and 2144 are
// SettingsForm and OptionsScreen): 15 names kept in the record store.
public final class StartScreen implements CommandListener {
   public Form form = new Form(Strings.get(""));
   public Command okCommand = new Command(Strings.get(""), 4, 1);
   public Command cancelCommand = new Command(Strings.get(""), 2, 2);
   public static TextField[] fields = new TextField[15];
   public static String[] values = new String[15];

   public StartScreen() {
      for(int i = 0; i < 15; ++i) {
         String saved;
         // A missing record gives an empty field instead of null.
         if((saved = RecordStoreUtil.readString(Strings.get("") + i)) == null) {
            saved = "";
         }

         // Labels count from 1 while keys count from 0; 50 caps the length.
         fields[i] = new TextField(Strings.get("") + (i + 1), saved, 50, 0);
         this.form.append(fields[i]);
      }

      this.form.addCommand(this.okCommand);
      this.form.addCommand(this.cancelCommand);
      this.form.setCommandListener(this);
   }

   public final void show() {
      Display.getDisplay(AppMain.instance.midlet).setCurrent(this.form);
   }

   public void commandAction(Command cmd, Displayable displayable) {
      if(cmd == this.okCommand) {
         for(int i = 0; i < 15; ++i) {
            values[i] = fields[i].getString();
            RecordStoreUtil.saveString(Strings.get("") + i, values[i]);
         }
      }

      Display.getDisplay(AppMain.instance.midlet).setCurrent(MainCanvas.instance);
   }
}
