package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * The server list, the first screen after the splash. An entry is a label,
 * the connect text (host), a port and a server level. The list is read in the
 * binary form EntryListAction and ResourceLoader write (count, then UTF label,
 * UTF host, short port, byte level a entry): from the record store when one
 * was saved, else from the list the program carries (/servers.bin).
 */
public final class ItemListScreen2 extends BaseScreen {

    private static ItemListScreen2 instance;
    public static String[] labels = new String[0];
    public static String[] values = new String[0];
    public static short[] codes = new short[0];
    public static byte[] levels = new byte[0];
    // the entry under the cursor (-1 while the list is empty) and the one connected to
    public static int selectedIndex = -1;
    public static int currentIndex = 0;

    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    public static ItemListScreen2 getInstance() {
        if (instance == null) {
            instance = new ItemListScreen2();
        }
        return instance;
    }

    public static ItemListScreen2 instance() {
        return getInstance();
    }

    // the screen is made anew the next time it is wanted
    public static void resetList() {
        instance = null;
    }

    public ItemListScreen2() {
        // read once: the screen made anew after the world keeps the list in hand (it may have come from the server)
        if (labels.length == 0 && !read(RecordStoreUtil.readRecord(Delimiters.text("")))) {
            read(readResource());
        }
        // entering the world lets go of the title screens (GameScreen2); the list made anew brings them back
        if (MainCanvas.mainMenu == null) {
            MainCanvas.mainMenu = new LoginScreen();
        }
        MainCanvas.getLogo();
        this.leftButton = new MenuItem2(Labels.decode(""), new EntryListAction(0));
        this.centerButton = new MenuItem2(Labels.decode(""), new LaunchCommand(this));
        this.rightButton = new MenuItem2(Labels.decode(""), new ExitAction2(this));
        this.onLeave();
    }

    private static byte[] readResource() {
        try {
            InputStream in = ItemListScreen2.class.getResourceAsStream("/servers.bin");
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception ex) {
            return null;
        }
    }

    // takes the list only when the whole of it reads and it has an entry (the record stores' names are hidden, the
    // same empty name: another store's record, such as the login's, reads as a list of none)
    private static boolean read(byte[] data) {
        if (data == null) {
            return false;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int count = in.readByte();
            String[] l = new String[count];
            String[] v = new String[count];
            short[] c = new short[count];
            byte[] lv = new byte[count];
            for (int i = 0; i < count; ++i) {
                l[i] = in.readUTF();
                v[i] = in.readUTF();
                c[i] = in.readShort();
                lv[i] = in.readByte();
            }
            in.close();
            labels = l;
            values = v;
            codes = c;
            levels = lv;
            select(count > 0 ? 0 : -1);
            return count > 0;
        } catch (Exception ex) {
            return false;
        }
    }

    private static void select(int index) {
        selectedIndex = index;
        if (index >= 0) {
            currentIndex = index;
        }
    }

    // the backdrop map behind the start screens
    public static void drawScene(Graphics g) {
        MainCanvas.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
        try {
            LevelMap.drawTiles(g);
            LevelMap.drawObjects(g);
        } catch (Exception ex) {
        }
        MainCanvas.resetClip(g);
    }

    // layout, again after the list or the screen size changed
    public final void onLeave() {
        this.panelWidth = 140;
        this.panelHeight = labels.length * BaseScreen.lineHeight + 10;
        this.panelX = MainCanvas.centerX - this.panelWidth / 2;
        this.panelY = MainCanvas.centerY - this.panelHeight / 2;
        if (selectedIndex >= labels.length) {
            select(labels.length - 1);
        } else if (selectedIndex < 0 && labels.length > 0) {
            select(0);
        }
    }

    public final void onEnter() {
        super.onEnter();
        this.onLeave();
    }

    // opens the list
    public final void run2() {
        MainCanvas.messageBox.visible = false;
        MainCanvas.overlay = null;
        this.onEnter();
    }

    public final void onUpdate() {
        if (labels.length == 0) {
            return;
        }
        if (MainCanvas.consumeKey(2)) {
            select(selectedIndex <= 0 ? labels.length - 1 : selectedIndex - 1);
        } else if (MainCanvas.consumeKey(8)) {
            select(selectedIndex >= labels.length - 1 ? 0 : selectedIndex + 1);
        }
    }

    // a tap on an entry moves the cursor there; a tap on the marked one takes it
    public final void handleTouch() {
        if (MainCanvas.currentScreen == this && MainCanvas.overlay == null && MainCanvas.pointerTapped) {
            for (int i = 0; i < labels.length; ++i) {
                if (MainCanvas.isPointerInside(this.panelX, this.panelY + 5 + i * BaseScreen.lineHeight, this.panelWidth, BaseScreen.lineHeight)) {
                    MainCanvas.pointerTapped = false;
                    if (i == selectedIndex) {
                        this.centerButton.action.run2();
                    } else {
                        select(i);
                    }
                    return;
                }
            }
        }
        super.handleTouch();
    }

    public final void paint(Graphics g) {
        drawScene(g);
        if (MainCanvas.logo != null) {
            g.drawImage(MainCanvas.logo, MainCanvas.centerX, this.panelY - 40, 3);
        }
        GameAssets.drawTiledPanel(g, this.panelX, this.panelY, this.panelWidth, this.panelHeight);
        for (int i = 0; i < labels.length; ++i) {
            int y = this.panelY + 5 + i * BaseScreen.lineHeight;
            if (i == selectedIndex) {
                g.setColor(0xFFCC00);
                g.drawRect(this.panelX + 3, y, this.panelWidth - 7, BaseScreen.lineHeight - 2);
            }
            Fonts.fonts[0].drawText(g, labels[i], MainCanvas.centerX, y + 3, 2);
        }
        MainCanvas.resetClip(g);
        super.paint(g);
    }
}
