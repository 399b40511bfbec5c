/*
 * Builds a form of 15 text fields prefilled from the record store. OK copies each field into the
 * shared values array, saves it, and returns to the main canvas; Cancel returns without saving.
 * fields and values are static, so building a second form replaces the fields of the first.
 */
package unnamed;

import sms.AppMain;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class SettingsForm implements CommandListener {
   public Form form = new Form(Labels.get(""));
   public Command okCommand;
   public Command cancelCommand;
   /**
    * Static and shared; values stays null until OK is pressed.
    */
   public static TextField[] fields = new TextField[15];
   public static String[] values = new String[15];

   public SettingsForm() {
      for(int i = 0; i < 15; ++i) {
         String saved;
         // A missing record shows as an empty field.
         if((saved = RecordStoreUtil.readString(Labels.get("") + i)) == null) {
            saved = "";
         }

         // Labels number from 1 while record keys use i from 0. Each field holds up to 50
         // characters, and constraint 0 is TextField.ANY.
         fields[i] = new TextField(Labels.get("") + (i + 1) + Labels.get(""), saved, 50, 0);
         this.form.append(fields[i]);
      }

      // Type 4 is Command.OK and 2 is Command.BACK; the last argument is the priority.
      this.okCommand = new Command(Labels.get(""), 4, 1);
      this.cancelCommand = new Command(Labels.get(""), 2, 2);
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
            // Each value is saved under a key with the index appended, counting from 0.
            RecordStoreUtil.saveString(Strings.get("") + i, fields[i].getString());
         }

         Display.getDisplay(AppMain.instance.midlet).setCurrent(MainCanvas.instance);
      } else if(cmd == this.cancelCommand) {
         Display.getDisplay(AppMain.instance.midlet).setCurrent(MainCanvas.instance);
      }

   }
}
