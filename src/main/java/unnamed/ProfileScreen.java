package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The name page the server opens over the world screen (GameScreen2.readNameUpdate and
 * readEventPacket): it shows the name the server last sent. The right soft key, or the
 * server's confirmation of the name, returns to the world screen.
 */
public final class ProfileScreen extends BaseScreen implements Callback {
    public static boolean confirmed;
    private static ProfileScreen instance;
    public String name = "";
    private GameScreen2 owner;
    private String[] lines = new String[0];

    public static ProfileScreen getInstance() {
        if (instance == null) {
            instance = new ProfileScreen();
        }
        return instance;
    }

    public final void setOwner(GameScreen2 owner) {
        this.owner = owner;
    }

    // page: which page the server asked for; keepName: keep the name shown last time
    public final void show(byte page, boolean keepName) {
        if (!keepName) {
            this.name = "";
        }
        confirmed = false;
        this.refreshName();
        this.rightButton = new MenuItem2(Labels.get(""), this);
        this.onEnter();
    }

    public final void refreshName() {
        this.lines = Fonts.font.wrap(this.name, MainCanvas.canvasWidth - 20);
    }

    public final void onConfirmed() {
        this.run2();
    }

    // back to the world screen
    public final void run2() {
        if (this.owner != null) {
            this.owner.onEnter();
        } else {
            MainCanvas.gameScreen.onEnter();
        }
    }

    public final void paint(Graphics g) {
        MainCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
        int y = BaseScreen.defaultValue + 10;
        for (int i = 0; i < this.lines.length; i++) {
            Fonts.font.drawText(g, this.lines[i], MainCanvas.centerX, y, 2);
            y += BaseScreen.lineHeight;
        }
        super.paint(g);
    }
}
