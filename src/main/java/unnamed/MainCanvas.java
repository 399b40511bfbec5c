/*
 * Drives the game's one drawing surface: the constructor prepares record storage, screen sizes and
 * the device's key layout, and startThread launches run, which about every 32 ms updates the touch
 * pad, message box, overlay and current screen, clears one-frame input and repaints. Key and
 * pointer callbacks turn device codes into the 14 slots of keysPressed, keysHeld and keysReleased,
 * which screens poll during their update. paint layers the current screen, the overlay, the
 * message box, the loading splash and the touch pad in that order. Most state is public static and
 * shared with other classes. The many static helpers either fill popup and make it the overlay, or
 * set overlay back to null.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import app.activation.RunGuard;
import ixtatec.microedition.lcdui.Kalvaz;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One instance is expected: the constructor stores itself in instance, and updateSize and other
 * static code read the canvas through that field.
 */
public final class MainCanvas extends Kalvaz implements Runnable, CommandListener {

    // fields
    public static MainCanvas instance;
    /**
     * run sets this before its loop, and the loop repeats for as long as it stays true.
     */
    private static boolean running;
    /**
     * Set by the constructor when the record named by labels[0] cannot be read.
     */
    public static boolean dataMissing;
    public static int sequenceNumber;      // sent in the login packet after the version texts
    /**
     * Slots 0-9 are the digit keys (key code minus 48). Up, left, right and down also feed 2, 4, 6
     * and 8, fire feeds 5, star 10 and pound 11. The left soft key feeds 12 and the right soft key
     * 13. clearFrameInput empties this array after each frame's update, so a press is seen for one
     * update.
     */
    public static boolean[] keysPressed = new boolean[14];
    /**
     * Set by KeyReleased. clearFrameInput does not reset this array.
     */
    public static boolean[] keysReleased = new boolean[14];
    /**
     * True from a press until its release or until clearHeldKeys.
     */
    public static boolean[] keysHeld = new boolean[14];
    /**
     * True from pointerPressed until pointerReleased.
     */
    public static boolean touchActive;
    /**
     * Lets isPointerInside still match the release position during the one frame after the finger
     * lifts. clearFrameInput resets it.
     */
    public static boolean pointerReleasedFrame;
    public static boolean touchHeld;
    /**
     * One-frame release flag, read by isPointerReleasedIn and cleared by clearFrameInput.
     */
    public static boolean pointerTapped;
    public static int pointerX;
    public static int pointerY;
    /**
     * Wraps to 0 after 10000, so code that reads it must allow for the jump.
     */
    public static int frameCount;
    public static int canvasWidth;
    public static int canvasHeight;
    // the same sizes under the names the game screen and the panels read
    public static int screenWidth;
    public static int screenHeight;
    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
    public static int originX;           // the screen centre under the name RadarScreen reads, set with centerX/centerY
    public static int originY;
    /**
     * Chosen once in the constructor and used by KeyPressed and KeyReleased to remap codes.
     */
    private static boolean softKeyLayout;
    /**
     * Updated and painted every frame. KeyPressed calls handleKey on it without a null check, so
     * it must be set before keys arrive once loading is false.
     */
    public static BaseScreen currentScreen;
    public static boolean smallScreen;// set when width below 200
    public static GameScreen2 gameScreen;
    /**
     * Seeded with the start time, so each run draws a different sequence.
     */
    public static Random random = new Random(System.currentTimeMillis());
    /**
     * While visible, it takes input before the current screen and stops that screen's handleTouch.
     */
    public static MenuScreen4 messageBox = new MenuScreen4();
    public static LoginScreen mainMenu;
    /**
     * The single popup layer. Each frame it is reset, it is painted above the current screen, and
     * it receives every key after the screen has seen it. While it is non-null, the screen's
     * handleTouch is skipped.
     */
    public static BaseScreen2 overlay;
    /**
     * The one view shared by showMessage, showMenu, showChoice and the other show helpers. Each
     * call overwrites its content.
     */
    public static ScrollTextView popup = new ScrollTextView();
    /**
     * Created only in sizeChanged and only when the canvas has pointer events, so touchPadVisible
     * must stay false until then.
     */
    private static NumpadGrid touchPad;
    public static DialogPanel hud;
    public static boolean hudVisible;   // TurnAdvanceHandler
    /**
     * The constructor sets this to true. While it is true, KeyPressed and KeyReleased ignore keys
     * and paint covers the screen with the logo.
     */
    public static boolean loading = false;
    /**
     * Set in the constructor from a system property test. It adds the exit command and changes key
     * mapping and frame pacing.
     */
    public static boolean legacyKeys;
    public static boolean secondaryKeys = false;
    public static Image logo;
    private static Command exitCommand;
    /**
     * On legacy devices run waits on this lock for up to 1 s after requesting a repaint, and paint
     * notifies it. A frame therefore waits for its painting without calling serviceRepaints.
     */
    private static Object pauseLock = new Object();
    /**
     * Where the current touch began, compared by isTapNearStart.
     */
    public static int pressX;
    public static int pressY;
    public static boolean touchEnabled;
    public static boolean touchPadVisible = false;
    public static boolean offline;
    public static boolean paused;
    public static boolean pointerReleased;
    public static Config3 sessionData;
    public static Board pauseMenu;
    /**
     * Guards startThread so the loop thread starts only once.
     */
    private static boolean threadStarted = false;
    /**
     * Only asked on canvases of at least 70400 pixels. For example, 240x320 (76800) asks, while
     * 176x208 (36608) leaves this false.
     */
    public static boolean pointerSupported;
    /**
     * The marker byte read at start. -1 means nothing was stored.
     */
    private int storedValue;
    public static MenuItem2 screenText;
    public static String[] labels = {
        Labels.decode(""),
        Labels.decode("")
    };
    /**
     * A second view that showTimedMessage fills in advance. run makes it the overlay when
     * messageTimer counts down to zero.
     */
    private static ScrollTextView pendingOverlay = new ScrollTextView();
    /**
     * Frames left before pendingOverlay appears. 0 means none is pending.
     */
    private static int messageTimer = 0;

