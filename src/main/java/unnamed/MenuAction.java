package unnamed;

// one entry of GameScreen2.showOptionMenu: picks view mode 0..3
final class MenuAction implements Callback {
    private GameScreen2 screen;
    private final int index;

    MenuAction(GameScreen2 screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void run2() {
        GameScreen2.setViewMode(this.index);
    }
}
