/*
 * Walks the player to a target tile on a worker thread. A breadth-first search over LevelMap's
 * tile grid finds a shortest four-way route, the route is rebuilt from parent links, and each tile
 * is then reached by repeated stepToward calls with 32 ms pauses. Tiles are 16 pixels wide, so
 * pixel positions are divided by 16 before they are compared with tile coordinates. launchPath
 * places the target in the static targetX and targetY before starting a new thread. Every loop
 * stops once the player's state is 3 or the current screen is no longer the game screen.
 */
package unnamed;

import java.util.Vector;

/**
 * BFS pathfinding + sequential step execution on a worker thread.
 */
public class PathWalker2 extends Thread implements Callback
{
    /**
     * These targets are shared by every instance, and run reads them only when its thread begins.
     */
    public static int targetX = 0;
    public static int targetY = 0;
    /**
     * walkPath sets this back to false only after its step loop ends; every earlier return leaves
     * it true.
     */
    public static boolean moving = false;

    /**
     * Each call starts a fresh thread; nothing here waits for or stops an earlier walk.
     */
    public static void launchPath(int tx, int ty)
    {
        targetX = tx;
        targetY = ty;
        new PathWalker2().start();
    }

    @Override
    public final void run2() { start(); }

    @Override
    public final void run() { walkPath(targetX, targetY); }

    public void walkPath(int tx, int ty)
    {
        moving = true;

        if (MainCanvas.currentScreen != MainCanvas.gameScreen) return;

        int mapW = LevelMap.width;
        int mapH = LevelMap.height;
        // Dividing the pixel position by 16 gives the tile; for example, posX 87 is tile 5.
        int startX = ((GameScreen)MainCanvas.gameScreen.player).posX / 16;
        int startY = ((GameScreen)MainCanvas.gameScreen.player).posY / 16;

        System.out.println(TextPool.Decoder.decode("") + startX + TextPool.Decoder.decode("") + startY
            + TextPool.Decoder.decode("") + tx + TextPool.Decoder.decode("") + ty + TextPool.Decoder.decode(""));

        // Any of the four out-of-range tests rejects the target before the grid arrays are built.
        if (tx < 0 || tx >= mapW || ty < 0 || ty >= mapH)
        {
            System.out.println(TextPool.Decoder.decode(""));
            return;
        }
        // The search never queues a tile flagged 2, so a target with that flag could not be found
        // and is rejected up front.
        if (LevelMap.tileFlags[ty * mapW + tx] == 2)
        {
            System.out.println(TextPool.Decoder.decode(""));
            return;
        }

        // BFS
        boolean[][] visited = new boolean[mapW][mapH];
        // The visited and parent arrays are indexed [x][y], while tileFlags is a flat row-major
        // array read as y * width + x.
        int[][] parentX = new int[mapW][mapH];
        int[][] parentY = new int[mapW][mapH];
        Vector queue = new Vector();
        // The start tile is marked visited when it is queued, so no neighbour can ever give it a
        // parent. The path rebuild depends on this to stop at the start.
        queue.addElement(new int[]{startX, startY});
        visited[startX][startY] = true;

        boolean found = false;
        int[] dx = {};
        int[] dy = {};
        // the four neighbours of a tile (the decompiler dropped this table's data)
        dx = new int[] {1, -1, 0, 0};
        dy = new int[] {0, 0, 1, -1};
        // head moves through the Vector as a FIFO queue without removing anything, so every queued
        // tile stays in memory until the search ends.
        int head = 0;

        while (head < queue.size() && MainCanvas.gameScreen.player.state != 3)
        {
            if (MainCanvas.currentScreen != MainCanvas.gameScreen) return;

            int[] cur = (int[])queue.elementAt(head++);
            int cx = cur[0];
            int cy = cur[1];

            if (cx == tx && cy == ty)
            {
                found = true;
                System.out.println(TextPool.Decoder.decode(""));
                break;
            }

            for (int d = 0; d < 4; d++)
            {
                int nx = cx + dx[d];
                int ny = cy + dy[d];
                // A neighbour is queued only when first reached, so its parent lies on a shortest
                // route from the start.
                if (nx >= 0 && nx < mapW && ny >= 0 && ny < mapH
                    && !visited[nx][ny] && LevelMap.tileFlags[ny * mapW + nx] != 2)
                {
                    visited[nx][ny] = true;
                    parentX[nx][ny] = cx;
                    parentY[nx][ny] = cy;
                    queue.addElement(new int[]{nx, ny});
                }
            }
        }

        // The search fails when the target sits in a region sealed off by tiles flagged 2, or when
        // a state-3 stop ends the search early.
        if (!found)
        {
            System.out.println(TextPool.Decoder.decode(""));
            return;
        }

        // Reconstruct path
        Vector stepPath = new Vector();
        // The rebuild runs from the target back along parent links and leaves out the start, so
        // stepPath holds the route in reverse. A walk from (2,2) to (4,2) gives [(4,2),(3,2)], and
        // a target equal to the start gives an empty path.
        int cx = tx, cy = ty;
        while ((cx != startX || cy != startY) && MainCanvas.gameScreen.player.state != 3)
        {
            if (MainCanvas.currentScreen != MainCanvas.gameScreen) return;

            stepPath.addElement(new int[]{cx, cy});
            int px = parentX[cx][cy];
            int py = parentY[cx][cy];
            cx = px;
            cy = py;
        }

        // Execute steps
        for (int i = stepPath.size() - 1; i >= 0; i--)
        {
            if (MainCanvas.gameScreen.player.state == 3) break;

            // Reading from the end gives tiles in walking order: (3,2) and then (4,2) in the
            // example above.
            int[] step = (int[])stepPath.elementAt(i);
            int stpX = step[0];
            int stpY = step[1];
            // a blocked step leaves the position as it is: the tries are counted, as AutoWalker2's are
            int attempts = 200;

            // A tile that is still not reached after 200 tries is skipped, and the walk goes on
            // with the next tile rather than ending.
            while (((GameScreen)MainCanvas.gameScreen.player).posX / 16 != stpX
                || ((GameScreen)MainCanvas.gameScreen.player).posY / 16 != stpY)
            {
                if (MainCanvas.gameScreen.player.state == 3) break;
                if (attempts-- <= 0) break;
                if (MainCanvas.currentScreen != MainCanvas.gameScreen) return;

                int curX = ((GameScreen)MainCanvas.gameScreen.player).posX / 16;
                int curY = ((GameScreen)MainCanvas.gameScreen.player).posY / 16;
                int moveDir = 0;
                int moveDy = 0;

                // The x difference is corrected before y, so only one axis moves per try.
                if (stpX > curX) moveDir = 1;
                else if (stpX < curX) moveDir = -1;
                else if (stpY > curY) moveDy = 1;
                else if (stpY < curY) moveDy = -1;

                stepToward(moveDir, moveDy);

                // Each try waits 32 ms, so one tile costs at most about 6.4 s of pauses.
                try { NetUtil.sleepQuietly(32L); } catch (Exception e) {}
            }
        }

        moving = false;
        System.out.println(TextPool.Decoder.decode(""));
    }