    public MainCanvas() {
        // loading goes up first, so key events during the rest of setup are ignored and paint
        // shows only the logo.
        loading = true;
        // instance must be set before updateSize, which reads the size through it.
        instance = this;
        this.storedValue = RecordStoreUtil.readByte(Strings.decode(""));
        // nothing stored yet: clear the record stores and write the marker
        if (this.storedValue == -1) {
            RecordStoreUtil.deleteAllStores();
            RecordStoreUtil.saveByte(Strings.decode(""), 1);
        }
        ((Kalvaz) this).setFullScreenMode(true);
        System.gc();
        // devices reporting -20 for the FIRE action use the alternate soft-key codes
        MainCanvas.softKeyLayout = (((Kalvaz) this).getKeyCode(8) == -20);
        // Only the width and height fields are set here. centerX, centerY, originX and originY
        // stay 0 until sizeChanged runs.
        MainCanvas.updateSize();
        // Cursor caching runs on its own thread, so the constructor does not wait for it.
        new Thread(GameAssets.cacheCursor).start();
        // The logo is loaded now because paint draws it while loading is true.
        MainCanvas.getLogo();
        try {
        // legacyKeys is true only when the property's value starts with the given text (indexOf
        // returns 0). Those devices get an exit Command, and commandAction handles it.
        if (MainCanvas.legacyKeys = (System.getProperty(Strings.decode("")).indexOf(Strings.decode("")) == 0)) {
            ((Kalvaz) this).setCommandListener(this);
            // Command type 1 is Command.SCREEN, with priority 1.
            MainCanvas.exitCommand = new Command(Strings.decode(""), 1, 1);
            ((Displayable) this).addCommand(MainCanvas.exitCommand);
        }
        } catch (RuntimeException ex) {
            // the property's name is a hidden text, which comes back empty (refused, or no such property in the
            // emulator's window): not a legacy device
        }
        MainCanvas.sessionData = new Config3();
        // See pointerSupported for the 70400-pixel threshold.
        if (MainCanvas.canvasWidth * MainCanvas.canvasHeight >= 70400) {
            MainCanvas.pointerSupported = ((Kalvaz) this).hasPointerEvents();
        }
        if (MainCanvas.canvasWidth < 200) {
            MainCanvas.smallScreen = true;
        }
        byte[] bytes;
        // Only the presence of the record is checked. Its bytes are not used here.
        if ((bytes = RecordStoreUtil.readRecord(MainCanvas.labels[0])) == null) {
            MainCanvas.dataMissing = true;
        }
    }

    /**
     * Loads the image on the first call and returns the cached one afterwards.
     */
    public static Image getLogo() {
        if (MainCanvas.logo == null) {
            try {
                MainCanvas.logo = Image.createImage(Labels.decode(""));
            } catch (IOException ex) {
                // A missing or unreadable resource falls back to ResourcePack.blank() instead of
                // stopping startup.
                ex.printStackTrace();
                MainCanvas.logo = ResourcePack.blank();
            }
        }
        return MainCanvas.logo;
    }

    public static void sendStatus() {
        new StringBuffer(Delimiters.decode("")).append(ItemListScreen2.values[ItemListScreen2.currentIndex]).append(Delimiters.decode("")).append(ItemListScreen2.codes[ItemListScreen2.currentIndex]).toString();
        // The text joins the value and code at ItemListScreen2.currentIndex, so that index must be
        // valid in both arrays. On legacy devices one of two suffixes is added depending on
        // secondaryKeys, and the result is passed to NetworkClient's connect.
        String text = new StringBuffer(Delimiters.decode("")).append(ItemListScreen2.values[ItemListScreen2.currentIndex]).append(Delimiters.decode("")).append(ItemListScreen2.codes[ItemListScreen2.currentIndex]).toString();
        if (MainCanvas.legacyKeys) {
            if (MainCanvas.secondaryKeys) {
                text = new StringBuffer(String.valueOf(text)).append(Delimiters.decode("")).toString();
            } else {
                text = new StringBuffer(String.valueOf(text)).append(Delimiters.decode("")).toString();
            }
        }
        NetworkClient.getInstance().connect(text);
    }

    // fresh screens (game screen, login menu, dialogs) before the tools log in again
    public final void reset() {
        this.initScreens();
    }

    /**
     * Each call replaces all five objects with new ones, so state held in the previous screens is
     * dropped. screenText's MainLoopThread receives this canvas.
     */
    public final void initScreens() {
        MainCanvas.gameScreen = new GameScreen2();
        MainCanvas.mainMenu = new LoginScreen();
        MainCanvas.hud = new DialogPanel();
        MainCanvas.pauseMenu = new Board();
        MainCanvas.screenText = new MenuItem2("", new MainLoopThread(this));
    }

