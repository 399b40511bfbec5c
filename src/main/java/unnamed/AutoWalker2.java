/*
 * Drives the player automatically through a fixed route of levels on a background thread that run2
 * switches on and off. The loop in run reads LevelMap.currentLevel every 1.2 seconds, walks to a
 * tile chosen for that level, sends a packet and waits up to five seconds for the level to change,
 * keeping two flags across rounds that pick a branch within some cases. walkTo turns pixel
 * positions into 16-pixel tiles, runs a breadth-first search in findPath that fills the parentX
 * and parentY fields, rebuilds the route with buildPath and steps along it tile by tile through
 * moveTowards and step. walkTo, findPath, buildPath, walkPath and moveTowards each stop early once
 * isActive is false.
 */
package unnamed;

import java.util.Vector;

public class AutoWalker2 extends Thread implements Callback {

    /**
     * Shared switch: run2 flips it, and the loop in run and each try in moveTowards read it, so
     * clearing it stops the walker at the next of those checks.
     */
    public static boolean running = false;

    /**
     * Set by findPath; walkTo builds and walks a route only when it is true.
     */
    private boolean pathFound;

    /**
     * Per-tile parent coordinates indexed [x][y], filled by findPath and read back by buildPath to
     * trace the route from the target to the start; both arrays are reallocated on every search.
     */
    private int[][] parentX;

    private int[][] parentY;

    @Override
    public final void run2() {
        // A call while running turns it off and returns; the thread then leaves its loop at its
        // next check.
        running = !running;

        if (!running) {
            return;
        }

        // The game screen must be current before start, because isActive, which gates every
        // walking step, requires it.
        MainCanvas.currentScreen = MainCanvas.gameScreen;

        start();
    }

    public static void placeholder(int i) {
    }

