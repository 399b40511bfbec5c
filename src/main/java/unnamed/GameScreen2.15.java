package unnamed;
import java.util.Vector;

public final class GameScreen2 extends BaseScreen {
    public int index;
    public Vector sprites = new Vector();
    public Vector effects = new Vector();
    public Player player = new Player();
    public static Vector pendingEvents = new Vector();
    public static Vector backgroundImages = new Vector();
    public static MenuCursor currentHud;
    public static int searchState = 0;
    public static Vector effects3 = new Vector();
    public static Vector effects4;
    private MenuCursor[] buttonRects;
    public static int pendingTime;
    private static int originY;
    private static int originX;
    private MenuCursor cursor;
    private Controls controls;
    public static byte[][] grid;
    public static byte baseX;
    public static byte baseY;
    private static boolean searchAborted;
    private int savedSearchState;
    public Vector dirtyTiles;
    private Vector chatLog;
    public SaveRecord[] powerUps;
    public SaveRecord[] bonusSlots;

    public final void moveTo2(int i, int i1) {
        int tx = i / 16;
        int ty = i1 / 16;

        if (cursor == null) {
            cursor = new MenuCursor(0, 0);
        }

        cursor.col = (short) tx;
        cursor.row = (short) ty;
        player.prevX = ((UiComponent) (player)).x;
        player.prevY = ((UiComponent) (player)).y;
        player.startX = ((UiComponent) (player)).x;
        player.startY = ((UiComponent) (player)).y;
        controls.stepSize = 8;

        player.path = findPath(((UiComponent) (player)).x / 16, ((UiComponent) (player)).y / 16, tx, ty);
        player.pathIndex = 0;
        pendingTime = 100;
    }

    private static int manhattanDistance(int i, int j, int k, int l) {
        return MathUtil.abs(i - k) + MathUtil.abs(j - l);
    }