    /**
     * The three name sets for each dimension are written together, so they always match after a
     * call.
     */
    private static void updateSize() {
        MainCanvas.canvasWidth = MainCanvas.screenWidth = MainCanvas.width = ((Displayable) MainCanvas.instance).getWidth();
        MainCanvas.canvasHeight = MainCanvas.screenHeight = MainCanvas.height = ((Displayable) MainCanvas.instance).getHeight();
    }

    /**
     * The touch graphics load only once (guarded by background being null), but a new NumpadGrid
     * is built on every resize and touchEnabled is reset to false.
     */
    public final void sizeChanged(final int width, final int height) {
        MainCanvas.updateSize();
        if (((Kalvaz) this).hasPointerEvents()) {
            if (TouchGraphics.background == null) {
                ResourcePack.loadResource(Delimiters.decode(""));
                TouchGraphics.background = ResourcePack.loadImage(Delimiters.decode(""));
                NumpadGrid.renderer = SpriteSheet.fromResource(Delimiters.decode(""), 4, 6);
            }
            MainCanvas.touchPad = new NumpadGrid();
            MainCanvas.touchEnabled = false;
        }
        // For example, a 240x320 canvas gives centre 120,160.
        MainCanvas.centerX = MainCanvas.originX = MainCanvas.canvasWidth / 2;
        MainCanvas.centerY = MainCanvas.originY = MainCanvas.canvasHeight / 2;
        // With a screen active, the main menu and the singleton menus get onLeave only when
        // current. gameScreen.onLeave runs on every resize, and then currentScreen.onLeave runs.
        // After that the tiled bar is rebuilt, and the hud is re-laid out if it is the overlay.
        if (MainCanvas.currentScreen != null) {
            if (MainCanvas.currentScreen == MainCanvas.mainMenu) {
                MainCanvas.mainMenu.onLeave();
            }
            MainCanvas.gameScreen.onLeave();
            if (MainCanvas.currentScreen == MenuScreen7.instance) {
                MenuScreen7.getInstance().onLeave();
            }
            if (MainCanvas.currentScreen == MenuScreen3.instance) {
                MenuScreen3.getInstance().onLeave();
            }
            if (MainCanvas.currentScreen == MenuScreen.instance) {
                MenuScreen.getInstance().onLeave();
            }
            if (MainCanvas.currentScreen == Inventory.instance) {
                Inventory.getInstance().onLeave();
            }
            if (MainCanvas.currentScreen == OptionsScreen2.focusedIndex) {
                OptionsScreen2.getInstance().onLeave();
            }
            MainCanvas.currentScreen.onLeave();
            GameAssets.buildTiledBar();
            if (MainCanvas.overlay == MainCanvas.hud) {
                MainCanvas.hud.updateLayout();
            }
        }
    }

    /**
     * A second call does nothing, because the flag is already set after the first.
     */
    public final void startThread() {
        if (!MainCanvas.threadStarted) {
            new Thread(this).start();
        }
        MainCanvas.threadStarted = true;
    }

