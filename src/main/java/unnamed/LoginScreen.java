/*
 * Login form with a name field, a password field and a remember row, drawn over a scene whose
 * scroll target circles a fixed centre. The constructor restores remembered credentials from a
 * record store, builds the soft-key commands and loads a stored profile name. onUpdate moves focus
 * among the three rows and keeps the scroll target orbiting. doLogin checks the fields, saves
 * state and hands the name and password to a LoginTask thread, while createProfile and
 * sendCredentials drive account creation through the shared popup. Short package-level methods
 * forward to these actions.
 */
package unnamed;

import sms.AppMain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends BaseScreen {
    public InputField nameField;
    public InputField passField;
    /**
     * Row index: 0 is the name field, 1 the password field, 2 the remember row; onUpdate wraps it
     * within 0..2.
     */
    int selectedIndex;
    private int panelX;
    private int panelWidth;
    /**
     * When true, saveState stores the name and password and the constructor reads them back into
     * the fields.
     */
    private boolean remembered;
    /**
     * Centre command only while row 2 is selected.
     */
    private MenuItem2 loginCommand;
    /**
     * Centre command on rows 0 and 1; it runs LoginCallback.
     */
    private MenuItem2 backCommand;
    /**
     * Replaced in the constructor by the stored string when one exists.
     */
    public static String profileName = Strings.decode("");
    /**
     * Offset of the scroll target on its circle, recomputed by advanceSpinner from angle and
     * spriteRadius around the fixed centre.
     */
    private int spriteX;
    private int spriteY;
    private int spriteCenterX;
    private int spriteCenterY;
    private int spriteRadius;
    /**
     * Degrees, stepped by one per advanceSpinner call and kept within 0..360.
     */
    private int angle;
    private int blinkTick;
    /**
     * Counts frames up to 20 only once; reset() starts the count again.
     */
    private int idleTicks;

    /**
     * Despite its name, this lays out both fields: a 110-wide panel centred horizontally, the name
     * row 13 above the canvas centre and the password row 23 below it. With centerX 120, for
     * example, panelX is 65. It is called by the constructor and by onEnter.
     */
    public final void onLeave() {
        this.panelWidth = 110;
        this.panelX = MainCanvas.centerX - this.panelWidth / 2;
        this.nameField.spanX = this.panelWidth;
        this.nameField.row = MainCanvas.centerY - 13;
        this.passField.row = MainCanvas.centerY + 23;
        this.passField.spanX = this.panelWidth;
        this.nameField.col = this.panelX;
        this.passField.col = this.panelX;
    }

    public LoginScreen() {
        // The scroll target orbits (160, 160) at a radius of 128.
        this.spriteCenterY = this.spriteCenterX = 160;
        this.spriteRadius = 128;
        this.angle = this.blinkTick = this.idleTicks = 0;
        this.nameField = new InputField();
        this.nameField.spanY = BaseScreen.defaultValue + 2;
        this.nameField.focused = true;
        this.nameField.setInputMode(3);
        this.nameField.setText("");
        this.passField = new InputField();
        this.passField.spanY = BaseScreen.defaultValue + 2;
        this.passField.focused = false;
        this.passField.setInputMode(2);
        this.passField.setText("");
        LoginScreen screen = this;
        byte[] data;
        // restore the remembered credentials, if any were saved
        if ((data = RecordStoreUtil.readRecord(Strings.decode("")))
                != null) {
            // The record is one boolean, followed by two UTF strings only when that boolean is
            // true; saveState writes the same layout.
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(stream);
            try {
                screen.remembered = input.readBoolean();
                if (screen.remembered) {
                    screen.nameField.setText(input.readUTF());
                    screen.nameField.resetCursor();
                    screen.passField.setText(input.readUTF());
                    screen.passField.resetCursor();
                }

                input.close();
            } catch (Exception e) {
                Exception caught = e;
                e.printStackTrace();
            }
        }

        // Layout needs both fields to exist, so it runs after they are built.
        this.onLeave();
        this.backCommand = new MenuItem2(MainCanvas.canvasWidth > 200 ? Strings.decode("")
                : Strings.decode(""),
                new LoginCallback(this));
        // The name row starts focused, so backCommand is the first centre command.
        this.centerButton = this.backCommand;
        this.loginCommand = new MenuItem2(Strings.decode(""),
                new ToggleCommand2(this));
        MenuItem2 inventoryCommand = new MenuItem2(MainCanvas.canvasWidth > 200 ? Strings.decode("")
                : Strings.decode(""),
                new SceneRefreshCommand(this));
        // Under legacy keys, a stored byte equal to 1 turns on secondary keys. Both branches put
        // inventoryCommand (the register entry) behind the left soft key, through different menu
        // actions.
        if (MainCanvas.legacyKeys) {
            int i;
            if ((i = RecordStoreUtil.readByte(Strings.decode(""))) == 1) {
                MainCanvas.secondaryKeys = true;
            }

            this.leftButton = new MenuItem2(Strings.decode(""),
                    new OptionsMenuAction(this, inventoryCommand));
        } else {
            this.leftButton = new MenuItem2(Strings.decode(""),
                    new ShowSubMenuAction(this, inventoryCommand));
        }

        // The right soft key shows the focused field's model.
        this.rightButton = this.nameField.model;
        String s;
        // profileName keeps its previous value when nothing is stored.
        profileName = (s = RecordStoreUtil.readString(Strings.decode("")))
                == null ? profileName : s;
    }

    protected final void doLogin() {
        // The name is lowercased and trimmed; the password is used exactly as typed.
        String name = this.nameField.getText().toLowerCase().trim();
        String pass = this.passField.getText();
        String copy;
        // A name equal to one decoded label shows application info in a message and does not log
        // in.
        if ((copy = name)
                .equals(Labels.decode("")) ? true : false) {
            MainCanvas.showMessage(new StringBuffer().append(Labels.decode(""))
                    .append(AppMain.info.resourceTextA).append(Labels.decode(""))
                    .append(AppMain.info.resourceTextB)
                    .append(Labels.decode(""))
                    .append(AppMain.info.status)
                    .append(Labels.decode(""))
                    .append(AppMain.info.extraInfo)
                    .toString());
            return;
        }
        if (copy.equals("")) {
            return;
        }
        // An empty password moves focus to the password row instead of logging in. This sets the
        // same state that onUpdate sets for row 1, except centerButton.
        if (pass.equals("")) {
            this.selectedIndex = 1;
            this.nameField.focused = false;
            this.passField.focused = true;
            this.rightButton = this.passField.model;
            return;
        }
        // The remember record is written before the login thread starts, so it is saved whatever
        // the login outcome.
        this.saveState();
        // LoginTask waits 500 ms before sending, and the status text is shown in the meantime.
        new Thread(new LoginTask(this, copy, pass)).start();
        MainCanvas.showText(Labels.decode(""), true);
    }

    // the centre command on the name and password rows (LoginCallback)
    final void attemptLogin() {
        this.doLogin();
    }

    // the register entry of the options menu (SceneRefreshCommand)
    final void refresh() {
        this.createProfile();
    }

    // brought to the front once a server is picked (LaunchCommand)
    final void show() {
        this.onEnter();
    }

    // the automatic login of MainLoopThread, with the saved name and password
    final void activate() {
        this.doLogin();
    }

    // the confirm key of the create-account popup (BackCommand)
    final void goBack() {
        this.sendCredentials();
    }

    protected final void createProfile() {
        String name = this.nameField.getText().toLowerCase().trim();
        String pass = this.passField.getText();
        // Same validation as doLogin, but an empty name shows a message rather than doing nothing.
        if (name.equals("")) {
            MainCanvas.showMessage(Strings.decode(""));
            return;
        }
        // An empty password opens a popup whose only command runs ResumeAction, and makes that
        // popup the active overlay.
        if (pass.equals("")) {
            MainCanvas.popup.setText(Strings.decode(""),
                    null, new MenuItem2(Strings.decode(""),
                            new ResumeAction(this)),
                    null);
            ScrollTextView scrollText;
            MainCanvas.overlay = scrollText = MainCanvas.popup;
            return;
        }
        MainCanvas.popup.open = false;
        // Confirmation popup with the name embedded: its first command runs BackCommand, which
        // reaches sendCredentials through goBack, and its third runs RefreshAction2.
        MainCanvas.popup.setText(new StringBuffer().append(Strings.decode("")).append(name)
                .append(Strings.decode("")).toString(),
                new MenuItem2(Strings.decode(""),
                        new BackCommand(this)),
                null, new MenuItem2(Strings.decode(""),
                        new RefreshAction2(this)));
        MainCanvas.overlay = MainCanvas.popup;
    }

    protected final void sendCredentials() {
        // When not connected, sendStatus is called before the account request; in both cases a
        // status text is shown first.
        if (!NetworkClient.getInstance().connected) {
            MainCanvas.showText(Delimiters.decode(""),
                    true);
            MainCanvas.sendStatus();
        } else {
            MainCanvas.showText(Delimiters.decode(""),
                    true);
        }
        // The name is lowercased here but not trimmed, unlike the check in createProfile.
        PacketSender.getInstance().sendStringPairAccount(this.nameField.getText().toLowerCase(), this.passField.getText());
    }

    /**
     * The focused field gets the key first, and the screen's own handling runs only when the field
     * does not consume it. The password field is tried only when the name field is unfocused.
     */
    public final boolean handleKey(int i) {
        if (this.nameField.focused) {
            boolean handled;
            if (handled = this.nameField.keyPressed(i)) {
                return true;
            }
        } else {
            boolean handled;
            if (this.passField.focused && (handled = this.passField.keyPressed(i))) {
                return true;
            }
        }

        return super.handleKey(i);
    }

    public final void paint(Graphics graphics) {
        ItemListScreen2.getInstance();
        // Scene first, then the logo 70 pixels above centre and a 140 by 100 panel, so the form
        // sits on top of the scene.
        ItemListScreen2.drawScene(graphics);
        MainCanvas.resetClip(graphics);
        graphics.drawImage(MainCanvas.logo, MainCanvas.centerX, MainCanvas.centerY - 70, 3);
        Graphics g = graphics;
        LoginScreen screen = this;
        GameAssets.drawTiledPanel(g, MainCanvas.centerX - 70, MainCanvas.centerY - 50 + 15, 140, 100);
        Fonts.fonts[0]
                .drawText(g, Strings.decode(""),
                        screen.panelX + 5, MainCanvas.centerY - 26, 0);
        Fonts.fonts[0]
                .drawText(g, Strings.decode(""),
                        screen.panelX + 5, MainCanvas.centerY + 10, 0);
        screen.nameField.paint(g);
        // The full-canvas clip is restored after each field is painted.
        g.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
        screen.passField.paint(g);
        g.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
        // The box shows frame 1 while row 2 is selected and frame 0 otherwise; frame 2 is drawn
        // over it when remembered is set.
        GameAssets.cellSprite.drawFrame(screen.selectedIndex == 2 ? 1 : 0, screen.panelX + 12, MainCanvas.centerY + 54, 0, 3, g);
        if (screen.remembered) {
            GameAssets.cellSprite.drawFrame(2, screen.panelX + 12, MainCanvas.centerY + 54, 0, 3, g);
        }
        Fonts.fonts[0].drawText(g,
                Strings.decode(""),
                screen.panelX + 23, MainCanvas.centerY + 47, 0);
        Fonts.labelFont.drawText(g,
                new StringBuffer().append(Strings.decode(""))
                        .toString(),
                screen.panelX + 5, MainCanvas.centerY + 70, 0);
        // Drawn last, so the soft keys sit over the form.
        super.paint(g);
    }

    public final void onEnter() {
        super.onEnter();
        this.onLeave();
    }

    public final void onUpdate() {
        this.nameField.tickCursor();
        this.passField.tickCursor();
        // On frame 20, and only once, the game screen's menu moves to column 2, 40 pixels above
        // the bottom edge.
        if (this.idleTicks < 20) {
            this.idleTicks++;
            if (this.idleTicks == 20) {
                MainCanvas.gameScreen.menu.col = 2;
                MainCanvas.gameScreen.menu.row = MainCanvas.canvasHeight - 40;
            }
        }

        // While key 2 is held, blinkTick cycles through 0..51.
        if (MainCanvas.keysPressed[2]) {
            this.blinkTick++;
            if (this.blinkTick >= 52) {
                this.blinkTick = 0;
            }
        }

        boolean navigated = false;
        // Key 2 moves up and key 8 moves down, wrapping among the three rows; for example, moving
        // up from 0 gives 2.
        if (MainCanvas.consumeKey(2)) {
            this.selectedIndex--;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 2;
            }

            navigated = true;
        } else if (MainCanvas.consumeKey(8)) {
            this.selectedIndex++;
            if (this.selectedIndex > 2) {
                this.selectedIndex = 0;
            }

            navigated = true;
        }

        // Focus and the centre command change only on a navigation step.
        if (navigated) {
            if (this.selectedIndex == 1) {
                this.nameField.focused = false;
                this.passField.focused = true;
                this.centerButton = this.backCommand;
            } else if (this.selectedIndex == 0) {
                this.nameField.focused = true;
                this.passField.focused = false;
                this.centerButton = this.backCommand;
            } else {
                this.nameField.focused = false;
                this.passField.focused = false;
                this.rightButton = null;
                this.centerButton = this.loginCommand;
            }
        }

        // The right soft key is re-pointed every frame to the focused field's model; on row 2 it
        // stays null.
        if (this.nameField.focused) {
            this.rightButton = this.nameField.model;
        } else if (this.passField.focused) {
            this.rightButton = this.passField.model;
        }

        this.advanceSpinner();
        super.onUpdate();
    }

    // ItemSelectScreen keeps the background moving by this name
    final void update() {
        this.advanceSpinner();
    }

    public final void advanceSpinner() {
        // The angle reaches 360, then the next call resets it to 0, so one lap takes 361 calls.
        ++this.angle;
        if (this.angle > 360) {
            this.angle = 0;
        }

        // trig values are fixed-point, scaled by 1024
        this.spriteX = Trig.cos(this.angle) * this.spriteRadius >> 10;
        this.spriteY = Trig.sin(this.angle) * this.spriteRadius >> 10;
        // Example: at angle 0, cos is 1024, giving (1024*128)>>10 = 128, and sin is 0, so the
        // target is (288, 160). stepScroll then moves the game screen one step toward it.
        GameScreen2.targetScrollX = this.spriteX + this.spriteCenterX;
        GameScreen2.targetScrollY = this.spriteY + this.spriteCenterY;
        MainCanvas.gameScreen.stepScroll();
    }

    // ItemSelectScreen starts the background animation over when the character list arrives
    public final void reset() {
        // The angle, the blink count and the idle count all restart, so the menu reposition in
        // onUpdate happens again after 20 frames.
        this.angle = this.blinkTick = this.idleTicks = 0;
    }

    public final void saveState() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);
        try {
            // When remembered is false, only the false flag is written, which replaces any
            // credentials stored before.
            output.writeBoolean(this.remembered);
            if (this.remembered) {
                output.writeUTF(this.nameField.getText());
                output.writeUTF(this.passField.getText());
            }

            RecordStoreUtil.writeRecord(Strings.decode(""),
                    bytes.toByteArray());
            output.close();
        } catch (Exception e) {
            Exception caught = e;
            e.printStackTrace();
        }
    }

    /**
     * Static accessors give outside code the private remembered flag.
     */
    static boolean isRemembered(LoginScreen screen) {
        return screen.remembered;
    }

    static void setRemembered(LoginScreen screen, boolean value) {
        screen.remembered = value;
    }
}