    // Best-first search over the tile grid around the origin; returns packed (x << 8) + y
    // steps from the target back towards the start, or null when no path is found.
    public short[] findPath(int fromX, int fromY, int toX, int toY) {
        if (MathUtil.distance(fromX << 4, fromY << 4, toX << 4, toY << 4) <= 16) {
            return null;
        }

        if (hitsObstacle(toX, toY)) {
            return null;
        }

        baseX = (byte) originX;
        baseY = (byte) originY;
        int relFromX = fromX - baseX;
        int relFromY = fromY - baseY;
        int relToX = toX - baseX;
        int relToY = toY - baseY;

        int h1 = 0;
        do {
            if (h1 >= grid.length) {
                break;
            }
            for (int k1 = 0; k1 < grid[h1].length; k1++) {
                int mapIndex = (baseY + k1) * LevelMap.mapWidth + (baseX + h1);
                if (mapIndex < LevelMap.tileFlags.length - 1) {
                    if (LevelMap.tileFlags[mapIndex] == 2) {
                        grid[h1][k1] = -1;
                    } else {
                        grid[h1][k1] = 0;
                    }
                }
            }
            h1++;
        } while (true);

        int curX = relFromX;
        int curY = relFromY;
        short startX = (short) relFromX;
        short startY = (short) relFromY;

        if (curX < 0 || curX >= grid.length) {
            return null;
        }
        if (curX < grid.length && curY < grid[curX].length) {
            grid[curX][curY] = 1;
        }

        short currentDist = 2;
        int gridW = grid.length;
        int gridH = grid[0].length;
        int iterations = 0;

        do {
            iterations++;
            if (iterations > 500) {
                if (searchState == 2) {
                    savedSearchState = searchState;
                    searchAborted = true;
                    iterations = 0;
                }
                searchState = 1;
                new StringBuffer(Delimiters.localize("")).append(iterations).toString();
                return null;
            }

            int bestX = -1;
            int bestY = -1;

            if (curX + 1 < gridW && grid[curX + 1][curY] == 0) {
                grid[curX + 1][curY] = (byte) currentDist;
                bestX = curX + 1;
                bestY = curY;
            }
            if (curX - 1 >= 0 && grid[curX - 1][curY] == 0) {
                if (bestX == -1
                        || manhattanDistance(bestX, bestY, relToX, relToY) > manhattanDistance(curX - 1, curY, relToX, relToY)) {
                    bestX = curX - 1;
                    bestY = curY;
                }
                grid[curX - 1][curY] = (byte) currentDist;
            }
            if (curY + 1 < gridH && grid[curX][curY + 1] == 0) {
                if (bestX == -1
                        || manhattanDistance(bestX, bestY, relToX, relToY) > manhattanDistance(curX, curY + 1, relToX, relToY)) {
                    bestX = curX;
                    bestY = curY + 1;
                }
                grid[curX][curY + 1] = (byte) currentDist;
            }
            if (curY - 1 >= 0 && grid[curX][curY - 1] == 0) {
                if (bestX == -1
                        || manhattanDistance(bestX, bestY, relToX, relToY) > manhattanDistance(curX, curY - 1, relToX, relToY)) {
                    bestX = curX;
                    bestY = curY - 1;
                }
                grid[curX][curY - 1] = (byte) currentDist;
            }

            int bestCost = -1;
            if (bestX != -1) {
                curX = bestX;
                curY = bestY;
                bestCost = 0;
            } else {
                curX = 1000;
                curY = 1000;
            }

            // Pick the frontier cell with the lowest cost estimate
            for (short ci = 0; ci < gridW; ci++) {
                for (short cj = 0; cj < gridH; cj++) {
                    if (grid[ci][cj] > 1) {

                        boolean hasEmptyNeighbor = false;

                        if (ci + 1 < grid.length && grid[ci + 1][cj] == 0) {
                            hasEmptyNeighbor = true;
                        } else if (cj - 1 >= 0 && grid[ci][cj - 1] == 0) {
                            hasEmptyNeighbor = true;
                        } else if (cj + 1 < grid[ci].length && grid[ci][cj + 1] == 0) {
                            hasEmptyNeighbor = true;
                        } else if (ci - 1 >= 0 && grid[ci - 1][cj] == 0) {
                            hasEmptyNeighbor = true;
                        }

                        if (hasEmptyNeighbor) {
                            int costTo = grid[ci][cj];
                            int estimate = manhattanDistance(ci, cj, relToX, relToY);
                            if (costTo + estimate < currentDist + manhattanDistance(curX, curY, relToX, relToY)) {
                                curX = ci;
                                curY = cj;
                                currentDist = grid[ci][cj];
                                bestCost = 0;
                            }
                        }
                    }
                }
            }

            if (curX == relToX && curY == relToY) {
                break;
            }
            if (bestCost == 0) {
                currentDist++;
            } else {
                new StringBuffer(Delimiters.localize("")).append(bestX).toString();
                return null;
            }
        } while (true);

        if (currentDist >= 127) {
            return null;
        }

        int pathIdx = 0;
        short[] path = new short[currentDist];
        for (;; pathIdx++) {
            path[pathIdx] = (short) ((curX << 8) + curY);

            if (curX + 1 < gridW && grid[curX + 1][curY] == grid[curX][curY] - 1) {
                curX = (short) (curX + 1);
            } else if (curX - 1 >= 0 && grid[curX - 1][curY] == grid[curX][curY] - 1) {
                curX = (short) (curX - 1);
            } else if (curY + 1 < gridH && grid[curX][curY + 1] == grid[curX][curY] - 1) {
                curY = (short) (curY + 1);
            } else if (curY - 1 >= 0 && grid[curX][curY - 1] == grid[curX][curY] - 1) {
                curY = (short) (curY - 1);
            }

            if (curX == startX && curY == startY) {
                break;
            }
        }
        return path;
    }

    public final void showMenu(int i, byte byte0, String[] as) {
        if (MainCanvas.messageBox.active) {
            MainCanvas.messageBox.active = false;
        }
        Vector vector = new Vector();
        int l = as.length;
        for (int i1 = 0; i1 < l; i1++) {
            vector.addElement(new MenuItem(as[i1], new LogTask(this, i, byte0, i1)));
        }

        MainCanvas.messageBox.setItems(vector, 3);
        MainCanvas.overlay = null;
    }

