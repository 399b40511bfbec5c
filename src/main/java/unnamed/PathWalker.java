/*
 * Walks the player's character to a target tile by a breadth-first search over a tile grid.
 * Positions are kept in pixels and shifted right by 4 to get tile indices, so one tile is 16
 * pixels. moveTo checks the target, then calls findPath, buildPath and followPath in that order.
 * findPath fills the parent arrays that buildPath reads, so it must run first. followPath then
 * steps toward each tile and sometimes sends request 23 and waits for FlagTask.done. Every loop
 * stops once isRunning turns false.
 */
package unnamed;

import java.util.Vector;

public class PathWalker extends Thread implements Action {

    /**
     * Set to true by findPath only when the search dequeues the target tile; moveTo reads it to
     * decide whether to walk.
     */
    private boolean pathFound;
    /**
     * Indexed [x][y]; -1 means no parent is recorded, which stays true of the start tile and of
     * unreached tiles.
     */
    private int[][] parentX;
    private int[][] parentY;

    @Override
    public final void run2() {
    }

    // ---- entry point ----

    public void moveTo(int targetX, int targetY, boolean fastMode) {
        // Nothing happens unless the game screen is current and the player's state is not 3.
        if (!isRunning()) return;

        int width  = Connection2.width;
        int height = Connection2.height;
        // Pixel position to tile index, for example posX 37 becomes tile 2.
        int curX   = ((Player) GameCanvas.gameScreen.self).posX >> 4;
        int curY   = ((Player) GameCanvas.gameScreen.self).posY >> 4;

        if (!inBounds(targetX, targetY, width, height)) {
            System.out.println(Strings.lookup(""));
            return;
        }

        // tileFlags is row-major, so with width 20 tile (3, 2) sits at index 43; flag 2 tiles are
        // also skipped by the search, so such a target could never be reached.
        if (Connection2.tileFlags[targetY * width + targetX] == 2) {
            System.out.println(Strings.lookup(""));
            return;
        }

        if (curX == targetX && curY == targetY) {
            System.out.println(Strings.lookup(""));
            return;
        }

        findPath(curX, curY, targetX, targetY, width, height);

        if (!pathFound) {
            System.out.println(Strings.lookup(""));
            return;
        }

        Vector path = buildPath(curX, curY, targetX, targetY);
        followPath(path, fastMode);

        Pause.sleepQuietly(550);
        System.out.println(Strings.lookup(""));
    }

    // ---- BFS pathfinding ----

