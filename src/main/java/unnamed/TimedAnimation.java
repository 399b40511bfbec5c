/*
 * Animation sprite that steps through its frame sequence every other canvas frame and finishes
 * once wall-clock time passes endTime, which setDuration sets.
 */
package unnamed;

public final class TimedAnimation extends AnimatedSprite5 {
    private int duration = -1;
    public long endTime = 0;

    public TimedAnimation(int _x, int _y, int _type) {
        super(_x, _y, _type);
        endTime = 0;
    }

    public final void setDuration(int _duration) {
        duration = _duration;
        // Seconds become milliseconds: 3 puts endTime 3000 ms ahead; zero or less finishes at
        // once.
        endTime = System.currentTimeMillis() + (long)(duration * 1000);
        if (duration <= 0) {
            finished = true;
        }
    }

    public final boolean isLooping() {
        if (kind == 20 || kind == 22 || kind == 23 || kind == 24 || kind == 25 || kind == 27) {
            return true;
        }
        return false;
    }

    public final void update() {
        // Advance the frame every second tick
        if (MainCanvas.frameCount % 2 == 0) {
            // Wraps around this kind's sequence: with 4 frames, index 3 returns to 0.
            frameIndex = (frameIndex + 1) % AnimatedSprite5.FRAME_SEQUENCES[kind].length;
        }
        // endTime stays 0 until setDuration is called, so an animation never given a duration
        // finishes on its first update.
        if (System.currentTimeMillis() > endTime) {
            finished = true;
        }
    }

    public final void setPosition(int _x, int _y) {
        x = _x;
        y = _y;
    }
}
