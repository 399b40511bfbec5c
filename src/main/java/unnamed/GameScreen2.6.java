package unnamed;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen2 extends BaseScreen {
    public static String emptyString = "";
    public int index;
    public Vector sprites = new Vector();
    public Vector effects = new Vector();
    public GameScreen player = new GameScreen();
    public ItemData3 currentMap;
    public static ItemData3 currentHud;
    public static Image backImage;
    public int effectIcon;
    private static long deadline = -1L;
    private static UiComponent activeEffectTarget;
    static String[] hints2 = {Labels.text(""),
            Labels.text("")};
    private ItemData3 playerPosition;
    public static int viewWidth;
    public static int viewHeight;
    private int[] levels;
    private static int[] borderColors;
    public static short[] tileIds;
    public static short[][] sectionGroups;
    private Vector entryNames;
    private Vector entryKeys;
    private Vector entryLengths;
    public static int selectedLevel;
    private static int mapFlags;
    private static int cameraY;
    private static int cameraX;
    private ItemData3 cursor;
    private Position ai;
    public static byte baseX;
    public static byte baseY;
    public SaveRecord[] powerUps;
    public SaveRecord[] bonusSlots;
    private Vector effects5;

    private void addMenuItems(int i, Vector vector) {
        MenuState.logValue(i);
        Vector vector2 = vector;
        if (i == 3 || i == 27) {
            for (int i2 = 0; i2 < GameAssets.menuLabels.length; i2++) {
                vector2.addElement(new MenuItem2(GameAssets.menuLabels[i2], new PositionAction2(this, i, i2)));
            }
            MainCanvas.messageBox.setItems(vector2, 3);
        } else if (i == 2 || i == 28) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SendCodeAction(this, i)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new StartAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SelectCommand(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new RetryAction2(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SelectPlayerAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ResetSessionCallback(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ShowChatAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new OpenMapAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new MainMenuAction2(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ResetStateAction3(this)));
            vector2.addElement(new MenuItem2(Strings.text(""), new NewGameCommand(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ReturnToMenuCommand2(this)));
        } else if (i == 7) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ListBuilderAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new OpenMenuCommand2(this, i)));
        } else if (i == 10) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new OpenItemsCommand(this)));
            vector2.addElement(new MenuItem2(new StringBuffer(Strings.text(""))
                    .append(selectedLevel).append(
                            Strings.text("")).append(
                            Strings.text("")).append(Strings.text("")).toString(), new QuitCommand(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new DelayedMessageTask(this, i)));
        } else if (i == 22 || i == 31) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new RefreshTask(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new DelayedShowAction(this, i)));
        } else if (i == 25) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new DelayedShowCommand(this, i)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new MoveCursorCommand(this)));
        } else if (i == 21) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SendPingAction(this)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new ShowLevelAction(this, i)));
        } else if (i > 10 && i != 30) {
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SelectIndexAction(this, i)));
            vector2.addElement(new MenuItem2(Strings.text(""),
                    new SlotSelectAction(this, i)));
        }
        MainCanvas.messageBox.setItems(vector2, 3);
    }

    public final void openSubmenu(int i, int i2) {
        int i3 = i;
        int length = sectionGroups.length;
        int i4 = 0;
        short s;
        // Table index of the first group that contains the given id, or -1
        search:
        while (true) {
            if (i4 >= length) {
                s = -1;
                break;
            }
            int i5 = 0;
            while (true) {
                if (i5 >= sectionGroups[i4].length) {
                    i4++;
                    continue search;
                }
                if (i3 == sectionGroups[i4][i5]) {
                    s = tileIds[i4];
                    break;
                }
                i5++;
            }
            break;
        }
        short s3 = s;
        String[] strArr = GameAssets.stringTable[s3];
        short[] sArr = GameAssets.shortTable[s3];
        Vector vector = new Vector();
        for (int i6 = 0; i6 < strArr.length; i6++) {
            vector.addElement(new MenuItem2(strArr[i6], new SelectOptionAction(this, i2, sArr, i6, strArr)));
        }
        MainCanvas.messageBox.setItems(vector, 3);
        MainCanvas.messageBox.refreshList();
    }

    public final void showEntries() {
        if (this.entryNames.size() == 0) {
            MainMenu.showMainMenu();
            return;
        }
        Vector vector = new Vector();
        int size = this.entryNames.size();
        for (int i = 0; i < size; i++) {
            String str = (String) this.entryKeys.elementAt(i);
            String str2 = (String) this.entryLengths.elementAt(i);
            String str3 = (String) this.entryNames.elementAt(i);
            if (str2.length() >= 4) {
                vector.addElement(new MenuItem2((String) this.entryNames.elementAt(i), new ConfirmAction(this, str, str2)));
            } else {
                vector.addElement(new MenuItem2((String) this.entryNames.elementAt(i), new SelectItemCommand2(this, str, str3)));
            }
        }
        MainCanvas.messageBox.setItems(vector, 3);
    }

    public final void showDetail(String str) {
        Vector vector;
        (vector = new Vector()).addElement(new MenuItem2(Captions.label(""),
                new TextCommand(this, str)));
        vector.addElement(new MenuItem2(Captions.label(""),
                new SendTextAction(this, str)));
        MainCanvas.messageBox.setItems(vector, 3);
    }

    private void drawMarker(Graphics graphics, ItemData3 itemData3, int i) {
        if (itemData3 != null) {
            int i2 = itemData3.col / 16;
            int i3 = itemData3.row / 16;
            if (i2 - 4 <= cameraX) {
                i2 = cameraX + 4;
            } else if (i2 + 6 > cameraX + viewWidth) {
                i2 = (cameraX + viewWidth) - 6;
            }
            if (i3 - 4 <= cameraY) {
                i3 = cameraY + 4;
            } else if (i3 + 6 > cameraY + viewHeight) {
                i3 = (cameraY + viewHeight) - 6;
            }
            graphics.setColor(this.levels[i]);
            graphics.fillRect(i2, i3, 3, 3);
            graphics.setColor(16777215);
            graphics.drawRect(i2 - 1, i3 - 1, 4, 4);
        }
    }

    private void drawMap(Graphics graphics) {
        if (LevelMap.mapX < MainCanvas.screenWidth / 16 && LevelMap.mapY < MainCanvas.screenHeight / 16) {
            return;
        }
        MainCanvas.resetClip(graphics);
        if (this.effectIcon != -1 && deadline - System.currentTimeMillis() / 1000 > 0) {
            IconRegistry.icons.drawIcon(this.effectIcon, MainCanvas.screenWidth, (MainCanvas.screenHeight - viewHeight) - BaseScreen.bottomMargin, 0, 40, graphics);
            Fonts.small[0].drawText(graphics, new StringBuffer(String.valueOf((deadline - System.currentTimeMillis()) / 1000)).toString(), MainCanvas.screenWidth - 10, ((MainCanvas.screenHeight - viewHeight) - BaseScreen.bottomMargin) - 28, 2);
        }
        graphics.translate(this.playerPosition.col, this.playerPosition.row);
        int i = ((UiComponent) this.player).posX / 16;
        int i2 = ((UiComponent) this.player).posY / 16;
        for (int i3 = 0; i3 < 3; i3++) {
            graphics.setColor(borderColors[i3]);
            graphics.drawRect(i3, i3, viewWidth - (i3 << 1), viewHeight - (i3 << 1));
        }
        graphics.setClip(3, 3, viewWidth - 5, viewHeight - 5);
        graphics.translate(-cameraX, -cameraY);
        if (LevelMap.mapImage != null) {
            graphics.drawImage(LevelMap.mapImage, 0, 0, 0);
        }
        graphics.setColor(16777215);
        graphics.fillRect(i, i2 - 2, 5, 5);
        graphics.setColor(255);
        graphics.fillRect(i + 1, i2 - 1, 3, 3);
        paintPathPoints(graphics);
        drawMarker(graphics, currentHud, 1);
        drawMarker(graphics, currentMap, 2);
        graphics.setColor(16516117);
        Object obj = null;
        Object obj2 = null;
        for (int i4 = 0; i4 < BattleUnit.activeUnits.size(); i4++) {
            UiComponent findEntry;
            if ((findEntry = findEntry((short) ((MenuItem) BattleUnit.activeUnits.elementAt(i4)).code)) != null) {
                graphics.fillRect(findEntry.posX / 16, findEntry.posY / 16, 2, 2);
            }
        }
        if (this.player.path != null) {
            if (this.cursor != null) {
                graphics.setColor(15198737);
                graphics.fillRect(this.cursor.col, this.cursor.row, 3, 3);
                this.ai.tileCol = (short) this.cursor.col;
                this.ai.tileRow = (short) this.cursor.row;
            }
            int length = this.player.path.length;
            for (int i5 = 0; i5 < length; i5++) {
                graphics.setColor(15198737);
                // Each path entry packs x in the high byte and y in the low byte
                byte b = (byte) (baseX + (this.player.path[i5] >> 8));
                byte b2 = (byte) (baseY + (this.player.path[i5] & 255));
                if (b != -1) {
                    graphics.fillRect(b + 1, b2 + 1, 1, 1);
                }
            }
        }
        graphics.setColor(16317005);
        int size = LevelMap.messages.size();
        for (int i6 = 0; i6 < size; i6++) {
            UiComponent uiComponent = (NamedSprite) LevelMap.messages.elementAt(i6);
            int i7 = 0;
            int i8 = 0;
            if (uiComponent.posX / 16 >= viewWidth - 3) {
                i7 = -3;
            }
            if (uiComponent.posX / 16 <= 3) {
                i7 = 3;
            }
            if (uiComponent.posY / 16 <= 3) {
                i8 = 3;
            }
            if (uiComponent.posY / 16 >= viewHeight - 3) {
                i8 = -3;
            }
            graphics.fillRect((uiComponent.posX / 16) + i7, (uiComponent.posY / 16) + i8, 3, 3);
        }
        MainCanvas.resetClip(graphics);
        Fonts.normal.drawText(graphics, emptyString, 2, MainCanvas.screenHeight - 30, 0);
        if (this.player.hintIndex > -1) {
            Fonts.normal.drawText(graphics, hints2[this.player.labelIndex], 2, MainCanvas.screenHeight - 42, 0);
        }
        int i9 = 0;
        if (this.powerUps != null) {
            for (int i10 = 0; i10 < this.powerUps.length; i10++) {
                if (this.powerUps[i10].count > 0) {
                    IconRegistry.drawIcon(graphics, (short) (this.powerUps[i10].itemId + 2600), MainCanvas.screenWidth - 9, (this.playerPosition.row - 85) + (i9 * 16));
                    Fonts.small[0].drawText(graphics, new StringBuffer(String.valueOf(this.powerUps[i10].flags)).toString(), (MainCanvas.screenWidth - 9) + 4, ((this.playerPosition.row - 85) + (i9 * 16)) - 2, 2);
                    i9++;
                }
            }
        }
        int i11 = 0;
        if (this.bonusSlots != null) {
            for (int i12 = 0; i12 < this.bonusSlots.length; i12++) {
                if (this.bonusSlots[i12].count > 0) {
                    IconRegistry.drawIcon(graphics, (short) (this.bonusSlots[i12].itemId + 2600), ((MainCanvas.screenWidth - 9) - 6) - 12, (this.playerPosition.row - 85) + (i11 * 16));
                    Fonts.small[0].drawText(graphics, new StringBuffer(String.valueOf(this.bonusSlots[i12].flags)).toString(), (((MainCanvas.screenWidth - 9) - 6) - 12) + 4, ((this.playerPosition.row - 85) + (i11 * 16)) - 2, 2);
                    i11++;
                }
            }
        }
    }

    private void drawPanels(Graphics graphics) {
        for (int i = 0; i < this.effects5.size(); i++) {
            CountdownLabel countdownLabel;
            if ((countdownLabel = (CountdownLabel) this.effects5.elementAt(i)) != null) {
                countdownLabel.paint(graphics, MainCanvas.screenWidth, viewHeight + (i * 18) + 16);
            }
        }
    }

}
