/*
 * Holds a 100-unit segment from a start point along an angle, with Trig values scaled by 1024,
 * plus a done flag.
 */
package unnamed;

final class Hitbox {
    int startX;
    int startY;
    int endX;
    int endY;
    boolean done;

    public Hitbox(SparkRing owner, int x, int y, int angle) {
        this.startX = x;
        this.startY = y;
        this.endX = x + 100*Trig.cos(angle)/1024;
        this.endY = y + 100*Trig.sin(angle)/1024;
    }
}
