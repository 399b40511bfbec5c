package unnamed;

import java.util.Vector;

public class AutoWalker extends Thread implements Callback {
   int mode;
   static int startX;
   static int startY;
   static int endX;
   static int endY;
   public static boolean running = false;

   static {
      if(RecordStoreUtil.readByte(Strings.get("")) != -1) {
         startX = RecordStoreUtil.readByte(Strings.get(""));
      }

      if(RecordStoreUtil.readByte(Strings.get("")) != -1) {
         startY = RecordStoreUtil.readByte(Strings.get(""));
      }

      if(RecordStoreUtil.readByte(Strings.get("")) != -1) {
         endX = RecordStoreUtil.readByte(Strings.get(""));
      }

      if(RecordStoreUtil.readByte(Strings.get("")) != -1) {
         endY = RecordStoreUtil.readByte(Strings.get(""));
      }

   }

   AutoWalker(int mode) {
      this.mode = mode;
   }

   public void showMainMenu() {
      Vector vector;
      (vector = new Vector()).addElement(new MenuItem2(Strings.get("") + (running?Strings.get(""):Strings.get("")), new AutoWalker(1998)));
      vector.addElement(new MenuItem2(Strings.get("") + startX + Strings.get("") + startY, new AutoWalker(0)));
      vector.addElement(new MenuItem2(Strings.get("") + endX + Strings.get("") + endY, new AutoWalker(5)));
      MainCanvas.messageBox.show(vector, 3);
   }

   @Override
   public final void run2() {
      switch(this.mode) {
         case 0:
            this.promptStartX();
            return;
         case 1:
            try {
               int i;
               if((i = Integer.parseInt(MainCanvas.hud.box.getText())) <= 0) {
                  return;
               } else {
                  startX = i;
                  RecordStoreUtil.saveByte(Texts.get(""), i);
                  this.promptStartY();
                  return;
               }
            } catch (Exception e) {
               return;
            }
         case 2:
            try {
               int i;
               if((i = Integer.parseInt(MainCanvas.hud.box.getText())) <= 0) {
                  return;
               } else {
                  startY = i;
                  RecordStoreUtil.saveByte(Texts.get(""), i);
                  MainCanvas.overlay = null;
                  this.showMainMenu();
                  return;
               }
            } catch (Exception e) {
               return;
            }
         case 3:
            try {
               int i;
               if((i = Integer.parseInt(MainCanvas.hud.box.getText())) <= 0) {
                  return;
               } else {
                  endX = i;
                  RecordStoreUtil.saveByte(Texts.get(""), i);
                  this.promptEndY();
                  return;
               }
            } catch (Exception e) {
               return;
            }
         case 4:
            try {
               int i;
               if((i = Integer.parseInt(MainCanvas.hud.box.getText())) <= 0) {
                  return;
               } else {
                  endY = i;
                  RecordStoreUtil.saveByte(Texts.get(""), i);
                  MainCanvas.overlay = null;
                  this.showMainMenu();
                  return;
               }
            } catch (Exception e) {
               return;
            }
         case 5:
            this.promptEndX();
            return;
         case 1998:
            running = !running;
            if(!running) {
               return;
            }
            this.start();
            return;
         case 1999:
            this.showMainMenu();
            return;
         default:
      }
   }

   @Override
   public final void run() {
      this.runLoop();
   }

   public ItemRecord findMatchingEntry() {
      ItemRecord result = null;

      for(int i = 0; i < GameScreen.itemRecords.size(); ++i) {
         ItemRecord entry;
         DisplayConfig config;
         if((config = GameAssets.findEffectType((entry = (ItemRecord)GameScreen.itemRecords.elementAt(i)).typeId)) != null && config.footerText.contains(Labels.get(""))) {
            result = entry;
            break;
         }
      }

      return result;
   }

   private void useMatchingItems() {
      String[] effectTags = new String[]{Labels.get(""), Labels.get(""), Labels.get("")};
      String[] nameTags = new String[]{Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get(""), Labels.get("")};

      for(int i = 0; i < BattleUnit.effectList.size(); ++i) {
         Item2 item = (Item2)BattleUnit.effectList.elementAt(i);
         UnitData unit = GameAssets.findItemById(item.itemId);
         int matched = 0;

         for(int j = 0; j < item.effects.size(); ++j) {
            ShopItem shopItem = (ShopItem) item.effects.elementAt(j);
            String text = shopItem.getLabel(item.slotIndex) + shopItem.getAmountText() + (shopItem.isEquippable()?Labels.get(""):"");
            String[] tags = effectTags;
            int count = effectTags.length;

            for(int k = 0; k < count; ++k) {
               String tag = tags[k];
               if(text.contains(tag)) {
                  matched = 1;
                  break;
               }
            }

            if(matched != 0) {
               break;
            }
         }

         if(matched == 0) {
            for(String s : nameTags) {
               if (unit.name.contains(s)) {
                  matched = 1;
                  break;
               }
            }
         }

         if(matched != 0) {
            PacketSender.getInstance().sendShortFlush5(item.power);
         }
      }

   }

   private void refreshPath() {
      int endTileX = ((GameScreen) MainCanvas.gameScreen.player).posX / 16 + 3;
      int endTileY = ((GameScreen) MainCanvas.gameScreen.player).posY / 16 + 3;
      short[] path = MainCanvas.gameScreen.getTileRow(((GameScreen) MainCanvas.gameScreen.player).posX / 16, ((GameScreen) MainCanvas.gameScreen.player).posY / 16, endTileX, endTileY);
      MainCanvas.gameScreen.player.path = path;
      MainCanvas.gameScreen.player.pathIndex = 0;

      for(int i = 0; i < path.length; ++i) {
         System.out.println(Strings.get("") + path[i]);
      }

   }