    public final void showPrompt(int i, byte byte0, String s, int i1) {
        MainCanvas.hud.show(s, new SaveScoreAction(this, i, byte0), i1, 40, true);

        DialogPanel dialogwindow3;
        MainCanvas.overlay = (dialogwindow3 = MainCanvas.hud);
    }

    public final void showMessage3(String s) {
        MainCanvas.showDialog(s, new ShowHintTask(this));
    }

    public static void addEffect(byte byte0, int i, int j) {
        if (byte0 != -1) {
            Swarm pet = new Swarm(byte0, true, i, j);
            effects3.addElement(pet);
            return;
        }
        for (int k = 0; k < effects3.size(); k++) {
            Swarm pet1;
            (pet1 = (Swarm) effects3.elementAt(k)).recalled = true;
        }
    }

    public final void updateEntries(short word0, byte abyte0[], byte abyte1[]) {
        Actor actor;
        if ((actor = (Actor) findAnyEntry(word0)) != null) {
            int i = abyte0.length;
            for (int j = 0; j < i; j++) {
                boolean flag = false;
                int k = actor.effects.size();
                for (int i1 = 0; i1 < k; i1++) {
                    TimedEffect effect;
                    if ((effect = (TimedEffect) actor.effects.elementAt(i1)).key == abyte0[j]) {

                        effect.lifetime = abyte1[j];
                        flag = true;
                        break;
                    }
                }

                if (!flag) {
                    actor.effects.addElement(new TimedEffect(abyte0[j], abyte1[j], actor));
                }
            }

            return;
        }
    }

    public final void addSprite(AnimatedSprite3 sprite) {
        dirtyTiles.addElement(sprite);
        sprites.addElement(sprite);
    }

    public static void addEmitter(EmitterTask task) {
        if (effects4 == null) {
            effects4 = new Vector<EmitterTask>();
        }
        effects4.addElement(task);
    }

    public final void selectTargets(String title, short targetId, Vector candidates, int count, int addItem) {

        MenuScreen7.getInstance().commands.removeAllElements();
        MenuScreen7.getInstance().buttons = candidates;
        MenuScreen7.getInstance().entries = new Vector();
        MenuScreen7.selectedId = targetId;
        MenuScreen7.layerIndex = (byte) count;

        if (candidates.size() == 0) {
            MainCanvas.showMessageUnlessSuppressed(Delimiters.localize(""));
            return;
        } else {
            MenuScreen7.filterMode = (byte) addItem;

            Vector items;

            if (addItem == 0) {
                items = Player.inventoryItems;
            } else if (addItem == 1) {
                items = Player.equippedItems;
            } else {
                int invSize = Player.inventoryItems.size();
                int capSize = Player.equippedItems.size();
                items = new Vector();
                for (int j = 0; j < invSize; j++) {
                    ItemRecord source = (ItemRecord) Player.inventoryItems.elementAt(j);
                    ItemRecord capability = new ItemRecord(source.typeId);
                    ItemRecord.copyInto(source, capability);
                    items.addElement(capability);
                }

                for (int k = 0; k < capSize; k++) {
                    ItemRecord capItem = (ItemRecord) Player.equippedItems.elementAt(k);
                    boolean found = false;
                    for (int i = 0; i < items.size(); i++) {
                        ItemRecord iteminstance1 = (ItemRecord) items.elementAt(i);
                        if (iteminstance1.typeId == capItem.typeId) {
                            iteminstance1.count += capItem.count;
                            found = true;
                        }
                    }

                    if (!found) {
                        ItemRecord iteminstance2 = new ItemRecord(
                                capItem.typeId);
                        ItemRecord.copyInto(capItem,
                                iteminstance2);
                        items.addElement(iteminstance2);
                    }
                }
            }

            for (int i1 = 0; i1 < candidates.size(); i1++) {
                ResultRecord record = (ResultRecord) candidates
                        .elementAt(i1);
                for (int j1 = 0; j1 < items.size(); j1++) {
                    ItemRecord item = (ItemRecord) items.elementAt(j1);
                    if ((count <= 2
                            && (count != 2 || count == 2 && i1 == 0))
                            || count > 2) {
                        if (item.typeId >= record.code + (count == 0 ? 0 : 3)
                                && item.typeId <= record.code + 5) {
                            MenuScreen7.getInstance().commands
                                    .addElement(item);
                        }
                    } else if (item.typeId == record.code + 5) {
                        MenuScreen7.getInstance().commands.addElement(item);
                    }
                }
            }

            if (MenuScreen7.getInstance().commands.size() == 0) {
                MainCanvas.showMessageUnlessSuppressed(Delimiters.localize(""));
                return;
            } else {
                sendPacket(0, false, new byte[] {(byte) 28 });

                MenuScreen7.getInstance().title = MenuTask.label;
                MenuTask.busyFlag = true;
                return;
            }
        }
    }

