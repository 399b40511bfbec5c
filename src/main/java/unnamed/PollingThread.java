package unnamed;

import java.util.Vector;

final class PollingThread extends Thread implements Callback {
   private MenuController host;
   private final Vector sourceItems;
   private final int count;
   private final Vector targetItems;
   public static int currentIndex = 0;
   public static ItemRecord primaryTarget;
   public static ItemRecord secondaryTarget;
   public static ItemRecord fallbackTarget;

   PollingThread(MenuController controller, Vector sourceItems, int count, Vector targetItems) {
      this.host = controller;
      this.sourceItems = sourceItems;
      this.count = count;
      this.targetItems = targetItems;
   }

   @Override
public final void run2() {
      if(ActionThread4.action == 999) {
         PacketSender.getInstance().sendParsedSlots(InventoryScreen.selectedItemDef.power, this.sourceItems, this.count, this.targetItems, -1);
         this.host.controller.messageVisible = true;
         this.host.controller.message = Delimiters.S("");
         InventoryScreen.stopRequested = false;
         SunHud.overlayLine1 = Delimiters.S("");
         SunHud.overlayActive = true;
         this.start();
      } else if(ActionThread4.action == 998) {
         SunHud.overlayLine1 = Delimiters.S("");
         SunHud.overlayActive = true;
         this.start();
      }

   }

   @Override
   public final void run() {
      if(ActionThread4.action == 999) {
         while(true) {
            if(SunHud.overlayActive && !InventoryScreen.stopRequested) {
               try {
                  if(InventoryScreen.thirdSelectedItem != null && ActionThread4.autoRefresh && InventoryScreen.thirdSelectedItem.quantity < 30) {
                     (new StatsLoader()).start();
                     NetUtil.sleepQuietly(500L);
                  }

                  NetUtil.sleepQuietly(500L);
                  if(InventoryScreen.stopRequested) {
                     SunHud.clearOverlay();
                     return;
                  }
                  continue;
               } catch (Exception e) {
                  e.printStackTrace();
                  SunHud.clearOverlay();
                  return;
               }
            }

            return;
         }
      } else {
         currentIndex = 0;
         NetUtil.sleepQuietly(300L);

         while(true) {
            if(!SunHud.overlayActive) {
               SunHud.clearOverlay();
               MainCanvas.showMessageUnlessSuppressed(Delimiters.S("") + this.count);
               break;
            }

            try {
               if(InventoryScreen.tabs == null || InventoryScreen.items == null) {
                  SunHud.clearOverlay();
                  break;
               }

               if(currentIndex < 0 || currentIndex >= InventoryScreen.tabs.size()) {
                  currentIndex = 0;
               }

               Item2 item = null;

               try {
                  item = (Item2)InventoryScreen.tabs.elementAt(currentIndex);
               } catch (Exception e) {
                  ++currentIndex;
                  continue;
               }

               if(item == null || item.state != 1) {
                  ++currentIndex;
                  continue;
               }

               InventoryScreen screen = this.host.controller;
               InventoryScreen.selectedItemDef = item;
               if(InventoryScreen.items.size() > 5) {
                  SunHud.overlayActive = false;
                  SunHud.overlayLine1 = "";
                  MainCanvas.showMessageUnlessSuppressed(Delimiters.S(""));
                  return;
               }

               if(item.level < this.count) {
                  try {
                     if(PacketSender.getInstance() != null) {
                        PacketSender.getInstance().sendParsedSlots(item.power, this.sourceItems, this.count, this.targetItems, -1);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }

                  if(this.host != null && this.host.controller != null) {
                     this.host.controller.messageVisible = true;
                  }

                  InventoryScreen.stopRequested = false;
                  NetUtil.sleepQuietly(300L);

                  while(SunHud.overlayActive && !InventoryScreen.stopRequested) {
                     NetUtil.sleepQuietly(100L);
                     if(ActionThread4.autoRefresh && InventoryScreen.thirdSelectedItem != null && InventoryScreen.thirdSelectedItem.quantity < 60) {
                        (new StatsLoader()).start();
                     }
                  }

                  NetUtil.sleepQuietly(100L);
               } else if(++currentIndex >= InventoryScreen.tabs.size()) {
                  currentIndex = 0;
                  SunHud.clearOverlay();
                  MainCanvas.showMessageUnlessSuppressed(Delimiters.S("") + this.count);
                  break;
               }
            } catch (Exception e) {
               e.printStackTrace();
               SunHud.overlayActive = false;
               SunHud.overlayLine1 = "";
               break;
            }
         }

      }
   }
}