    /**
     * Attempt to step one tile in the given direction.
     */
    public void stepToward(int dirX, int dirY)
    {
        // After the direction branches, blocked means the direct move at the end is still needed,
        // and adjacent means a whole-tile tryMoveTo should be tried first.
        boolean blocked = false;
        boolean adjacent = false;
        short startX = ((GameScreen)MainCanvas.gameScreen.player).posX;
        short startY = ((GameScreen)MainCanvas.gameScreen.player).posY;
        short startFacing = ((GameScreen)MainCanvas.gameScreen.player).facing;
        // the player's heading is kept in direction (as GameScreen2 and AutoWalker2 step it); facing stays -1
        startFacing = MainCanvas.gameScreen.player.direction;
        // stepSize sets how far the destination lies from the player; at posY 100 with stepSize 4,
        // a step toward negative y aims at y 96.
        short startSpeed = ((GameScreen)MainCanvas.gameScreen.player).stepSize;

        // Any running auto-walk, the screen's target and the restricted flag are cleared before
        // each step.
        MainCanvas.gameScreen.player.autoWalk = false;
        MainCanvas.gameScreen.clearTarget();
        GameScreen2.restricted = false;

        // Each branch widens the direction to a whole 16-pixel tile for tryMoveTo and stores the
        // destination x and y in gameScreen.maxHp and hp. It sets facing to 1 for negative y, 0
        // for positive y, 2 for negative x and 3 for positive x.
        if (dirY < 0)
        {
            dirY = -16;
            blocked = true;
            adjacent = true;
            // If a pendingTarget exists and the player's y is at most 40 more than the target's,
            // both flags are cleared. Only the 8-pixel fallback below can then move the player.
            if (GameScreen2.pendingTarget != null
                && ((GameScreen)MainCanvas.gameScreen.player).posY <= ((UiComponent)GameScreen2.pendingTarget).posY + 40)
            {
                blocked = false;
                adjacent = false;
            }
            ((GameScreen)MainCanvas.gameScreen.player).facing = 1;
            MainCanvas.gameScreen.maxHp = ((GameScreen)MainCanvas.gameScreen.player).posX;
            MainCanvas.gameScreen.hp = (short)(((GameScreen)MainCanvas.gameScreen.player).posY - startSpeed);
            // If the destination is blocked, moveVertically tries an 8-pixel step instead; when
            // that works it clears blocked, so the direct move is skipped.
            if (moveVertically(-8)) blocked = false;
        }
        else if (dirY > 0)
        {
            dirY = 16;
            blocked = true;
            adjacent = true;
            ((GameScreen)MainCanvas.gameScreen.player).facing = 0;
            MainCanvas.gameScreen.maxHp = ((GameScreen)MainCanvas.gameScreen.player).posX;
            MainCanvas.gameScreen.hp = (short)(((GameScreen)MainCanvas.gameScreen.player).posY + startSpeed);
            if (moveVertically(8)) blocked = false;
        }
        else if (dirX < 0)
        {
            dirX = -16;
            blocked = true;
            adjacent = true;
            ((GameScreen)MainCanvas.gameScreen.player).facing = 2;
            MainCanvas.gameScreen.maxHp = (short)(((GameScreen)MainCanvas.gameScreen.player).posX - startSpeed);
            MainCanvas.gameScreen.hp = ((GameScreen)MainCanvas.gameScreen.player).posY;
            if (moveHorizontally(-8)) blocked = false;
        }
        else if (dirX > 0)
        {
            dirX = 16;
            blocked = true;
            adjacent = true;
            ((GameScreen)MainCanvas.gameScreen.player).facing = 3;
            MainCanvas.gameScreen.maxHp = (short)(((GameScreen)MainCanvas.gameScreen.player).posX + startSpeed);
            MainCanvas.gameScreen.hp = ((GameScreen)MainCanvas.gameScreen.player).posY;
            if (moveHorizontally(8)) blocked = false;
        }

        // Nothing more happens while the player cannot move, even when blocked is set.
        if (!MainCanvas.gameScreen.player.canMove()) return;
        // If tryMoveTo succeeds in moving one whole tile from the starting position in the
        // starting direction, the step ends there.
        if (adjacent && MainCanvas.gameScreen.tryMoveTo(startX + dirX, startY + dirY, startFacing)) return;

        // Otherwise clampTarget first pulls the destination back onto the map, and then the player
        // is sent straight to it.
        if (blocked)
        {
            clampTarget();
            MainCanvas.gameScreen.player.moveTo(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp);
            // When focus tracking is on in mode 1, the player's own target follows the destination
            // too.
            if (GameScreen2.trackFocus && GameScreen2.mode == 1)
            {
                MainCanvas.gameScreen.player.targetX = MainCanvas.gameScreen.maxHp;
                MainCanvas.gameScreen.player.targetY = MainCanvas.gameScreen.hp;
            }
            MainCanvas.gameScreen.player.dirty = false;
            // mode2 counts the direct moves made this way.
            MainCanvas.gameScreen.mode2++;
        }
    }

