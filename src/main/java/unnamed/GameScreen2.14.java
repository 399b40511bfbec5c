package unnamed;

import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {

   public int state;

   public static int cameraX;

   public static int cameraY;

   public Vector sprites = new Vector();

   public Vector savedSprites = new Vector();

   public GameScreen player = new GameScreen();

   public Entity target;

   public boolean visible = true;

   public Vector pendingItems = new Vector();

   public TourPanel panel;

   public static Image background;

   public static int commandArg = 0;

   public static Entity specialEntity;

   public static byte targetMode = 0;

   private ItemData3 cursor;

   public static int minimapWidth;

   public static int minimapHeight;

   private ItemData3[] waypoints;

   public static short updateInterval = 250;

   private int[] slotValues;

   private long lastUpdateTime;

   public short currentAction;

   public short areaLeft;

   public short areaTop;

   public short areaRight;

   public short areaBottom;

   private static int viewMode;

   public static int viewFlag;

   private Vector listNames;

   private Vector listTitles;

   private Vector listDescriptions;

   private static int mapOffsetY;

   private static int mapOffsetX;

   private ItemData3 destination;

   private MoveMarker moveMarker;

   public final void readTextLists(Packet packet) throws IOException {
      byte count = packet.input().readByte();
      for (int index = 0; index < count; index++) {
         listNames.addElement(packet.input().readUTF());
         listTitles.addElement(packet.input().readUTF());
         listDescriptions.addElement(packet.input().readUTF());
      }
   }

   public static void setViewMode(int mode) {
      switch (mode) {
         case 0:
            viewMode = 0;
            viewFlag = 1;
            if (GameMap.objects != null) {
               int size = GameMap.objects.size();
               for (int index = 0; index < size; index++) {
                  GameMap.objects.elementAt(index);
               }
               return;
            }
            break;
         case 1:
         case 2:
            viewMode = 1;
            viewFlag = 1;
            return;
         case 3:
            viewMode = 0;
            viewFlag = 0;
            if (GameMap.objects != null) {
               int size = GameMap.objects.size();
               for (int index = 0; index < size; index++) {
                  GameMap.objects.elementAt(index);
               }
            }
            break;
         default:
            break;
      }
   }

   public final void showOptionMenu() {
      Vector items = new Vector();
      String[] labels = {StringTable.text(""), StringTable.text(""),
            StringTable.text(""),
            StringTable.text("")};
      for (int index = 0; index < 4; index++) {
         items.addElement(new MenuItem(labels[index], new MenuAction(this, index)));
      }
      MainCanvas.popupMenu.show(items, 3);
   }

   public final void showList(short[] ids) {
      Vector items = new Vector();
      int length = ids.length;
      for (int index = 0; index < length; index++) {
         int position = index;
         items.addElement(new ListEntryItem(this, "", new ListEntryAction(this, ids, position), ids, position));
      }
      ListWindow.getInstance().setBounds(20, 20, MainCanvas.screenWidth - 40,
            MainCanvas.screenHeight - 40 - BaseScreen.barHeight, (MainCanvas.screenWidth - 40) / 20);
      ListWindow.getInstance().setItems(items, StringTable.text(""));
      ListWindow.getInstance().show();
   }

   public static void showPanel(PanelContent content) {
      InfoWindow.getInstance().setContent(content);
      InfoWindow.getInstance().show();
      MainCanvas.refresh();
   }

   public static void showNpcDialog(Npc npc) {
      NpcDialog.getInstance().setup(0, false, new byte[]{1});
      NpcDialog.npc = npc;
      NpcDialog.getInstance().show();
      NpcDialog.getInstance().title = Messages.text("");
      MainCanvas.refresh();
   }

   public final void updateAvatar(String name, short id, short level, short x, short y, short hp, short maxHp,
         byte direction, byte status) {
      // avatars with status 1 are also kept in the saved list
      if (status == 1) {
         int size = savedSprites.size();
         boolean found = false;
         for (int index = 0; index < size; index++) {
            Entity entity = (Entity) savedSprites.elementAt(index);
            if (entity != null && entity.type == 2) {
               Actor actor = (Actor) entity;
               Avatar avatar;
               if (actor.category == 1 && (avatar = (Avatar) entity).ownerId == id) {
                  avatar.name = name;
                  avatar.ownerId = id;
                  avatar.group = id;
                  avatar.level = level;
                  avatar.posX = x;
                  avatar.posY = y;
                  avatar.hp = hp;
                  avatar.maxHp = maxHp;
                  avatar.direction = direction;
                  entity.status = status;
                  found = true;
                  break;
               }
            }
         }
         if (!found) {
            Avatar avatar = new Avatar();
            avatar.name = name;
            avatar.ownerId = id;
            avatar.group = id;
            avatar.level = level;
            avatar.posX = x;
            avatar.posY = y;
            avatar.hp = hp;
            avatar.maxHp = maxHp;
            avatar.direction = direction;
            avatar.status = status;
            savedSprites.addElement(avatar);
         }
      }
      int size = sprites.size();
      for (int index = 0; index < size; index++) {
         Entity entity = (Entity) sprites.elementAt(index);
         if (entity != null && entity.type == 2) {
            Actor actor = (Actor) entity;
            Avatar avatar;
            if (actor.category == 1 && (avatar = (Avatar) entity).ownerId == id) {
               avatar.name = name;
               avatar.ownerId = id;
               avatar.group = id;
               avatar.level = level;
               avatar.posX = x;
               avatar.posY = y;
               avatar.hp = hp;
               avatar.maxHp = maxHp;
               avatar.direction = direction;
               entity.status = status;
               return;
            }
         }
      }
      Avatar avatar = new Avatar();
      avatar.name = name;
      avatar.ownerId = id;
      avatar.group = id;
      avatar.level = level;
      avatar.posX = x;
      avatar.posY = y;
      avatar.hp = hp;
      avatar.maxHp = maxHp;
      avatar.direction = direction;
      avatar.status = status;
      sprites.addElement(avatar);
   }

   public final void updateAreaObject(int id, int x, int y, int width, String title, String text, int value1,
         int value2, boolean flag, byte kind, byte variant) {
      int size = sprites.size();
      for (int index = 0; index < size; index++) {
         Entity entity = (Entity) sprites.elementAt(index);
         AreaObject areaObject;
         if (entity.type == 10 && (areaObject = (AreaObject) entity).ownerId == id) {
            areaObject.update(id, x, y, width, title, value1, value2, flag, kind, variant);
            return;
         }
      }
      sprites.addElement(new AreaObject(id, x, y, width, title, value1, value2, flag, kind, variant));
   }

   private static Entity createEntity(byte type, short kind, short id, short x, short y, byte variant, byte style) {
      Entity entity = null;
      switch (type) {
         case 0:
            if (style > -1) {
               (entity = new StyledNpc()).setStyle(style);
               break;
            }
            entity = new Npc();
            break;
         case 1:
            if (kind != 91 && kind != 92) {
               if (kind == 93) {
                  entity = new Kind93Object();
                  break;
               }
               if (kind == 94) {
                  entity = new Kind94Object();
                  break;
               }
               if (kind == 46) {
                  entity = new Kind46Object();
                  break;
               }
               if (kind == 43) {
                  entity = new VariantObject(0);
                  break;
               }
               if (kind == 36) {
                  entity = new VariantObject(1);
                  break;
               }
               if (kind == 37) {
                  entity = new VariantObject(2);
                  break;
               }
               if (kind == 38) {
                  entity = new Kind38Object();
                  break;
               }
               if (kind == 39) {
                  entity = new Kind39Object();
                  break;
               }
               if (kind == 82) {
                  entity = new Kind82Object();
                  break;
               }
               if (kind == 83) {
                  specialEntity = entity = new Kind83Object();
                  break;
               }
               if (kind == 84) {
                  entity = new Kind84Object();
                  break;
               }
               if (kind == 113) {
                  entity = new KindObject(113);
                  break;
               }
               if (kind == 115) {
                  entity = new KindObject(115);
                  break;
               }
               if (kind == 116) {
                  entity = new KindObject(116);
                  break;
               }
               if (kind == 117) {
                  entity = new KindObject(117);
                  break;
               }
               if (kind >= 95 && kind <= 112) {
                  entity = new KindObject(kind);
                  break;
               }
               if (variant == 1) {
                  entity = new KindObject(kind);
                  break;
               }
               entity = new SceneryObject();
               break;
            }
            entity = new Kind91Object();
            break;
         case 3:
            entity = new Type3Entity();
            break;
         case 4:
            entity = new Type4Entity();
            break;
         case 6:
         case 7:
            entity = new Type6Entity();
            break;
         case 14:
            entity = new Type14Entity();
            break;
         default:
            break;
      }
      entity.setVariant(variant);
      if (kind >= 85 && kind <= 89 && type == 1) {
         ((SceneryObject) entity).special = true;
      }
      entity.posX = x;
      entity.posY = y;
      entity.type = type;
      entity.ownerId = id;
      entity.homeX = x;
      entity.homeY = y;
      entity.setKind(kind);
      return entity;
   }

   public final void showImageDialog(byte[] data) {
      Image image = Image.createImage(data, 0, data.length);
      int width = image.getWidth() + 35;
      int height = image.getHeight() + 60;
      TourPanel inputPanel = new TourPanel(5, height - 26, width - 10, 20);
      inputPanel.active = true;
      PopupWindow.getInstance()
            .open(MainCanvas.centerX - width / 2, MainCanvas.centerY - height / 2 - BaseScreen.barHeight, width, height,
            Messages.text(""), null);
      ((ImagePopup) PopupWindow.getInstance()).confirmItem = new MenuItem(Messages.text(""),
            new ImageConfirmAction(this, inputPanel));
      ((ImagePopup) PopupWindow.getInstance()).inputText = inputPanel.text;
      PopupWindow.getInstance().content = new ImageContent(this, inputPanel, image, width);
      PopupWindow.getInstance().show();
   }

   private void handlePointer() {
      if (MainCanvas.isPointerIn(MainCanvas.centerX - 40, 0, 80, 20)) {
         return;
      }
      if (MainCanvas.isPointerIn(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight)) {
         if (MainCanvas.pointerReleased) {
            int width = Hud.skillBar.getWidth();
            int height = Hud.skillBar.getHeight();
            if (MainCanvas.isPointerIn(MainCanvas.centerX - width / 2, MainCanvas.screenHeight - height - 20, width, height)) {
               // a tap on the skill bar acts like pressing the slot's key
               int slot = (MainCanvas.pointerX - (MainCanvas.centerX - width / 2)) / Hud.slotWidth;
               MainCanvas.keys[1 + (slot << 1)] = true;
               MainCanvas.pointerReleased = false;
               MainCanvas.pointerDragged = false;
               return;
            }
         }
         // a tap on the minimap walks to the matching tile
         if (MainCanvas.isPointerIn(cursor.x, cursor.y, minimapWidth, minimapHeight) && MainCanvas.pointerReleased) {
            int dx = MainCanvas.pressX - MainCanvas.pointerX;
            int dy = MainCanvas.pressY - MainCanvas.pointerY;
            if (MathUtil.abs(dy) < 10 && MathUtil.abs(dx) < 10) {
               if (destination == null) {
                  destination = new ItemData3(0, 0);
               }
               destination.x = (short) (mapOffsetX + MainCanvas.pointerX - cursor.x);
               destination.y = (short) (mapOffsetY + MainCanvas.pointerY - cursor.y);
               player.path = null;
               if (!GameMap.isBlocked((destination.x << 4) + 2, (destination.y << 4) + 2, 2)
                     && !isOccupied((destination.x << 4) + 2, (destination.y << 4) + 2)) {
                  player.pathStartX = ((Entity) player).posX;
                  player.pathStartY = ((Entity) player).posY;
                  player.lastX = ((Entity) player).posX;
                  player.lastY = ((Entity) player).posY;
                  moveMarker.frames = 8;
                  player.path = findPath(((Entity) player).posX / 16, ((Entity) player).posY / 16, destination.x, destination.y);
                  player.pathIndex = 0;
                  MainCanvas.pointerReleased = false;
                  return;
               }
            }
         }
         if (MainCanvas.pointerReleased) {
            int worldX = cameraX + MainCanvas.pointerX;
            int worldY = cameraY + MainCanvas.pointerY;
            if (target != null) {
               if (target.type != 10) {
                  int size = sprites.size();
                  for (int index = 0; index < size; index++) {
                     Entity entity = (Entity) sprites.elementAt(index);
                     if (MathUtil.abs(entity.posX - worldX) < 20
                           && MathUtil.abs(entity.posY - 20 - worldY) < 40) {
                        MainCanvas.pointerReleased = false;
                        if (target.ownerId == entity.ownerId) {
                           if (entity instanceof Npc && (player.busyTime <= 0 || currentAction / 100 == 3)) {
                              if (((Npc) target).dialogId == -1) {
                                 openTargetDialog();
                                 return;
                              }
                              sendCommand(5, commandArg);
                              return;
                           }
                           if (target.type != 2 || entity.type != 2) {
                              sendCommand(5, commandArg);
                              return;
                           }
                           if (((Actor) target).group == ((Actor) entity).group) {
                              if (((Actor) entity).group != 4) {
                                 sendCommand(5, commandArg);
                                 return;
                              }
                              if (((Actor) target).faction == ((Actor) entity).faction) {
                                 sendCommand(5, commandArg);
                                 return;
                              }
                              if (entity.ownerId != player.ownerId) {
                                 target = entity;
                                 sendCommand(5, commandArg);
                                 return;
                              }
                           }
                        }
                        if (entity.ownerId != player.ownerId) {
                           // targetMode decides which entities may not be picked as target
                           int skip = 0;
                           if (targetMode == 1) {
                              if (entity.type == 0 && (!entity.hostile || entity.isDead())) {
                                 skip = 1;
                              }
                              if (entity.type != 1 && entity.type == 0 && !entity.hostile) {
                                 skip = 1;
                              }
                           } else if (targetMode == 2) {
                              if (!entity.isDead()) {
                                 skip = 1;
                              }
                           } else if (targetMode == 3) {
                              if (entity.type == 0 && entity.team == ((Entity) player).team || entity.isDead()) {
                                 skip = 1;
                              }
                           } else if (targetMode == 4
                                 && (entity.type == 0 && entity.guildId == player.guildId || entity.isDead())) {
                              skip = 1;
                           }
                           if (skip == 0) {
                              target = entity;
                           }
                           if (currentAction == 29) {
                              moveTo(worldX, worldY);
                           }
                        }
                        return;
                     }
                  }
               } else if (((Entity) player).posX >= areaLeft && ((Entity) player).posX <= areaRight + 32
                     && ((Entity) player).posY >= areaTop && ((Entity) player).posY <= areaBottom + 32) {
                  int size = sprites.size();
                  for (int index = 0; index < size; index++) {
                     Entity entity = (Entity) sprites.elementAt(index);
                     if (worldX >= entity.posX + 2 && worldX <= entity.posX + 30 && worldY >= entity.posY
                           && worldY <= entity.posY + 30) {
                        MainCanvas.pointerReleased = false;
                        if (target.ownerId != -1 && target.ownerId == entity.ownerId) {
                           if (player.moveState == 0) {
                              sendCommand(5, commandArg);
                           }
                           return;
                        }
                        if (entity.ownerId != player.ownerId) {
                           moveTo(worldX, worldY);
                        }
                        return;
                     }
                  }
               }
               target = null;
            }
            moveTo(worldX, worldY);
         }
      }
   }

   private void moveTo(int x, int y) {
      int tileX = x / 16;
      int tileY = y / 16;
      if (!GameMap.isBlocked(cameraX + MainCanvas.pointerX, cameraY + MainCanvas.pointerY, 2)
            && !isOccupied(cameraX + MainCanvas.pointerX, cameraY + MainCanvas.pointerY)) {
         if (destination == null) {
            destination = new ItemData3(0, 0);
         }
         destination.x = (short) tileX;
         destination.y = (short) tileY;
         MainCanvas.pointerReleased = false;
         player.pathStartX = ((Entity) player).posX;
         player.pathStartY = ((Entity) player).posY;
         player.lastX = ((Entity) player).posX;
         player.lastY = ((Entity) player).posY;
         moveMarker.frames = 8;
         player.path = findPath(((Entity) player).posX / 16, ((Entity) player).posY / 16, tileX, tileY);
         player.pathIndex = 0;
      }
   }
}
