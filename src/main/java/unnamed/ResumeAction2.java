package unnamed;

/** Resumes the game on the owning screen. */
final class ResumeAction2 implements Callback {
    private GameScreen2 owner;

    ResumeAction2(GameScreen2 parent) {
        owner = parent;
    }

    public final void run2() {
        owner.resumeGame();
    }
}