    /**
     * Returns false when the destination is free, so stepToward carries on with its normal move.
     * When the destination is blocked, the destination y is reset to the player's own and an
     * 8-pixel tryStep is tried; the result reports whether it moved. An exception also restores
     * the y and counts as no move.
     */
    private boolean moveVertically(int stepY)
    {
        try
        {
            if (LevelMap.isBlocked(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp, 2)
                || MainCanvas.gameScreen.hitsObstacle(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp))
            {
                MainCanvas.gameScreen.hp = ((GameScreen)MainCanvas.gameScreen.player).posY;
                if (!MainCanvas.gameScreen.player.tryStep(0, stepY)) return false;
                MainCanvas.gameScreen.player.dirty = false;
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            MainCanvas.gameScreen.hp = ((GameScreen)MainCanvas.gameScreen.player).posY;
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works like moveVertically on the x axis, resetting maxHp instead of hp.
     */
    private boolean moveHorizontally(int stepX)
    {
        try
        {
            if (LevelMap.isBlocked(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp, 2)
                || MainCanvas.gameScreen.hitsObstacle(MainCanvas.gameScreen.maxHp, MainCanvas.gameScreen.hp))
            {
                MainCanvas.gameScreen.maxHp = ((GameScreen)MainCanvas.gameScreen.player).posX;
                if (!MainCanvas.gameScreen.player.tryStep(stepX, 0)) return false;
                MainCanvas.gameScreen.player.dirty = false;
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            MainCanvas.gameScreen.maxHp = ((GameScreen)MainCanvas.gameScreen.player).posX;
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces an off-map destination coordinate with the player's current one. The map spans
     * width << 4 pixels: with width 20, x 330 falls back to posX, but 320 itself is kept because
     * the test is strictly greater.
     */
    private void clampTarget()
    {
        if (MainCanvas.gameScreen.maxHp < 0)
            MainCanvas.gameScreen.maxHp = ((GameScreen)MainCanvas.gameScreen.player).posX;
        if (MainCanvas.gameScreen.hp < 0)
            MainCanvas.gameScreen.hp = ((GameScreen)MainCanvas.gameScreen.player).posY;
        if (MainCanvas.gameScreen.maxHp > (LevelMap.width << 4))
            MainCanvas.gameScreen.maxHp = ((GameScreen)MainCanvas.gameScreen.player).posX;
        if (MainCanvas.gameScreen.hp > (LevelMap.height << 4))
            MainCanvas.gameScreen.hp = ((GameScreen)MainCanvas.gameScreen.player).posY;
    }
}
