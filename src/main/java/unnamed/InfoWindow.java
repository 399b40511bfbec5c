package unnamed;

// The window GameScreen2.showPanel opens over the game with a given content.
public final class InfoWindow extends BaseScreen2 {
    private static InfoWindow instance;
    private PanelContent content;

    public static InfoWindow getInstance() {
        if (instance == null) {
            instance = new InfoWindow();
        }
        return instance;
    }

    public final void setContent(PanelContent content) {
        this.content = content;
    }

    public final void show() {
        MainCanvas.overlay = this;
    }
}
