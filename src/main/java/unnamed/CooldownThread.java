package unnamed;

import java.util.Vector;

final class CooldownThread extends Thread implements Callback {
   private ReturnToMenuTask owner;
   int action;

   CooldownThread(ReturnToMenuTask owner, int action) {
      this.owner = owner;
      this.action = action;
   }

   public void buildMenu() {
      Vector items;
      (items = new Vector()).addElement(new MenuItem2(Strings.O(""), new CooldownThread(this.owner, 1)));
      items.addElement(new MenuItem2(Strings.O(""), new CooldownThread(this.owner, 2)));
      MainCanvas.messageBox.show(items, 3);
   }

   @Override
public final void run2() {
      switch(this.action) {
      case 0:
         this.buildMenu();
         return;
      case 1:
         this.chargeCost();
         return;
      case 2:
         SunHud.overlayActive = true;
         this.start();
      default:
      }
   }

   public final void addReward() {
      Vector rewards = new Vector();
      DisplayConfig template = (DisplayConfig)GameAssets.effectTypes.elementAt(8);
      DisplayConfig reward = new DisplayConfig();
      reward.endY = template.endY;
      reward.repeat = 100;
      rewards.addElement(reward);
      PacketSender.getInstance().sendItemCountsTotal(rewards);

      for(int i = 0; i < MenuScreen7.instance.commands.size(); ++i) {
         ItemRecord record = (ItemRecord)MenuScreen7.instance.commands.elementAt(i);
         if(record.typeId == 8) {
            record.quantity += 100;
            break;
         }
      }

   }

   public final void chargeCost() {
      if(MainCanvas.gameScreen.player.gold < this.owner.owner.cost) {
         MainCanvas.showMessageUnlessSuppressed(Delimiters.S(""));
         SunHud.clearOverlay();
      } else {
         MainCanvas.gameScreen.player.gold -= (long)this.owner.owner.cost;
         if(MenuScreen7.currentData[MenuScreen7.stateIndex] == 21) {
            PacketSender.getInstance().sendByteFlush2(1);
         } else {
            PacketSender.getInstance().sendByteNoFlush(1);
         }

      }
   }

   @Override
public final void run() {
      while(SunHud.overlayActive) {
         try {
            int index = -1;
            int i = 0;

            // uses up one record of type 8
            while(i < MenuScreen7.instance.commands.size()) {
               ItemRecord record = (ItemRecord)MenuScreen7.instance.commands.elementAt(i);
               if(record.typeId != 8) {
                  ++i;
                  continue;
               }

               index = i;
               TargetInfo info = new TargetInfo(record.altId);
               info.spawnX = record.typeId;
               GameScreen.entries.addElement(info);
               --record.quantity;
               if(record.quantity == 0) {
                  MenuScreen7.instance.commands.removeElement(record);
               }

               PacketSender.getInstance().sendShortByte(info.itemId, (byte)0);
               break;
            }

            ItemRecord found = (ItemRecord)MenuScreen7.instance.commands.elementAt(index);
            System.out.println(found.quantity);
            if(found.quantity < 100) {
               this.addReward();
            }

            this.chargeCost();
            Thread.sleep(95L);
         } catch (Exception e) {
            SunHud.clearOverlay();
         }
      }

   }
}
