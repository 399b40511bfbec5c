package unnamed;

public final class TimedAnimation extends Behaviour {
    private int duration = -1;
    public long endTime = 0;

    public TimedAnimation(int _x, int _y, int _type) {
        super(_x, _y, _type);
        endTime = 0;
    }

    public final void setDuration(int _duration) {
        duration = _duration;
        endTime = System.currentTimeMillis() + (long)(duration * 1000);
        if (duration <= 0) {
            finished = true;
        }
    }

    public final boolean isLooping() {
        if (state == 20 || state == 22 || state == 23 || state == 24 || state == 25 || state == 27) {
            return true;
        }
        return false;
    }

    public final void update() {
        // Advance the frame every second tick
        if (GameCanvas.frameCounter % 2 == 0) {
            frameIndex = (frameIndex + 1) % Behaviour.FRAME_SEQUENCES[state].length;
        }
        if (System.currentTimeMillis() > endTime) {
            finished = true;
        }
    }

    public final void setPosition(int _x, int _y) {
        posX = _x;
        posY = _y;
    }
}