    // Fills parentX/parentY so we can trace a path back from the target.
    private void findPath(int startX, int startY, int targetX, int targetY, int w, int h) {
        // Cleared first so a true left over from an earlier call cannot carry over.
        pathFound = false;

        boolean[][] visited = new boolean[w][h];
        parentX = new int[w][h];
        parentY = new int[w][h];
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                parentX[x][y] = -1;
                parentY[x][y] = -1;
            }
        }

        Vector queue = new Vector();
        queue.addElement(new Point(startX, startY));
        visited[startX][startY] = true;

        // The queue is read through a head index and never shrunk; each tile is enqueued at most
        // once, so it holds at most w*h points.
        int head = 0;
        while (head < queue.size() && isRunning()) {
            Point cur = (Point) queue.elementAt(head++);

            // The goal is tested on dequeue, and breadth-first order makes the traced path one of
            // the fewest steps.
            if (cur.x == targetX && cur.y == targetY) {
                pathFound = true;
                return;
            }

            // Offsets of the four neighbouring tiles.
            int[] ddx = {1, -1, 0, 0};
            int[] ddy = {0, 0, 1, -1};
            for (int d = 0; d < 4; d++) {
                int nx = cur.x + ddx[d];
                int ny = cur.y + ddy[d];

                if (!inBounds(nx, ny, w, h)) continue;
                if (visited[nx][ny]) continue;
                if (Connection2.tileFlags[ny * w + nx] == 2) continue;

                // Marking tiles visited when they are enqueued, not when dequeued, keeps a tile
                // from entering the queue twice.
                visited[nx][ny] = true;
                parentX[nx][ny] = cur.x;
                parentY[nx][ny] = cur.y;
                queue.addElement(new Point(nx, ny));
            }
        }
    }

    // Walks the parent pointers from target back to start and returns an ordered Vector.
    private Vector buildPath(int startX, int startY, int targetX, int targetY) {
        // The path is built target first and start last; followPath reads it backwards.
        Vector path = new Vector();
        int cx = targetX, cy = targetY;
        while (cx != startX || cy != startY) {
            path.addElement(new Point(cx, cy));
            int px = parentX[cx][cy];
            int py = parentY[cx][cy];
            // Guards against a tile with no parent recorded, so the walk back cannot index with
            // -1.
            if (px == -1 || py == -1) break;
            cx = px;
            cy = py;
        }
        path.addElement(new Point(startX, startY));
        return path;
    }

    private void followPath(Vector path, boolean fastMode) {
        int stepsSinceSync = 0;
        // Iterate from the end of the path (start position) back to the first entry (target).
        for (int i = path.size() - 1; i >= 0 && isRunning() && Config.running; i--) {
            Point p = (Point) path.elementAt(i);
            approach(p.x, p.y, fastMode);

            // Unless fastMode is set, send and wait every 6 steps.
            if (!fastMode && path.size() >= 6) {
                if (++stepsSinceSync >= 6) {
                    sendAndWait();
                    stepsSinceSync = 0;
                }
            }
        }

        // A path shorter than 6 entries syncs only once, after the walk.
        if (!fastMode && path.size() < 6 && isRunning()) {
            sendAndWait();
        }
    }

    // Moves the bot one axis at a time (x first, then y) until it reaches (tx, ty).
    private void approach(int tx, int ty, boolean fastMode) {
        // The cap ends the loop if steps keep failing, such as when canMove is false or
        // onStateChanged rejects the move.
        int attempts = 200;
        while (isRunning() && Config.running && attempts-- > 0) {
            int cx = ((Player) GameCanvas.gameScreen.self).posX >> 4;
            int cy = ((Player) GameCanvas.gameScreen.self).posY >> 4;
            if (cx == tx && cy == ty) return;

            int dx = 0, dy = 0;
            // The x axis is closed before the y axis, so no diagonal step is taken.
            if      (tx > cx) dx =  1;
            else if (tx < cx) dx = -1;
            else if (ty > cy) dy =  1;
            else if (ty < cy) dy = -1;

            step(dx, dy);
            // Pause between steps; longer when fastMode is set.
            Pause.sleepQuietly(fastMode ? 180 : 60);
        }
    }

    // Applies a single 16px step in the given direction.
    public void step(int dx, int dy) {
        if (!GameCanvas.gameScreen.self.canMove()) return;

        int offX, offY;
        if (dx != 0) {
            // Horizontal move.
            offX = (dx < 0) ? -16 : 16;
            offY = 0;
            ((Player) GameCanvas.gameScreen.self).direction = (offX < 0) ? (short) 2 : (short) 3;
        } else if (dy != 0) {
            // Vertical move.
            offY = (dy < 0) ? -16 : 16;
            offX = 0;
            ((Player) GameCanvas.gameScreen.self).direction = (offY < 0) ? (short) 1 : (short) 0;
        } else {
            return;
        }

        // The new pixel position is clamped to the range 0 to width<<4 inclusive.
        short newX = clamp((short)(((Player) GameCanvas.gameScreen.self).posX + offX), 0, Connection2.width  << 4);
        short newY = clamp((short)(((Player) GameCanvas.gameScreen.self).posY + offY), 0, Connection2.height << 4);

        // A true return leaves the position unchanged, so approach retries on its next pass.
        if (GameCanvas.gameScreen.onStateChanged(newX, newY, ((Player) GameCanvas.gameScreen.self).direction)) {
            return;
        }

        GameCanvas.gameScreen.self.setPosition(newX, newY);
    }

    // Sends request 23 and waits for FlagTask.done (up to 210 polls), then pauses.
    private void sendAndWait() {
        // Cleared before sending so a completion from an earlier request cannot end this wait.
        FlagTask.done = false;
        MenuView.getInstance().sendThreeShortsReset(23, 1, 1);
        int waited = 0;
        // Waits at most about 2.1 seconds (210 polls of 10 ms), then always 800 ms more.
        while (!FlagTask.done && waited++ < 210) {
            Pause.sleepQuietly(10);
        }
        Pause.sleepQuietly(800);
    }

    // ---- helpers ----

    private boolean isRunning() {
        return GameCanvas.currentScreen == GameCanvas.gameScreen
                && GameCanvas.gameScreen.self.state != 3;
    }

    private boolean inBounds(int x, int y, int w, int h) {
        return x >= 0 && x < w && y >= 0 && y < h;
    }

    private short clamp(short v, int min, int max) {
        if (v < min) return (short) min;
        if (v > max) return (short) max;
        return v;
    }
}