    @Override
    public final void run() {
        // i and j persist across rounds of the loop: i is set to 1 when a sprite matching the
        // decoded text is found on some levels, and j is set to 1 after the level 2 exit; the case
        // for levels 0, 70, 200 and 1701 consumes and clears both.
        int i = 0;
        int j = 0;
        int k = -1;

        label: while (running) {
            // Any exception in a round, including an interrupted sleep, is swallowed and the loop
            // carries on while running holds.
            try {
                // Each round hides the message box and pauses 1.2 seconds before acting on the
                // current level.
                MainCanvas.messageBox.visible = false;

                Thread.sleep(1200);

                // Levels not listed match no case, so the round does nothing and the loop reads
                // the level again after the next pause.
                switch (LevelMap.currentLevel) {
                    case 2:
                        if (i == 0) {
                            // On level 2 with i clear, the sprites are scanned for one whose
                            // toString2 contains the decoded text; a match sets i, walks to tile
                            // (18, 19) and sends a packet, and the break leaves only this scan, so
                            // the same round goes on to tile (15, 3).
                            for (int i1 = 0; i1 < MainCanvas.gameScreen.sprites.size(); i1++) {
                                if (((UiComponent) MainCanvas.gameScreen.sprites.elementAt(i1)).toString2().contains(Strings.decode(""))) {
                                    i = 1;

                                    j = 0;

                                    walkTo(18, 19, false);

                                    PacketSender.getInstance().sendShortByteByte(-64, (byte) 0, 0);

                                    Thread.sleep(500);

                                    break;
                                }
                            }
                        }

                        walkTo(15, 3, false);

                        // The level is remembered before the packet so the wait below ends as soon
                        // as it changes.
                        short word0 = LevelMap.currentLevel;

                        PacketSender.getInstance().sendThreeShortsReset(70, 22, 57);

                        // Wait up to five seconds for the level to change
                        for (int j1 = 0; j1 < 50 && (word0 == LevelMap.currentLevel); j1++) {
                            Thread.sleep(100);
                        }

                        // Marks that the level 2 exit was taken, so the next visit to levels 0,
                        // 70, 200 or 1701 takes the short branch.
                        j = 1;
                        break;

                    case 0:
                    case 70:
                    case 200:
                    case 1701:
                        // With i set this branch only resets both flags, sends two packets and
                        // pauses, leaving the walk to tile (22, 56) for a later round.
                        if (i != 0) {
                            i = 0;

                            j = 0;

                            PacketSender.getInstance().sendShortByteByte(-49, (byte) 0, 0);

                            PacketSender.getInstance().sendShortByteStringByte(MainCanvas.gameScreen.player.id, (byte) 13, "", 1);

                            Thread.sleep(500);
                            break;
                        }

                        else if (j != 0) {
                            // With only j set, one packet is sent and the round ends without
                            // walking.
                            j = 0;

                            PacketSender.getInstance().sendByteShort((byte) 0, 3);
                            break;
                        }

                        // With neither flag set, both packets are sent, the player walks to tile
                        // (22, 56) and the loop waits up to five seconds for the level to change.
                        PacketSender.getInstance().sendShortByteByte(-49, (byte) 0, 0);

                        PacketSender.getInstance().sendShortByteStringByte(MainCanvas.gameScreen.player.id, (byte) 13, "", 1);

                        Thread.sleep(500);

                        walkTo(22, 56, false);

                        short word2 = LevelMap.currentLevel;

                        PacketSender.getInstance().sendThreeShortsReset(2, 15, 1);

                        for (int l1 = 0; l1 < 50 && (word2 == LevelMap.currentLevel); l1++) {
                            Thread.sleep(100);
                        }

                        break;

                    case 3:
                        // On level 3 with i clear, a packet is sent in place of a walk before
                        // waiting; with i set the player walks to tile (3, 25) first.
                        if (i == 0) {
                            short word3 = LevelMap.currentLevel;

                            PacketSender.getInstance().sendByteShort((byte) 0, 6);

                            for (int i2 = 0; i2 < 50 && (word3 == LevelMap.currentLevel); i2++) {
                                Thread.sleep(100);
                            }

                            break;
                        }

                        walkTo(3, 25, false);

                        short word4 = LevelMap.currentLevel;

                        PacketSender.getInstance().sendThreeShortsReset(2, 126, 21);

                        for (int j4 = 0; j4 < 50 && (word4 == LevelMap.currentLevel); j4++) {
                            Thread.sleep(100);
                        }

                        break;

                    case 5:
                        walkTo(71, 2, false);

                        short word8 = LevelMap.currentLevel;

                        PacketSender.getInstance().sendThreeShortsReset(3, 91, 97);

                        for (int j2 = 0; j2 < 50 && (word8 == LevelMap.currentLevel); j2++) {
                            Thread.sleep(100);
                        }

                        break;

                    case 9:
                        // On level 9 the scan runs after walking to tile (32, 44); a match sets i
                        // and continue label starts a fresh round, so the route to tile (28, 97)
                        // is taken only on the next pass.
                        if (i == 0) {
                            walkTo(32, 44, false);

                            for (int k4 = 0; k4 < MainCanvas.gameScreen.sprites.size(); k4++) {
                                if (((UiComponent) MainCanvas.gameScreen.sprites.elementAt(k4)).toString2().contains(Strings.decode(""))) {
                                    i = 1;

                                    PacketSender.getInstance().sendShortByteByte(-64, (byte) 0, 0);

                                    Thread.sleep(500);

                                    continue label;
                                }
                            }
                        }

                        if (i == 0) {
                            // With no match, skill 19 is applied and the loop waits up to five
                            // seconds for the level to change.
                            short word11 = LevelMap.currentLevel;

                            MainCanvas.gameScreen.applySkill(19);

                            for (int l3 = 0; l3 < 50 && (word11 == LevelMap.currentLevel); l3++) {
                                Thread.sleep(100);
                            }

                            break;
                        }

                        walkTo(28, 97, false);

                        short word12 = LevelMap.currentLevel;

                        PacketSender.getInstance().sendThreeShortsReset(8, 48, 2);

                        for (int l2 = 0; l2 < 50 && (word12 == LevelMap.currentLevel); l2++) {
                            Thread.sleep(100);
                        }

                        break;

                    case 6:
                        // Level 6 scans after walking to tile (35, 33); unlike level 9 the break
                        // ends only the scan, so a match leads straight on to tile (39, 4) in the
                        // same round.
                        if (i == 0) {
                            walkTo(35, 33, false);

                            for (int i3 = 0; i3 < MainCanvas.gameScreen.sprites.size(); i3++) {
                                if (((UiComponent) MainCanvas.gameScreen.sprites.elementAt(i3)).toString2().contains(Strings.decode(""))) {
                                    i = 1;

                                    PacketSender.getInstance().sendShortByteByte(-64, (byte) 0, 0);

                                    Thread.sleep(500);

                                    break;
                                }
                            }
                        }

                        if (i == 0) {
                            // Without a match a packet is sent instead of a walk, then the loop
                            // waits for the level change.
                            PacketSender.getInstance().sendByteShort((byte) 2, 8);

                            short word16 = LevelMap.currentLevel;

                            for (int k5 = 0; k5 < 50 && (word16 == LevelMap.currentLevel); k5++) {
                                Thread.sleep(100);
                            }

                            break;
                        }

                        walkTo(39, 4, false);

                        short word17 = LevelMap.currentLevel;

                        PacketSender.getInstance().sendThreeShortsReset(5, 65, 77);

                        for (int l5 = 0; l5 < 50 && (word17 == LevelMap.currentLevel); l5++) {
                            Thread.sleep(100);
                        }

                        break;

                    case 7:
                        walkTo(4, 90, false);

                        short word13 = LevelMap.currentLevel;

                        PacketSender.getInstance().sendThreeShortsReset(6, 45, 44);

                        for (int j3 = 0; j3 < 50 && (word13 == LevelMap.currentLevel); j3++) {
                            Thread.sleep(100);
                        }

                        break;

                    case 8:
                        // Level 8 picks between two exits: tile (47, 4) with packet arguments 9,
                        // 28, 98 when no match is found, or tile (26, 76) once i is set.
                        if (i == 0) {
                            walkTo(40, 40, false);

                            for (int k3 = 0; k3 < MainCanvas.gameScreen.sprites.size(); k3++) {
                                if (((UiComponent) MainCanvas.gameScreen.sprites.elementAt(k3)).toString2().contains(Strings.decode(""))) {
                                    i = 1;

                                    PacketSender.getInstance().sendShortByteByte(-64, (byte) 0, 0);

                                    Thread.sleep(500);

                                    break;
                                }
                            }
                        }

                        if (i == 0) {
                            walkTo(47, 4, false);

                            short word14 = LevelMap.currentLevel;

                            PacketSender.getInstance().sendThreeShortsReset(9, 28, 98);

                            for (int i4 = 0; i4 < 50 && (word14 == LevelMap.currentLevel); i4++) {
                                Thread.sleep(100);
                            }

                            break;
                        }

                        walkTo(26, 76, false);

                        short word15 = LevelMap.currentLevel;

                        PacketSender.getInstance().sendThreeShortsReset(7, 32, 2);

                        for (int l4 = 0; l4 < 50 && (word15 == LevelMap.currentLevel); l4++) {
                            Thread.sleep(100);
                        }

                        break;

                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Positions are pixels and tiles are 16 pixels wide, so pixel (100, 37) is tile (6, 2). A
     * target outside the map, on a tile flagged 2, or with no route is ignored; flag reaches
     * walkPath as fastStep, and the 550 ms pause follows a walk only.
     */
    public void walkTo(int targetX, int targetY, boolean flag) {
        if (!isActive()) {
            return;
        }

        int mapWidth = LevelMap.mapWidth;
        int mapHeight = LevelMap.mapHeight;

        int startX = ((GameScreen) MainCanvas.gameScreen.player).posX / 16;
        int startY = ((GameScreen) MainCanvas.gameScreen.player).posY / 16;

        if (targetX >= 0 && targetX < mapWidth && targetY >= 0 && targetY < mapHeight) {
            // tileFlags is row-major, indexed y * mapWidth + x, and flag 2 is also the value
            // findPath refuses to enter.
            if (LevelMap.tileFlags[targetY * mapWidth + targetX] == 2) {
                return;
            }

            findPath(startX, startY, targetX, targetY, mapWidth, mapHeight);

            if (!pathFound) {
                return;
            }

            walkPath(buildPath(startX, startY, targetX, targetY), flag);

            NetUtil.sleepQuietly(550);
        }
    }

    /**
     * True only while the game screen is current and the player's state is not 3; every walking
     * loop checks it.
     */
    private boolean isActive() {
        return MainCanvas.currentScreen == MainCanvas.gameScreen && MainCanvas.gameScreen.player.state != 3;
    }

    // Breadth-first search over the tile grid, recording each reached tile's parent
    private void findPath(int startX, int startY, int targetX, int targetY, int mapWidth, int mapHeight) {
        // Reset first so a failed or cut-off search leaves walkTo seeing false.
        pathFound = false;

        // visited and the parent arrays are indexed [x][y], unlike tileFlags.
        boolean[][] visited = new boolean[mapWidth][mapHeight];

        parentX = new int[mapWidth][mapHeight];
        parentY = new int[mapWidth][mapHeight];

        // The Vector serves as the queue: entries are never removed and index i reads the next
        // one, so it can grow to one entry per map tile.
        Vector v = new Vector();

        v.add(new int[] { startX, startY });
        visited[startX][startY] = true;

        int[] dx = new int[] {};
        int[] dy = new int[] {};
        // the four neighbours of a tile (the decompiler dropped this table's data)
        dx = new int[] {1, -1, 0, 0};
        // The order right, left, down, up decides which of several equally short routes is
        // recorded, since the first tile to reach a neighbour becomes its parent.
        dy = new int[] {0, 0, 1, -1};

        for (int i = 0; i < v.size() && isActive(); i++) {
            int[] cur = (int[]) v.elementAt(i);
            int curX = cur[0];
            int curY = cur[1];

            // The target is tested when read from the queue, so a start equal to the target
            // succeeds on the first entry; a search cut off by isActive ends with pathFound false.
            if (curX == targetX && curY == targetY) {
                pathFound = true;
                break;
            }

            for (int j = 0; j < 4; j++) {
                int nx = curX + dx[j];
                int ny = curY + dy[j];

                // Marking a tile visited when it is queued keeps each tile in the queue at most
                // once, so its parent is set once, by a tile one step nearer the start.
                if (nx < 0 || nx >= mapWidth || ny < 0 || ny >= mapHeight || visited[nx][ny] || LevelMap.tileFlags[ny * mapWidth + nx] == 2) {
                    continue;
                }

                visited[nx][ny] = true;
                parentX[nx][ny] = curX;
                parentY[nx][ny] = curY;

                v.add(new int[] { nx, ny });
            }
        }
    }

    // The path is stored from target back to start, so walk it in reverse
    private void walkPath(Vector path, boolean fastStep) {
        // Each tile goes through moveTowards, which may give up after its try limit; the walk then
        // goes on to the next tile regardless.
        for (int i = path.size() - 1; i >= 0 && isActive(); i--) {
            int[] tile = (int[]) path.elementAt(i);
            moveTowards(tile[0], tile[1], fastStep);
        }
    }

    /**
     * Follows parents from the target back to the start, adding every tile but the start: start
     * (2, 2) and target (4, 2) give [(4, 2), (3, 2)], and a start equal to the target gives an
     * empty path. walkTo calls it only after findPath reached the target.
     */
    private Vector buildPath(int startX, int startY, int targetX, int targetY) {
        Vector path = new Vector();
        int curX = targetX;
        int curY = targetY;

        while (curX != startX || curY != startY) {
            if (!isActive()) {
                // Leaving here returns only the target-side part of the route.
                break;
            }

            path.add(new int[] { curX, curY });

            int px = parentX[curX][curY];
            int py = parentY[curX][curY];

            curX = px;
            curY = py;
        }

        return path;
    }

    /**
     * Steps toward one tile, horizontally first, re-reading the player's tile each try; it ends on
     * arrival, when isActive or running turns false, or after 200 tries. From (3, 5) to (5, 4) it
     * steps right twice, then up once, pausing 145 ms per step with fastStep and 25 ms otherwise.
     */
    private void moveTowards(int targetX, int targetY, boolean fastStep) {
        // a step that is blocked (a wall, another character) leaves the position as it is: the tries are counted
        int attempts = 200;
        while (isActive()) {
            if (!running || attempts-- <= 0) {
                break;
            }
            int currentX = ((GameScreen) MainCanvas.gameScreen.player).posX / 16;
            int currentY = ((GameScreen) MainCanvas.gameScreen.player).posY / 16;

            if (currentX == targetX && currentY == targetY) {
                break;
            }

            int dx = 0;
            int dy = 0;

            if (targetX > currentX) {
                dx = 1;
            } else if (targetX < currentX) {
                dx = -1;
            }

            // Only move vertically once the column matches
            if (dx == 0) {
                if (targetY > currentY) {
                    dy = 1;
                } else if (targetY < currentY) {
                    dy = -1;
                }
            }

            if (dx == 0 && dy == 0) {
                break;
            }

            step(dx, dy);

            long delay;

            if (fastStep) {
                delay = 145;
            } else {
                delay = 25;
            }

            try {
                NetUtil.sleepQuietly(delay);
            } catch (Exception exception) {

            }
        }
    }

    /**
     * Moves the player one tile in one direction, vertical checked before horizontal.
     * gameScreen.maxHp and hp hold the candidate pixel x and y, one stepSize from the current
     * position. If the candidate is blocked, tryMoveY or tryMoveX nudges the player 8 pixels and,
     * when that works, flag1 is cleared so no full move follows. flag2 lets tryMoveTo move a whole
     * 16-pixel tile; failing that, flag1 leads to the clamped moveTo.
     */
    public void step(int dx, int dy) {
        boolean flag1 = false;
        boolean flag2 = false;

        short oldX = ((GameScreen) MainCanvas.gameScreen.player).posX;
        short oldY = ((GameScreen) MainCanvas.gameScreen.player).posY;

        short oldDir = ((GameScreen) MainCanvas.gameScreen.player).direction;
        short stepSize = ((GameScreen) MainCanvas.gameScreen.player).stepSize;

        // Movement, target and restriction state are cleared first so the step starts from a still
        // player.
        MainCanvas.gameScreen.player.moving = false;
        MainCanvas.gameScreen.clearTarget();
        GameScreen2.restricted = false;

        if (dy < 0) {
            dy = -16;

            // Moving up goes ahead only without a pending target or when the player is more than
            // 40 pixels below it; otherwise both flags stay false and only direction and candidate
            // are set.
            if (GameScreen2.pendingTarget == null || ((GameScreen) MainCanvas.gameScreen.player).posY > ((UiComponent) GameScreen2.pendingTarget).posY + 40) {
                flag1 = true;
                flag2 = true;
            }

            ((GameScreen) MainCanvas.gameScreen.player).direction = 1;

            MainCanvas.gameScreen.maxHp = ((GameScreen) MainCanvas.gameScreen.player).posX;
            MainCanvas.gameScreen.hp = (short) (((GameScreen) MainCanvas.gameScreen.player).posY - stepSize);

            if (tryMoveY(-8)) {
                flag1 = false;
            }
        }
        else if (dy > 0) {
            dy = 16;
            flag1 = true;
            flag2 = true;

            ((GameScreen) MainCanvas.gameScreen.player).direction = 0;

            MainCanvas.gameScreen.maxHp = ((GameScreen) MainCanvas.gameScreen.player).posX;
            MainCanvas.gameScreen.hp = (short) (((GameScreen) MainCanvas.gameScreen.player).posY + stepSize);

            if (tryMoveY(8)) {
                flag1 = false;
            }
        }
        else if (dx < 0) {
            dx = -16;
            flag1 = true;
            flag2 = true;

            ((GameScreen) MainCanvas.gameScreen.player).direction = 2;

            MainCanvas.gameScreen.maxHp = (short) (((GameScreen) MainCanvas.gameScreen.player).posX - stepSize);
            MainCanvas.gameScreen.hp = ((GameScreen) MainCanvas.gameScreen.player).posY;

            if (tryMoveX(-8)) {
                flag1 = false;
            }
        }
        else if (dx > 0) {
            dx = 16;
            flag1 = true;
            flag2 = true;

            ((GameScreen) MainCanvas.gameScreen.player).direction = 3;

            MainCanvas.gameScreen.maxHp = (short) (((GameScreen) MainCanvas.gameScreen.player).posX + stepSize);
            MainCanvas.gameScreen.hp = ((GameScreen) MainCanvas.gameScreen.player).posY;

            if (tryMoveX(8)) {
                flag1 = false;
            }
        }

        // If the player cannot move nothing more happens, though direction and candidate were
        // already written.
        if (!MainCanvas.gameScreen.player.canMove()) {
            return;
        }

        // dx and dy now hold pixel steps; with moveTowards's input one of them is zero, so a step
        // up from (160, 96) asks tryMoveTo for (160, 80).
        if (flag2 && MainCanvas.gameScreen.tryMoveTo(oldX + dx, oldY + dy, oldDir)) {
            return;
        }

        if (flag1) {
            clampTarget();

            MainCanvas.gameScreen.player.moveTo(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp);

            // The player's own target follows the candidate only when trackFocus is set and mode
            // is 1.
            if (GameScreen2.trackFocus && GameScreen2.mode == 1) {
                ((GameScreen) MainCanvas.gameScreen.player).targetX = MainCanvas.gameScreen.maxHp;
                ((GameScreen) MainCanvas.gameScreen.player).targetY = MainCanvas.gameScreen.hp;
            }

            MainCanvas.gameScreen.player.dirty = false;

            // Counts the full moves made through this branch.
            MainCanvas.gameScreen.mode2++;
        }
    }

    /**
     * Returns true only when the candidate is blocked, by the map through isBlocked with 2 or by
     * an obstacle, and the player could be moved dy pixels instead; a free candidate returns false
     * so step makes the full move. The candidate y is reset to the current y whenever it was
     * blocked, and on any exception.
     */
    private boolean tryMoveY(int dy) {
        try {
            if (LevelMap.isBlocked(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp, 2) || MainCanvas.gameScreen.hitsObstacle(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp)) {
                MainCanvas.gameScreen.hp = ((GameScreen) MainCanvas.gameScreen.player).posY;

                if (!MainCanvas.gameScreen.player.moveBy(0, dy)) {
                    return false;
                }

                MainCanvas.gameScreen.player.dirty = false;

                return true;
            }

            return false;
        } catch (Exception exception) {
            MainCanvas.gameScreen.hp = ((GameScreen) MainCanvas.gameScreen.player).posY;

            exception.printStackTrace();

            return false;
        }
    }

    /**
     * Same as tryMoveY along x, resetting the candidate x.
     */
    private boolean tryMoveX(int dx) {
        try {
            if (LevelMap.isBlocked(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp, 2) || MainCanvas.gameScreen.hitsObstacle(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp)) {
                MainCanvas.gameScreen.maxHp = ((GameScreen) MainCanvas.gameScreen.player).posX;

                if (!MainCanvas.gameScreen.player.moveBy(dx, 0)) {
                    return false;
                }

                MainCanvas.gameScreen.player.dirty = false;

                return true;
            }

            return false;
        } catch (Exception exception) {
            MainCanvas.gameScreen.maxHp = ((GameScreen) MainCanvas.gameScreen.player).posX;

            exception.printStackTrace();

            return false;
        }
    }

    // Falls back to the player's position when the target lies outside the map
    private void clampTarget() {
        if (MainCanvas.gameScreen.maxHp < 0) {
            MainCanvas.gameScreen.maxHp = ((GameScreen) MainCanvas.gameScreen.player).posX;
        }

        if (MainCanvas.gameScreen.hp < 0) {
            MainCanvas.gameScreen.hp = ((GameScreen) MainCanvas.gameScreen.player).posY;
        }

        // The map spans mapWidth << 4 pixels, so 30 tiles give 480; a coordinate equal to that
        // bound is kept and only larger ones fall back.
        if (MainCanvas.gameScreen.maxHp > (LevelMap.mapWidth << 4)) {
            MainCanvas.gameScreen.maxHp = ((GameScreen) MainCanvas.gameScreen.player).posX;
        }

        if (MainCanvas.gameScreen.hp > (LevelMap.mapHeight << 4)) {
            MainCanvas.gameScreen.hp = ((GameScreen) MainCanvas.gameScreen.player).posY;
        }
    }
}
