package unnamed;

/**
 * Single-step control for inspecting animation frames.
 */
final class FrameStepCommand implements Callback {

    /**
     * Owning button that advances the frame counter.
     */
    private MainMenuAction3 holder;

    /**
     * Creates a frame-step control for the supplied button.
     * @param holder owning button
     */
    FrameStepCommand(MainMenuAction3 holder) {
        this.holder = holder;
    }

    public final void run2() {
        MainMenuAction3 current = holder;
        current.parent.frame++;

        // Wrap around after the last frame.
        if (holder.parent.frame > holder.parent.frameCount) {
            holder.parent.frame = 0;
        }

        holder.parent.timer = 0;
        holder.parent.redraw();
        holder.parent.drawFrame(126, 90, 7, holder.parent.icon, 18, 18);
        holder.parent.flush();
    }
}
