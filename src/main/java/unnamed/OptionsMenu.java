package unnamed;

import java.util.Vector;

public class OptionsMenu extends Thread implements Callback {
   public static long delayMillis = 200000L;
   int action;
   public static boolean running = false;

   OptionsMenu(int action) {
      this.action = action;
   }

   public void buildMenu() {
      Vector items;
      (items = new Vector()).addElement(new MenuItem2(Labels.C("") + (running?Labels.C(""):Labels.C("")), new OptionsMenu(101)));
      items.addElement(new MenuItem2(Labels.C("") + MainCanvas.formatNumber(delayMillis), new OptionsMenu(102)));
      MainCanvas.messageBox.show(items, 3);
   }

   @Override
public final void run2() {
      switch(this.action) {
      case 100:
         this.buildMenu();
         return;
      case 101:
         running = !running;
         if(running) {
            this.start();
         }
         return;
      case 102:
         this.openInput();
         return;
      case 103:
         try {
            long value;
            if((value = (long)Integer.parseInt(MainCanvas.hud.box.getText())) >= 1L && MainCanvas.hud.box.getText() != null) {
               delayMillis = value;
               MainCanvas.overlay = null;
               this.buildMenu();
            }
            return;
         } catch (Exception e) {
            MainCanvas.showMessageUnlessSuppressed(Strings.O(""));
            return;
         }
      case 104:
         break;
      default:
         return;
      }
      this.sendCodes();
   }

   @Override
   public final void run() {
      int[] keyCodes = new int[]{};

      while(running) {
         try {
            Thread.sleep(32L);
            if(MainCanvas.gameScreen.target != null && ((BattleUnit)MainCanvas.gameScreen.target).health <= delayMillis) {
               for(int i = 0; i < keyCodes.length; ++i) {
                  MainCanvas.instance.KeyPressed(keyCodes[i]);
                  NetUtil.sleepQuietly(32L);
               }
            }
         } catch (Exception e) {
         }
      }

   }

   public void openInput() {
      MainCanvas.hud.showInput(Delimiters.S(""), new OptionsMenu(103), 1, 14, true);
      MainCanvas.overlay = MainCanvas.hud;
   }

   public void sendCodes() {
      int[] codes = new int[]{-29, -4, -5};

      for(int i = 0; i < codes.length; ++i) {
         int code = codes[i];
         PacketSender.getInstance().sendShortByteByte(code, (byte)0, 0);
      }

   }
}