   private void runLoop() {
      while(running) {
         try {
            NetUtil.sleepQuietly(300L);
            if(!GameScreen2.isGuaJi) {
               continue;
            }
            this.findPath(startX, startY);
            NetUtil.sleepQuietly(300L);
            this.findPath(endX, endY);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   private boolean isStopped() {
      return LevelMap.currentLevel == 73 || LevelMap.currentLevel == 103;
   }

   public void findPath(int targetX, int targetY) {
      int width = LevelMap.width;
      int height = LevelMap.height;
      int startTileX = ((GameScreen) MainCanvas.gameScreen.player).posX / 16;
      int startTileY = ((GameScreen) MainCanvas.gameScreen.player).posY / 16;
      boolean[][] visited = new boolean[width][height];
      int[][] parentX = new int[width][height];
      int[][] parentY = new int[width][height];
      Vector queue = new Vector();
      queue.addElement(new int[]{startTileX, startTileY});
      visited[startTileX][startTileY] = true;
      boolean found = false;
      int[] dx = new int[]{};
      int[] dy = new int[]{};
      // the four neighbours of a tile (the decompiler dropped this table's data)
      dx = new int[]{1, -1, 0, 0};
      dy = new int[]{0, 0, 1, -1};

      // breadth-first search over the tile grid, skipping tiles flagged 2
      while(queue.size() > 0 && running && MainCanvas.gameScreen.player.state != 3) {
         int[] node = (int[])queue.elementAt(0);
         queue.removeElementAt(0);
         int x = node[0];
         int y = node[1];
         if(x == targetX && y == targetY) {
            found = true;
            break;
         }

         for(int dir = 0; dir < 4; ++dir) {
            int nx = x + dx[dir];
            int ny = y + dy[dir];
            if(nx >= 0 && nx < width && ny >= 0 && ny < height && !visited[nx][ny]) {
               int tile = ny * width + nx;
               if(LevelMap.tileFlags[tile] != 2) {
                  visited[nx][ny] = true;
                  parentX[nx][ny] = x;
                  parentY[nx][ny] = y;
                  queue.addElement(new int[]{nx, ny});
               }
            }
         }
      }

      if(found) {
         Vector route = new Vector();

         // follow the parent links back from the target to the start
         int cy = targetY;
         int px;
         int py;
         for(int cx = targetX; cx != startTileX || cy != startTileY && running && MainCanvas.gameScreen.player.state != 3; cx = px, cy = py) {
            route.addElement(new int[]{cx, cy});
            px = parentX[cx][cy];
            py = parentY[cx][cy];
         }

         for(int step = route.size() - 1; step >= 0; --step) {
            int[] point = (int[])route.elementAt(step);
            System.out.print(Labels.get("") + point[0] + Labels.get("") + point[1] + Labels.get(""));
            if(LevelMap.currentLevel == 103 || LevelMap.currentLevel == 73) {
                break;
            }
            this.moveTo(point[0], point[1]);
            NetUtil.sleepQuietly(285L);
         }

         System.out.println(Labels.get(""));
      } else {
         System.out.println(Labels.get(""));
      }
   }

   private void moveTo(int tileX, int tileY) {
      ((GameScreen) MainCanvas.gameScreen.player).posX = (short)(tileX * 16);
      ((GameScreen) MainCanvas.gameScreen.player).posY = (short)(tileY * 16);

      try {
         PacketSender.getInstance().sendTwoShorts(((GameScreen) MainCanvas.gameScreen.player).posX, ((GameScreen) MainCanvas.gameScreen.player).posY);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void updateRoute(int targetX, int targetY) {
      try {
         if(System.currentTimeMillis() - GameScreen2.lastSaveTime >= 0L) {
            GameScreen2.lastSaveTime = System.currentTimeMillis() + GameScreen2.repeatDelay;
            short[] path = MainCanvas.gameScreen.getTileRow(((GameScreen) MainCanvas.gameScreen.player).posX / 16, ((GameScreen) MainCanvas.gameScreen.player).posY / 16, targetX, targetY);
            MainCanvas.gameScreen.player.prevX = ((GameScreen) MainCanvas.gameScreen.player).posX;
            MainCanvas.gameScreen.player.prevY = ((GameScreen) MainCanvas.gameScreen.player).posY;
            MainCanvas.gameScreen.player.pathStartX = MainCanvas.gameScreen.player.posX;
            MainCanvas.gameScreen.player.pathStartY = MainCanvas.gameScreen.player.posY;
            MainCanvas.gameScreen.player.path = path;
            MainCanvas.gameScreen.player.pathIndex = 0;
            MainCanvas.gameScreen.player.pathReady = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void promptStartX() {
      MainCanvas.hud.showInput(Labels.get(""), new AutoWalker(1), 1, 10, true);
      MainCanvas.overlay = MainCanvas.hud;
   }

   public void promptStartY() {
      MainCanvas.hud.showInput(Texts.get(""), new AutoWalker(2), 1, 10, true);
      MainCanvas.overlay = MainCanvas.hud;
   }

   public void promptEndX() {
      MainCanvas.hud.showInput(Strings.get(""), new AutoWalker(3), 1, 10, true);
      MainCanvas.overlay = MainCanvas.hud;
   }

   public void promptEndY() {
      MainCanvas.hud.showInput(Labels.get(""), new AutoWalker(4), 1, 10, true);
      MainCanvas.overlay = MainCanvas.hud;
   }
}
