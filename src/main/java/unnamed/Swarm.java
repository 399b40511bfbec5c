/*
 * A particle effect drawn over the game view, with positions held in tenths of a pixel in Point
 * objects. The constructor scatters the particles around the camera position
 * GameScreen2.scrollX/scrollY. update moves each one by a per-type speed plus a shared horizontal
 * drift, and recycles any that leave a band around the view. paint draws the visible ones as
 * rectangles or image cells. Once timeLimit seconds have passed, recycling removes particles
 * instead of respawning them, and the last removal takes this swarm out of GameScreen2.effects3.
 * updateSpawnRate changes the static drift that all swarms share.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 屏幕粒子效果，粒子移出镜头范围后在镜头附近重新生成
public final class Swarm extends AnimatedSprite5{
    /**
     * Selects the motion and drawing branch: 0, 1 and 2 are used as given, while 3, 4 and 5 all
     * become 3 with different sprite ids; any other value matches no branch, so nothing moves or
     * draws.
     */
    private byte type = 0;
    /**
     * Mirrors items.size(); the update and paint loops run to this bound, and recycleItem
     * refreshes it whenever it removes a particle.
     */
    private int count = 0;
    /**
     * A limit in seconds measured from startTime; zero or less means the swarm never finishes.
     */
    private int timeLimit;
    private int startTime;
    private Vector items = new Vector();
    public boolean finished;
    /**
     * The drift each update adds to x, in tenths, is speedLevel*speedStep. speedLevel rests at 5,
     * and speedStep is fixed at +1 or -1 once for the class, so every swarm drifts the same way.
     */
    private static int speedLevel = 5;
    /**
     * A number of updateSpawnRate calls that must pass before a raised speedLevel starts to decay.
     */
    private static int spawnCountdown;
    private static int speedStep = GameAssets.randomChoice(1, -1);
    private short spriteId;

    public Swarm(byte b, boolean flag, int size, int tLimit) {
        this.timeLimit = tLimit;
        startTime = (int)(System.currentTimeMillis() / 1000L);
        type = b;
        count = size;
        switch (b) {
            case 1:
                spriteId = 801;
                break;
            case 2:
                spriteId = 805;
                break;
            case 3:
                spriteId = 802;
                type = (byte)3;
                break;
            case 4:
                spriteId = 803;
                type = (byte)3;
                break;
            case 5:
                spriteId = 804;
                type = (byte)3;
        }
        for (int i = 0; i < size; i++) {
            Point pt = null;
            // x starts between scrollX-centerX and that plus twice the canvas width, and y between
            // two screen heights above scrollY and scrollY. For a 320-pixel-high screen at scrollY
            // 0, y runs from -6400 to -10 in tenths, so the particles begin above the view.
            pt = new Point((GameScreen2.scrollX - MainCanvas.centerX + GameAssets.randomInt(MainCanvas.canvasWidth << 1)) * 10, (GameScreen2.scrollY - (MainCanvas.canvasHeight << 1) + GameAssets.randomInt(MainCanvas.canvasHeight << 1)) * 10);
            // Type 2 and 3 particles get depth 0..2, which matches the rows their sprite cells
            // use; the others get 0..3.
            if (b == 2 || type == (byte)3){
                pt.depth = GameAssets.randomInt(3);
            } else {
                pt.depth = GameAssets.randomInt(4);
            }
            // frames is 16, 20 or 24. Type 1 divides it into four animation rows: with frames 20
            // and frame 13, the row is 13/5 = 2, so the source y is 20.
            pt.frames = 16 + (GameAssets.randomInt(3) << 2);
            pt.speed = GameAssets.randomChoice(-1, 1);
            pt.frame = GameAssets.randomInt(pt.frames);
            // kind runs 0..19; type 3 paint advances it and uses kind/10 to alternate between cell
            // rows 0 and 1.
            pt.kind = (byte)GameAssets.randomInt(20);
            items.addElement(pt);
        }
    }

    public final void paint(Graphics g) {
        MainCanvas.resetClip(g);
        // Shifts by the camera so world positions land on screen; a particle is drawn only when it
        // lies horizontally inside the view and below scrollY.
        g.translate(-GameScreen2.scrollX, -GameScreen2.scrollY);
        Point pt;
        switch (type) {
            case 0:
                g.setColor(14540253);
                for (int i = 0; i < count; i++) {
                    pt = (Point)items.elementAt(i);
                    if (pt.x / 10 > GameScreen2.scrollX && pt.x / 10 < GameScreen2.scrollX + MainCanvas.canvasWidth && pt.y / 10 > GameScreen2.scrollY) {
                        // Type 0 draws a 1-pixel-wide streak whose length grows with depth, from 2
                        // to 5 pixels.
                        g.fillRect(pt.x / 10, pt.y / 10, 1, pt.depth + 2);
                    }
                }
                break;
            case 1:
                Image rainImg = null;
                if (ImageRegistry.getSprite(spriteId) != null) {
                    rainImg = ImageRegistry.getSprite(spriteId).image;
                }
                if (rainImg != null) {
                    for (int i = 0; i < count; i++) {
                        pt = (Point)items.elementAt(i);
                        if (pt.x / 10 > GameScreen2.scrollX && pt.x / 10 < GameScreen2.scrollX + MainCanvas.canvasWidth && pt.y / 10 > GameScreen2.scrollY) {
                            g.drawRegion(rainImg, 0, pt.frame / (pt.frames / 4) * 10, 16, 10, 0, pt.x / 10, pt.y / 10, 3);
                        }
                    }
                }
                break;
            case 2:
                Image groundImg = null;
                if (ImageRegistry.getSprite(spriteId) != null) {
                    groundImg = ImageRegistry.getSprite(spriteId).image;
                }
                if (groundImg != null) {
                    for (int i = 0; i < count; i++) {
                        pt = (Point)items.elementAt(i);
                        if (pt.x / 10 > GameScreen2.scrollX && pt.x / 10 < GameScreen2.scrollX + MainCanvas.canvasWidth && pt.y / 10 > GameScreen2.scrollY && ImageRegistry.getSprite(spriteId) != null) {
                            // Deeper particles use higher cells: depth 0 reads source y 10 and
                            // depth 2 reads source y 0.
                            g.drawRegion(groundImg, 0, 5 * (2 - pt.depth), 5, 5, 0, pt.x / 10, pt.y / 10, 3);
                        }
                    }
                }
                break;
            case 3:
                Image particleImg = null;
                if (ImageRegistry.getSprite(spriteId) != null) {
                    particleImg = ImageRegistry.getSprite(spriteId).image;
                }
                if (particleImg != null) {
                    for (int i = 0; i < count; i++) {
                        pt = (Point)items.elementAt(i);
                        if (pt.x / 10 > GameScreen2.scrollX && pt.x / 10 < GameScreen2.scrollX + MainCanvas.canvasWidth && pt.y / 10 > GameScreen2.scrollY) {
                            // The row is 3-depth: depth 0 gives 3, depth 1 gives 2, and depth 2
                            // gives 1, which is below 2 and so switches to the animated row
                            // kind/10.
                            int row = 2 - pt.depth + 1;
                            if (row < 2) {
                                row = pt.kind / 10;
                            }
                            g.drawRegion(particleImg, 0, row * 10, 10, 10, 0, pt.x / 10, pt.y / 10, 3);
                            // kind advances during paint, so this animation runs at the paint
                            // rate, not the update rate.
                            pt.kind++;
                            if (pt.kind >= 20) {
                                pt.kind = (byte)0;
                            }
                        }
                    }
                }
        }
    }

    /**
     * On frames where frameCount%6 is 3, there is a 1-in-15 chance, taken only while speedLevel
     * rests at 5, of raising it to 5..24 and setting a countdown of 50..149 calls. When the
     * countdown reaches 0, speedLevel drops by 1 on frames where frameCount%4 is 2, until it is
     * back at 5.
     */
    public static void updateSpawnRate() {
        int r = 1;
        if (MainCanvas.frameCount % 6 == 3) {
            r = GameAssets.randomInt(15);
        }
        if (r == 0 && speedLevel == 5) {
            speedLevel = 5 + GameAssets.randomInt(20);
            spawnCountdown = 50 + GameAssets.randomInt(100);
        }
        if (spawnCountdown > 0) {
            --spawnCountdown;
        }
        if (spawnCountdown == 0 && speedLevel > 5 && MainCanvas.frameCount % 4 == 2) {
            --speedLevel;
        }
    }

    public final void update() {
        // startTime is in whole seconds, so the swarm finishes on the first update where more than
        // timeLimit seconds have elapsed.
        if (timeLimit > 0 && System.currentTimeMillis() / 1000L - startTime > timeLimit) {
            finished = true;
        }
        Point pt;
        switch (type) {
            case 0:
                for (int i = 0; i < count; i++) {
                    pt = (Point)items.elementAt(i);
                    // Falls by 15*(depth+1)+(3-depth)*3 tenths: depth 0 gives 24 and depth 3 gives
                    // 60, so deeper particles fall faster. The x step is (4-depth)*2 tenths plus
                    // the drift.
                    pt.y += 15 * (pt.depth + 1) + (3 - pt.depth) * 3;
                    ++pt.count;
                    pt.x += (3 - pt.depth + 1 << 1) + speedLevel * speedStep;
                    // A particle is kept while y lies between scrollY-centerX and
                    // scrollY+2*canvasHeight-(4-depth)*50, and x stays within centerX of the view
                    // edges. For a 320-pixel-high screen at depth 0, the lower bound is
                    // scrollY+440 pixels.
                    if (pt.y / 10 >= GameScreen2.scrollY - MainCanvas.centerX && pt.y / 10 <= GameScreen2.scrollY + MainCanvas.canvasHeight + MainCanvas.canvasHeight - (4 - pt.depth) * 50 && pt.x / 10 >= GameScreen2.scrollX - MainCanvas.centerX && pt.x / 10 <= GameScreen2.scrollX + MainCanvas.canvasWidth + MainCanvas.centerX) continue;
                    this.recycleItem(pt);
                }
                break;
            case 1:
                for (int i = 0; i < count; i++) {
                    pt = (Point)items.elementAt(i);
                    pt.y += 10;
                    // Falls 1 pixel per update and moves 1 pixel sideways in its own direction,
                    // plus the drift; frame wraps to 0 at frames.
                    pt.x += pt.speed * 10 + speedLevel * speedStep;
                    ++pt.frame;
                    if (pt.frame >= pt.frames) {
                        pt.frame = 0;
                    }
                    if (pt.y / 10 >= GameScreen2.scrollY - MainCanvas.centerX && pt.y / 10 <= GameScreen2.scrollY + MainCanvas.canvasHeight + MainCanvas.canvasHeight - (4 - pt.depth) * 50 && pt.x / 10 >= GameScreen2.scrollX - MainCanvas.centerX && pt.x / 10 <= GameScreen2.scrollX + MainCanvas.canvasWidth + MainCanvas.centerX) continue;
                    this.recycleItem(pt);
                }
                break;
            case 2:
                for (int i = 0; i < count; i++) {
                    pt = (Point)items.elementAt(i);
                    // Falls 12 to 18 tenths per update, depending on depth.
                    pt.y += (pt.depth + 4) * 3;
                    pt.x += (pt.depth + 1 << 1) + speedLevel * speedStep;
                    if (pt.y / 10 >= GameScreen2.scrollY - MainCanvas.centerX && pt.y / 10 <= GameScreen2.scrollY + MainCanvas.canvasHeight + MainCanvas.canvasHeight - (4 - pt.depth) * 50 && pt.x / 10 >= GameScreen2.scrollX - MainCanvas.centerX && pt.x / 10 <= GameScreen2.scrollX + MainCanvas.canvasWidth + MainCanvas.centerX) continue;
                    this.recycleItem(pt);
                }
                break;
            case 3:
                for (int i = 0; i < count; i++) {
                    pt = (Point)items.elementAt(i);
                    // Falls 10 to 20 tenths per update, depending on depth.
                    pt.y += (pt.depth + 2) * 5;
                    pt.x += (pt.depth + 1 << 1) + speedLevel * speedStep;
                    if (pt.y / 10 >= GameScreen2.scrollY - MainCanvas.centerX && pt.y / 10 <= GameScreen2.scrollY + MainCanvas.canvasHeight + MainCanvas.canvasHeight - (4 - pt.depth) * 50 && pt.x / 10 >= GameScreen2.scrollX - MainCanvas.centerX && pt.x / 10 <= GameScreen2.scrollX + MainCanvas.canvasWidth + MainCanvas.centerX) continue;
                    this.recycleItem(pt);
                }
        }
    }

    /**
     * Once the swarm is finished, the particle is removed instead of respawned. count follows the
     * Vector's size, and the swarm takes itself out of effects3 when no particles are left.
     */
    private void recycleItem(Point pt) {
        if (finished) {
            items.removeElement(pt);
            count = items.size();
            if (items.size() == 0) {
                GameScreen2.effects3.removeElement(this);
            }
            return;
        }
        // Respawns the particle with y from one screen height above scrollY to one screen below
        // it, and x in the same span the constructor uses; frame and kind are kept, so the
        // animation phase carries over.
        pt.y = (GameScreen2.scrollY - MainCanvas.canvasHeight + GameAssets.randomInt(MainCanvas.canvasHeight << 1)) * 10;
        pt.x = (GameScreen2.scrollX - MainCanvas.centerX + GameAssets.randomInt(MainCanvas.canvasWidth << 1)) * 10;
        if (type == 2 || type == (byte)3){
            pt.depth = GameAssets.randomInt(3);
        } else {
            pt.depth = GameAssets.randomInt(4);
        }
    }
}