    public final void run() {
        MainCanvas.running = true;
        while (MainCanvas.running) {
            try {
                final long frameStart = System.currentTimeMillis();
                // The counter goes up to 10001 and is reset to 0 in that same frame.
                if (++MainCanvas.frameCount > 10000) {
                    MainCanvas.frameCount = 0;
                }
                // The touch pad reads input before the message box, the overlay and the screen.
                if (MainCanvas.touchPadVisible) {
                    MainCanvas.touchPad.handleInput();
                }
                if (MainCanvas.messageBox.visible) {
                    MainCanvas.messageBox.clampListY();
                    MainCanvas.messageBox.handleInput();
                }
                if (MainCanvas.overlay != null) {
                    MainCanvas.overlay.reset();
                }
                if (MainCanvas.currentScreen != null) {
                    MainCanvas.currentScreen.onUpdate();
                    // Taps reach the screen only when neither the message box nor an overlay is
                    // showing, so popups capture touch.
                    if (!MainCanvas.messageBox.visible && MainCanvas.overlay == null) {
                        MainCanvas.currentScreen.handleTouch();
                    }
                }
                // The count drops once per frame while above zero. For example, a timer of 3
                // becomes 2, 1 and then 0, and on that third frame pendingOverlay is shown if no
                // overlay is open. If one is open at that moment, the pending message is not
                // shown, because the timer is already 0.
                if (MainCanvas.messageTimer > 0 && --MainCanvas.messageTimer == 0 && MainCanvas.overlay == null) {
                    MainCanvas.overlay = MainCanvas.pendingOverlay;
                }
                // One-frame input is cleared after every reader has polled it and before the
                // repaint. A press that arrives later is seen by the next update.
                clearFrameInput();
                ((Kalvaz) this).repaint();
                // Legacy devices wait for paint's notify, with a 1 s limit. Others force the
                // pending paint to finish with serviceRepaints.
                if (MainCanvas.legacyKeys) {
                    Object pauseLock = MainCanvas.pauseLock;
                    synchronized (pauseLock) {
                        try {
                            MainCanvas.pauseLock.wait(1000L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    ((Kalvaz) this).serviceRepaints();
                }
                // Pacing example: a frame that took 20 ms sleeps 12 ms, and one that took 40 ms
                // sleeps only 1 ms. This caps the loop at about 31 frames per second.
                final long elapsed = System.currentTimeMillis() - frameStart;
                try {
                    // aim for about 32 ms per frame
                    if (elapsed < 32L) {
                        Thread.sleep(32L - elapsed);
                    } else {
                        Thread.sleep(1L);
                    }
                } catch (InterruptedException ex2) {
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
    }

    public final void KeyPressed(int keyCode) {
        // SunHud sees every key before the loading check, so it is told even during loading.
        SunHud.onKeyAction(keyCode);
        SunHud.resetPause();
        if (MainCanvas.loading) {
            return;
        }
        // Each code is remapped at most once by the switch. For example, -20 becomes -5 (fire),
        // while a device's own -5 becomes -4 and does not count as fire. ±21 and ±22 become the
        // left and right soft keys -6 and -7.
        if (MainCanvas.softKeyLayout) {
            switch (keyCode) {
                case -23: {
                    keyCode = -8;
                    break;
                }
                case 22:
                case -22: {
                    keyCode = -7;
                    break;
                }
                case 21:
                case -21: {
                    keyCode = -6;
                    break;
                }
                case -20: {
                    keyCode = -5;
                    break;
                }
                case -6: {
                    keyCode = -2;
                    break;
                }
                case -5: {
                    keyCode = -4;
                    break;
                }
                case -2: {
                    keyCode = -3;
                    break;
                }
            }
        } else if (MainCanvas.legacyKeys) {
            // On legacy devices, -8 and the codes 1, 6, 5 and 2 set slots 5, 2, 8, 6 and 4
            // directly. On the game screen the letters e, f, x and s (101, 102, 120, 115) do the
            // same for 2, 6, 8 and 4. These cases return early, so neither the screen's handleKey
            // nor the overlay sees them.
            switch (keyCode) {
                case -8: {
                    MainCanvas.keysHeld[5] = (MainCanvas.keysPressed[5] = true);
                    return;
                }
                case 1: {
                    MainCanvas.keysHeld[2] = (MainCanvas.keysPressed[2] = true);
                    return;
                }
                case 6: {
                    MainCanvas.keysHeld[8] = (MainCanvas.keysPressed[8] = true);
                    return;
                }
                case 5: {
                    MainCanvas.keysHeld[6] = (MainCanvas.keysPressed[6] = true);
                    return;
                }
                case 2: {
                    MainCanvas.keysHeld[4] = (MainCanvas.keysPressed[4] = true);
                    return;
                }
                default: {
                    if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
                        switch (keyCode) {
                            case 101: {
                                MainCanvas.keysHeld[2] = (MainCanvas.keysPressed[2] = true);
                                return;
                            }
                            case 102: {
                                MainCanvas.keysHeld[6] = (MainCanvas.keysPressed[6] = true);
                                return;
                            }
                            case 120: {
                                MainCanvas.keysHeld[8] = (MainCanvas.keysPressed[8] = true);
                                return;
                            }
                            case 115: {
                                MainCanvas.keysHeld[4] = (MainCanvas.keysPressed[4] = true);
                                return;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Enter (line feed, 10) is treated as fire.
        if (keyCode == 10) {
            keyCode = -5;
        }
        // The screen gets the key first. The input slots are set only when handleKey returns
        // false, but the overlay below still gets the key either way.
        if (!MainCanvas.currentScreen.handleKey(keyCode)) {
            final Kalvaz canvas = this;
            switch (keyCode) {
                case 56:
                case 57:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55: {
                    // Digits feed slots only on the game screen, with no overlay open, on
                    // non-legacy devices, and not while the touch pad's grid overlay is open. For
                    // example, '7' (55) sets slot 7.
                    if (MainCanvas.overlay == null && MainCanvas.currentScreen == MainCanvas.gameScreen && !MainCanvas.legacyKeys && (!MainCanvas.touchPadVisible || !NumpadGrid.overlayOpen)) {
                        MainCanvas.keysHeld[keyCode - 48] = true;
                        MainCanvas.keysPressed[keyCode - 48] = true;
                        break;
                    }
                    break;
                }
                case 35: {
                    MainCanvas.keysHeld[11] = (MainCanvas.keysPressed[11] = true);
                    break;
                }
                case 42: {
                    MainCanvas.keysHeld[10] = (MainCanvas.keysPressed[10] = true);
                    break;
                }
                case -5: {
                    MainCanvas.keysHeld[5] = (MainCanvas.keysPressed[5] = true);
                    break;
                }
                case -7:
                case -22: {
                    MainCanvas.keysHeld[13] = (MainCanvas.keysPressed[13] = true);
                    break;
                }
                case -6:
                case -21: {
                    MainCanvas.keysHeld[12] = (MainCanvas.keysPressed[12] = true);
                    break;
                }
                default: {
                    // Letters from 'A' to 'z' (65-122) skip getGameAction, so typed text does not
                    // move anything.
                    if (keyCode >= 65 && keyCode <= 122) {
                        break;
                    }
                    // getGameAction values 1, 2, 5, 6 and 8 are UP, LEFT, RIGHT, DOWN and FIRE.
                    // They map to slots 2, 4, 6, 8 and 5, the same slots the digit keys use.
                    switch (canvas.getGameAction(keyCode)) {
                        case 6: {
                            MainCanvas.keysHeld[8] = (MainCanvas.keysPressed[8] = true);
                            break;
                        }
                        case 1: {
                            MainCanvas.keysHeld[2] = (MainCanvas.keysPressed[2] = true);
                            break;
                        }
                        case 5: {
                            MainCanvas.keysHeld[6] = (MainCanvas.keysPressed[6] = true);
                            break;
                        }
                        case 2: {
                            MainCanvas.keysHeld[4] = (MainCanvas.keysPressed[4] = true);
                            break;
                        }
                        case 8: {
                            MainCanvas.keysHeld[5] = (MainCanvas.keysPressed[5] = true);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // The overlay receives the remapped code on every press, even one the screen already
        // handled.
        if (MainCanvas.overlay != null) {
            MainCanvas.overlay.onKey(keyCode);
        }
    }

    public final void KeyReleased(int keyCode) {
        if (MainCanvas.loading) {
            return;
        }
        // Uses the same remap table as KeyPressed, so a press and its release always reach the
        // same slot.
        if (MainCanvas.softKeyLayout) {
            switch (keyCode) {
                case -23: {
                    keyCode = -8;
                    break;
                }
                case 22:
                case -22: {
                    keyCode = -7;
                    break;
                }
                case 21:
                case -21: {
                    keyCode = -6;
                    break;
                }
                case -20: {
                    keyCode = -5;
                    break;
                }
                case -6: {
                    keyCode = -2;
                    break;
                }
                case -5: {
                    keyCode = -4;
                    break;
                }
                case -2: {
                    keyCode = -3;
                    break;
                }
            }
        }
        else if (MainCanvas.legacyKeys) {
            // Escape (27) releases as the right soft key.
            if (keyCode == 27) {
                keyCode = -7;
            }
            // These letter releases also clear keysPressed and return early, which mirrors the
            // early return on press.
            if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
                switch (keyCode) {
                    case 101: {
                        MainCanvas.keysReleased[2] = true;
                        MainCanvas.keysHeld[2] = (MainCanvas.keysPressed[2] = false);
                        return;
                    }
                    case 102: {
                        MainCanvas.keysReleased[6] = true;
                        MainCanvas.keysHeld[6] = (MainCanvas.keysPressed[6] = false);
                        return;
                    }
                    case 120: {
                        MainCanvas.keysReleased[8] = true;
                        MainCanvas.keysHeld[8] = (MainCanvas.keysPressed[8] = false);
                        return;
                    }
                    case 115: {
                        MainCanvas.keysReleased[4] = true;
                        MainCanvas.keysHeld[4] = (MainCanvas.keysPressed[4] = false);
                        return;
                    }
                }
            }
        }
        final Kalvaz canvas = this;
        // Outside the letter cases, a release clears only keysHeld and leaves keysPressed alone. A
        // tap shorter than a frame is still seen by the next update. Releases never reach the
        // screen or the overlay.
        switch (keyCode) {
            case 10:
            case -5: {
                MainCanvas.keysReleased[5] = true;
                MainCanvas.keysHeld[5] = false;
                break;
            }
            case -7:
            case -22: {
                MainCanvas.keysReleased[13] = true;
                MainCanvas.keysHeld[13] = false;
                break;
            }
            case -6:
            case -21: {
                MainCanvas.keysReleased[12] = true;
                MainCanvas.keysHeld[12] = false;
                break;
            }
            case 56:
            case 57:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55: {
                MainCanvas.keysReleased[keyCode - 48] = true;
                MainCanvas.keysHeld[keyCode - 48] = false;
                break;
            }
            case 42: {
                MainCanvas.keysReleased[10] = true;
                MainCanvas.keysHeld[10] = false;
                break;
            }
            case 35: {
                MainCanvas.keysReleased[11] = true;
                MainCanvas.keysHeld[11] = false;
                break;
            }
            default: {
                switch (canvas.getGameAction(keyCode)) {
                    case 6: {
                        MainCanvas.keysReleased[8] = true;
                        MainCanvas.keysHeld[8] = false;
                        break;
                    }
                    case 1: {
                        MainCanvas.keysReleased[2] = true;
                        MainCanvas.keysHeld[2] = false;
                        break;
                    }
                    case 5: {
                        MainCanvas.keysReleased[6] = true;
                        MainCanvas.keysHeld[6] = false;
                        break;
                    }
                    case 2: {
                        MainCanvas.keysReleased[4] = true;
                        MainCanvas.keysHeld[4] = false;
                        break;
                    }
                    case 8: {
                        MainCanvas.keysReleased[5] = true;
                        MainCanvas.keysHeld[5] = false;
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * A drag only moves the pointer position. The press and release flags are unchanged.
     */
    protected final void pointerDragged(final int x, final int y) {
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
    }

    protected final void pointerPressed(final int x, final int y) {
        // While RunGuard.health is false, presses are ignored, so no touch begins.
        if (!RunGuard.health) {
            return;
        }
        // The start point is recorded in both pointer and press fields, so isTapNearStart compares
        // against it after any drag.
        MainCanvas.touchHeld = (MainCanvas.touchActive = true);
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
        MainCanvas.pressX = x;
        MainCanvas.pressY = y;
    }

    protected final void pointerReleased(final int x, final int y) {
        // The release sets three one-frame flags that clearFrameInput clears after the next
        // update. The final position stays in pointerX and pointerY.
        MainCanvas.touchActive = false;
        MainCanvas.pointerReleasedFrame = true;
        MainCanvas.pointerReleased = true;
        MainCanvas.touchHeld = false;
        MainCanvas.pointerTapped = true;
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
    }

    /**
     * Clears only the held state. keysPressed and keysReleased are untouched.
     */
    public static void clearHeldKeys() {
        for (int i = 0; i < 14; ++i) {
            MainCanvas.keysHeld[i] = false;
        }
    }

    /**
     * keysReleased and the touchActive and touchHeld states are not touched here.
     */
    public static void clearFrameInput() {
        MainCanvas.pointerReleasedFrame = false;
        MainCanvas.pointerReleased = false;
        MainCanvas.pointerTapped = false;
        for (int i = 0; i < 14; ++i) {
            MainCanvas.keysPressed[i] = false;
        }
    }

    /**
     * Undoes any translation first, then clips to the whole canvas, so later drawing uses plain
     * canvas coordinates.
     */
    public static void resetClip(final Graphics graphics) {
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight);
    }

    /**
     * The drawing order sets the layering. The loading splash covers the screen, the overlay and
     * the message box, but the touch pad and GameScreen2.render draw over the splash.
     */
    protected final void paint(final Graphics graphics) {
        try {
            if (MainCanvas.currentScreen != null) {
                MainCanvas.currentScreen.paint(graphics);
            }
            if (MainCanvas.overlay != null) {
                MainCanvas.overlay.paint(graphics);
            }
            if (MainCanvas.messageBox.visible) {
                MainCanvas.messageBox.paint2(graphics);
            }
            if (MainCanvas.loading) {
                resetClip(graphics);
                graphics.setColor(0);
                graphics.fillRect(0, 0, ((Displayable) this).getWidth(), ((Displayable) this).getHeight());
                // Anchor 3 is HCENTER|VCENTER, which centres the logo on the canvas.
                graphics.drawImage(MainCanvas.logo, ((Displayable) this).getWidth() >> 1, ((Displayable) this).getHeight() >> 1, 3);
            }
            if (MainCanvas.touchPadVisible) {
                MainCanvas.touchPad.paint(graphics);
            }
            if (MainCanvas.legacyKeys) {
                Object pauseLock = MainCanvas.pauseLock;
                synchronized (pauseLock) {
                    // Wakes run's 1 s wait once this frame has been painted.
                    MainCanvas.pauseLock.notify();
                }
            }
            GameScreen2.render(graphics);
        } catch (Exception ex) {
        }
        resetClip(graphics);
    }

    /**
     * 0 returns 0. Integer.MIN_VALUE comes back unchanged, because its negation overflows.
     */
    public static int absValue(final int value) {
        if (value > 0) {
            return value;
        }
        return -value;
    }

    /**
     * The popup keeps its content. It just stops being painted and receiving keys.
     */
    public static void clearOverlay() {
        MainCanvas.overlay = null;
    }

    // the same call under the names other files use for it
    public static void refresh() {
        clearOverlay();
    }
    public static void resetInput() {
        clearOverlay();
    }
    public static void refreshScreen() {
        clearOverlay();
    }
    public static void closeMenu() {
        clearOverlay();
    }
    public static void popScreen() {
        clearOverlay();
    }
    // ends what showLoading started (BufferAllocator: a new map's grid), and the open overlay
    public static void hideLoading() {
        MainCanvas.loading = false;
        clearOverlay();
    }
    public static void refreshView() {
        clearOverlay();
    }
    public static void clearPrompt() {
        clearOverlay();
    }
    public static void resetState() { clearOverlay(); }
    public static void flushInput() { clearOverlay(); }
    public static void repaintNow() { clearOverlay(); }
    public static void resetScreen() { clearOverlay(); }
    public static void showMainMenu() { clearOverlay(); }
    public static void resetSession() { clearOverlay(); }
    public static void returnToGame() { clearOverlay(); }
    public static void requestRepaint() { clearOverlay(); }
    // back to the world from a screen over it (the lucky box's menus; the NPC menu's last entry)
    public static void returnToMenu() { clearOverlay(); MainCanvas.gameScreen.onEnter(); }
    public static void clearState() { clearOverlay(); }
    /**
     * Runs returnToMenu, so it also calls gameScreen.onEnter.
     */
    public static void goBack() { returnToMenu(); }
    public static void clearPending() { clearOverlay(); }
    public static void repaintInventory() { clearOverlay(); }
    public static void repaintMenu() { clearOverlay(); }
    public static void repaintScreen() { clearOverlay(); }
    public static void flushRender() { clearOverlay(); }
    public static void refreshState() { clearOverlay(); }
    public static void clearSelection() { clearOverlay(); }
    public static void hideOverlay() { clearOverlay(); }
    public static void refreshDisplay() { clearOverlay(); }
    public static void closeInput() { clearOverlay(); }
    public static void resetCanvas() { clearOverlay(); }
    public static void refreshAll() { clearOverlay(); }
    public static void repaintAll() { clearOverlay(); }
    public static void repaintCanvas() { clearOverlay(); }
    public static void closeDialog() { clearOverlay(); }
    public static void refreshAfterSend() { clearOverlay(); }
    public static void closePopup() { clearOverlay(); }
    public static void resetAll() { clearOverlay(); }
    public static void clearDialog() { clearOverlay(); }
    public static void flushFrame() { clearOverlay(); }
    public static void refreshInput() { clearOverlay(); }
    public static void reloadScreen() { clearOverlay(); }
    public static void pollInput() { clearOverlay(); }
    public static void resume() { clearOverlay(); }
    // a level change lets go of the keys and taps still held
    public static void clearCache() { clearHeldKeys(); }
    /**
     * Clears one-frame input early, with the same effect as the per-frame clear.
     */
    public static void releaseResources() { clearFrameInput(); }
    public static void showNotice(final String text) { showMessage(text); }
    public static boolean isPointerIn(final int x, final int y, final int w, final int h) { return isPointerInside(x, y, w, h); }
    /**
     * Only resets translation and clip. Nothing is drawn.
     */
    public static void drawOverlay(final Graphics graphics) { resetClip(graphics); }

    // the start screen and splash stay until the server list is loaded
    public static void showLoading() {
        MainCanvas.loading = true;
    }

    /**
     * Unlike hideLoading, this leaves any open overlay in place.
     */
    public static void finishLoading() {
        MainCanvas.loading = false;
    }

    // fresh screens before going back to the server list
    public final void clearBoost() { this.reset(); }
    /**
     * Same as clearBoost.
     */
    public final void stop() { this.reset(); }

    public static void exitGame() {
        // Asks the platform to end the MIDlet at once.
        sms.AppMain.instance.midlet.notifyDestroyed();
    }

    /**
     * The popup gets three items: the first and the unlabelled middle item run a, and the third
     * runs b. It becomes the overlay at once and replaces whatever was shown.
     */
    public static void showMenu(final String title, final String[] array, final Callback a, final Callback b) {
        ScanThread.chain(a, b);
        MainCanvas.popup.showArrow = false;
        final ScrollTextView popup = MainCanvas.popup;
        final String s = title;
        final String[] options = array;
        final MenuItem2 menuItem = new MenuItem2(Labels.decode(""), a);
        final MenuItem2 center = new MenuItem2("", a);
        final MenuItem2 right = new MenuItem2(Labels.decode(""), b);
        popup.setTitledText(s, options, menuItem, center, right);
        MainCanvas.overlay = MainCanvas.popup;
    }

    /**
     * The popup's text is replaced even when messages are suppressed. Only the switch to the
     * overlay is skipped, so a suppressed call still overwrites content that an open popup is
     * showing.
     */
    public static void showMessage(final String text, final boolean showArrow) {
        MainCanvas.popup.showArrow = showArrow;
        final ScrollTextView popup = MainCanvas.popup;
        final String text2 = text;
        final MenuItem2 menuItem = new MenuItem2(Labels.decode(""), new ClearCurrentAction());
        final MenuItem2 menuItem2 = null;
        final MenuItem2 menuItem3 = null;
        popup.setText(text2, menuItem, menuItem2, menuItem3);
        if (SunHud.messagesSuppressed) {
            return;
        }
        MainCanvas.overlay = MainCanvas.popup;
    }

    // the message without the arrow, as most callers want it
    public static void showMessage(final String text) {
        showMessage(text, false);
    }

    /**
     * Shows the lines with a single item in the first of the three slots, which runs
     * ClearPendingAction.
     */
    public static void showList(final String[] lines) {
        MainCanvas.popup.showArrow = false;
        final ScrollTextView popup = MainCanvas.popup;
        final String[] array = lines;
        final MenuItem2 center = new MenuItem2(Labels.decode(""), new ClearPendingAction());
        final MenuItem2 menuItem = null;
        final MenuItem2 menuItem2 = null;
        popup.setLines(array, center, menuItem, menuItem2);
        MainCanvas.overlay = MainCanvas.popup;
    }

    /**
     * With the check done here, a suppressed message leaves the popup's content untouched, unlike
     * a direct showMessage call.
     */
    public static void showMessageUnlessSuppressed(final String text) {
        if (!SunHud.messagesSuppressed) {
            showMessage(text, false);
        }
    }

    /**
     * Same item layout as showMenu, with plain text instead of a titled list.
     */
    public static void showChoice(final String text, final Callback a, final Callback b) {
        ScanThread.chain(a, b);
        MainCanvas.popup.showArrow = false;
        MainCanvas.popup.setText(text, new MenuItem2(Labels.decode(""), a), new MenuItem2("", a), new MenuItem2(Labels.decode(""), b));
        MainCanvas.overlay = MainCanvas.popup;
    }

    /**
     * Only the middle item is set, and it runs ClearSelectionTask2.
     */
    public static void showText(final String text, final boolean showArrow) {
        MainCanvas.popup.showArrow = showArrow;
        MainCanvas.popup.setText(text, null, new MenuItem2(Delimiters.decode(""), new ClearSelectionTask2()), null);
        MainCanvas.overlay = MainCanvas.popup;
    }

    public static void showPromptDefault() {
        MainCanvas.popup.showArrow = false;
        MainCanvas.popup.setText(Strings.decode(""), null, new MenuItem2(Strings.decode(""), new ClearSelectionAction()), null);
        MainCanvas.overlay = MainCanvas.popup;
    }

    /**
     * Nothing is shown yet. messageTimer counts frames, so 30 frames at the 32 ms pace is about 1
     * s. A timer of 0 never shows the message, because run only counts down from above zero. A
     * second call before it fires replaces both the text and the countdown.
     */
    public static void showTimedMessage(final String text, final boolean b, final int messageTimer) {
        MainCanvas.pendingOverlay.showArrow = false;
        final ScrollTextView pendingOverlay = MainCanvas.pendingOverlay;
        final String text2 = text;
        final MenuItem2 menuItem = null;
        final MenuItem2 center = new MenuItem2(Strings.decode(""), new ClearDialogCommand());
        final MenuItem2 menuItem2 = null;
        pendingOverlay.setText(text2, menuItem, center, menuItem2);
        MainCanvas.messageTimer = messageTimer;
    }

    /**
     * A single middle item runs the caller's action.
     */
    public static void showPrompt(final String text, final Callback action) {
        MainCanvas.popup.showArrow = false;
        MainCanvas.popup.setText(text, null, new MenuItem2(Labels.decode(""), action), null);
        MainCanvas.overlay = MainCanvas.popup;
    }

    // a message with a confirm button: showDialog under the callers' name
    public static void showMessage(final String text, final Callback action) {
        showDialog(text, action);
    }

    /**
     * The first two items run the action, and the third runs ClearLevelCommand.
     */
    public static void showDialog(final String text, final Callback action) {
        MainCanvas.popup.showArrow = false;
        MainCanvas.popup.setText(text, new MenuItem2(Strings.decode(""), action), new MenuItem2("", action), new MenuItem2(Strings.decode(""), new ClearLevelCommand()));
        MainCanvas.overlay = MainCanvas.popup;
    }

    /**
     * Takes the press out of slot n, so later readers in the same frame don't act on it again. n
     * must be between 0 and 13.
     */
    public static boolean consumeKey(final int n) {
        if (MainCanvas.keysPressed[n]) {
            MainCanvas.keysPressed[n] = false;
            return true;
        }
        return false;
    }

    /**
     * Works from the right in groups of three digits, and the loop bound long1/1000+1 always
     * leaves room for every group. Example 1234567: the groups 567 and 234 take the branch for
     * groups of 100 and up, long1 becomes 1, and that final part below 1000 is prepended on its
     * own. Negative values and values under 1000 return String.valueOf at once, and 0 gives "0".
     */
    public static String formatNumber(long long1) {
        String s = "";
        for (long n = long1 / 1000L + 1L, n2 = 0; n2 < n; ++n2) {
            if (long1 < 1000L) {
                s = new StringBuffer(String.valueOf(long1)).append(s).toString();
                break;
            }
            final long n3 = long1 % 1000L;
            // Each inner group picks its prefix text by size: 0, under 10, under 100, or larger.
            if (n3 == 0L) {
                s = new StringBuffer(Labels.decode("")).append(s).toString();
            } else if (n3 < 10L) {
                s = new StringBuffer(Labels.decode("")).append(n3).append(s).toString();
            } else if (n3 < 100L) {
                s = new StringBuffer(Labels.decode("")).append(n3).append(s).toString();
            } else {
                s = new StringBuffer(Labels.decode("")).append(n3).append(s).toString();
            }
            long1 /= 1000L;
        }
        return s;
    }

    /**
     * The n part appears only when n > 0, and the i part only when i > 0, with a separator between
     * them when both appear. Both zero gives an empty string.
     */
    public static String formatTime(final long n, final int i) {
        String s = "";
        if (n > 0L) {
            s = new StringBuffer(String.valueOf(s)).append(formatNumber(n)).append(Delimiters.decode("")).toString();
        }
        if (i > 0) {
            if (n > 0L) {
                s = new StringBuffer(String.valueOf(s)).append(Delimiters.decode("")).toString();
            }
            s = new StringBuffer(String.valueOf(s)).append(formatNumber(i)).append(Delimiters.decode("")).toString();
        }
        return s;
    }

    /**
     * The legacy exit command becomes a left soft key press (slot 12) for the next update.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == MainCanvas.exitCommand) {
            MainCanvas.keysPressed[12] = true;
        }
    }

    /**
     * Edges are inclusive, so a width w covers w+1 pixels. It matches while the finger is down or
     * during the frame after a tap.
     */
    public static boolean isPointerReleasedIn(final int n, final int n2, final int n3, final int n4) {
        return (MainCanvas.touchHeld || MainCanvas.pointerTapped) && MainCanvas.pointerX >= n && MainCanvas.pointerX <= n + n3 && MainCanvas.pointerY >= n2 && MainCanvas.pointerY <= n2 + n4;
    }

    /**
     * Returns a value from i up to n-1. For example, (3, 7) gives 3 to 6. n must be greater than
     * i, or nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(final int i, final int n) {
        return i + MainCanvas.random.nextInt(n - i);
    }

    public static int randomInRange(final int n) {
        return randomInRange(0, n);
    }

    /**
     * Counts as a tap when the finger moved less than 10 pixels on each axis since the press.
     */
    public static boolean isTapNearStart() {
        return Math.abs(MainCanvas.pointerX - MainCanvas.pressX) < 10 && Math.abs(MainCanvas.pointerY - MainCanvas.pressY) < 10;
    }

    // index of the touched bottom area (left, center, right), -1 if none
    public static int hitTestButtons() {
        // Each area is 50 pixels wide and 2*BaseScreen.defaultValue high at the bottom edge, and
        // they are tested left, centre, right. On narrow canvases the areas overlap and the
        // earlier one wins. At width 128 the centre spans 39-89, and a touch at x=45 returns 0.
        if (isPointerInside(0, MainCanvas.canvasHeight - (BaseScreen.defaultValue << 1), 50, BaseScreen.defaultValue << 1)) {
            return 0;
        }
        if (isPointerInside(MainCanvas.centerX - 25, MainCanvas.canvasHeight - (BaseScreen.defaultValue << 1), 50, BaseScreen.defaultValue << 1)) {
            return 1;
        }
        if (isPointerInside(MainCanvas.canvasWidth - 50, MainCanvas.canvasHeight - (BaseScreen.defaultValue << 1), 50, BaseScreen.defaultValue << 1)) {
            return 2;
        }
        return -1;
    }

    /**
     * Matches while the finger is down or during the frame after its release, with inclusive edges
     * like isPointerReleasedIn.
     */
    public static boolean isPointerInside(final int n, final int n2, final int n3, final int n4) {
        return (MainCanvas.touchActive || MainCanvas.pointerReleasedFrame) && MainCanvas.pointerX >= n && MainCanvas.pointerX <= n + n3 && MainCanvas.pointerY >= n2 && MainCanvas.pointerY <= n2 + n4;
    }
}