    public final void addChatLine(String entry) {
        if (chatLog == null) {
            chatLog = new Vector();
        }
        chatLog.addElement(entry);
        Inventory.getInstance().appendMessage(entry, null);
    }

    public final void loadEntities(ByteStreamHolder byteinputstream) {
        try {
            byte byte0 = byteinputstream.getDataIn().readByte();

            for (int i = 0; i < byte0; i++) {

                MovingEntity movingentity = (MovingEntity) createObject(
                        byteinputstream.getDataIn().readByte(),
                        byteinputstream.getDataIn().readShort(),
                        byteinputstream.getDataIn().readShort(),
                        byteinputstream.getDataIn().readShort(),
                        byteinputstream.getDataIn().readShort(), (byte) 0,
                        (byte) -1);

                movingentity.startMove(((UiComponent) movingentity).x,
                        ((UiComponent) movingentity).y,
                        ((UiComponent) movingentity).x,
                        ((UiComponent) movingentity).y);

                sprites.addElement(movingentity);
            }

            return;

        } catch (Exception exception) {
            return;
        }
    }

    public final void setTiles(SaveRecord savedata[],
            SaveRecord savedata1[]) {
        powerUps = savedata;
        bonusSlots = savedata1;
    }

    public final void readState(ByteStreamHolder byteinputstream) {
        try {
            byte byte0;
            if ((byte0 = byteinputstream.getDataIn().readByte()) == 0) {
                ItemGridScreen.getInstance().clearItems();
                ItemGridScreen.items.removeAllElements();

                byteinputstream.getDataIn().readByte();
                byte byte2 = byteinputstream.getDataIn().readByte();

                for (byte byte3 = 0; byte3 < byte2; byte3++) {
                    DrawableEntry drawablegroup;
                    (drawablegroup = new DrawableEntry()).kind = byteinputstream
                            .getDataIn().readByte();
                    drawablegroup.code = byteinputstream.getDataIn().readShort();
                    drawablegroup.label = byteinputstream.getDataIn().readUTF();
                    drawablegroup.lines = new String[byteinputstream.getDataIn()
                            .readByte()];

                    for (int i = 0; i < drawablegroup.lines.length; i++) {
                        drawablegroup.lines[i] = byteinputstream.getDataIn()
                                .readUTF();
                    }

                    drawablegroup.priority = byteinputstream.getDataIn().readByte();
                    ItemGridScreen.items.addElement(drawablegroup);
                }

                ItemGridScreen.itemCount = (short) ItemGridScreen.items.size();

                if (ItemGridScreen.itemCount < 32) {
                    ItemGridScreen.itemCount = 32;
                }
                ItemGridScreen.getInstance().child = this;
                ItemGridScreen.getInstance().onEnter();
            } else {
                byte byte4;
                if (byte0 == 1) {
                    Screen.getInstance().overlay = this;
                    Screen.getInstance().onEnter();
                    Screen.itemIndices = new byte[byte4 = byteinputstream
                            .getDataIn().readByte()];

                    for (byte0 = 0; byte0 < byte4; byte0++) {
                        Screen.itemIndices[byte0] = byteinputstream.getDataIn()
                                .readByte();
                    }

                    Screen.getInstance().initText();
                    return;
                }
            }
            return;
        } catch (Exception exception) {
            Exception exception1 = exception;
            exception.printStackTrace();
            return;
        }
    }
}
