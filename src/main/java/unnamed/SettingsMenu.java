/*
 * A singleton screen that draws a prize wheel: slot images on a circle, a pointer whose angle the
 * user charges by holding key 5 or touching a button, and prizes revealed one after another with
 * spark particles once the wheel stops. Releasing sends the selected item index through
 * PacketSender; startSpin later sets the spin speed from the charged angle. onUpdate slows the
 * rotation, lays out prize positions when it stops and times reveals in half-second steps from
 * revealStart, while paint draws slots, revealed prizes, lamps, hub, the selected item, the
 * pointer and sparks. resetState returns buttons and flags to idle; prizes is a static array of
 * item indexes set from outside.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SettingsMenu extends BaseScreen {
    /**
     * Created lazily by getInstance and kept for the rest of the run.
     */
    private static SettingsMenu instance;
    private Image slotImage;
    private Image hubImage;
    private Image lampImage;
    private SpriteSheet sparkSheet;
    /**
     * Wheel radius in pixels: 80 on canvases narrower than 200, otherwise 90.
     */
    private int radius;
    /**
     * Kept in 0..7199 by onUpdate's wrap, so rotation/20 is a whole degree 0..359.
     */
    private int rotation;
    /**
     * Degrees between slots; with 30 the constructor derives 360/30 = 12 slots.
     */
    private int slotStep;
    /**
     * Each update turns the wheel by spinSpeed+10 units and lowers the speed by 10 until it is
     * below 10.
     */
    private int spinSpeed;
    /**
     * Pointer angle in degrees, kept between 90 and 270 by handleTouch in steps of 3.
     */
    public int angle;
    private int slotCount;
    /**
     * Pointer angle at release; startSpin adds its excess over 90 to the starting speed.
     */
    private int launchAngle;
    private MenuCursor center;
    private boolean spinPending;
    private boolean showingPrizes;
    /**
     * Set when the touch button is held or via setArmed; a key release sends a spin request only
     * while armed.
     */
    private boolean armed = false;
    public BaseScreen overlay;
    MenuItem2 idleButton;
    private MenuItem2 spinningButton;
    private MenuItem2 resetButton;
    private MenuItem2 nextButton;
    private MenuItem2 applyButton;
    private MenuItem2 finishButton;
    private Vector pending = new Vector();
    /**
     * Time of the stop in tenths of a second; prize i is revealed once more than (i+1)*5 tenths
     * have passed.
     */
    private long revealStart = 0;
    private boolean[] prizeShown;
    private Vector particles;
    public boolean returning;
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Screen positions of each prize, resized to prizes.length when the wheel stops.
     */
    private static int[] prizeX = new int[3];
    private static int[] prizeY = new int[3];
    /**
     * -1 when idle; paint counts it up per drawn spark to at most 2, and onUpdate moves 2 to 3
     * once the sparks are gone.
     */
    private byte particleState = -1;
    public static byte[] prizes;

    public static SettingsMenu getInstance() {
        if (instance == null) {
            instance = new SettingsMenu();
            return instance;
        }
        return instance;
    }

    /**
     * Clears held key 5 so a press still down on entry does not charge the pointer.
     */
    public final void onEnter() {
        MainCanvas.keysHeld[5] = false;
        super.onEnter();
        this.resetState();
        this.leftButton = this.nextButton;
    }

    public SettingsMenu() {
        ResourcePack.loadResource(Labels.get(""));
        this.hubImage = ResourcePack.loadImage(Labels.get(""));
        this.lampImage = ResourcePack.loadImage(Labels.get(""));
        this.sparkSheet = SpriteSheet.fromResource(Labels.get(""), 11, 11);
        this.slotImage = ResourcePack.loadImage(Labels.get(""));
        ResourcePack.release();
        this.radius = MainCanvas.canvasWidth < 200 ? 80 : 90;
        this.center = new MenuCursor(MainCanvas.canvasWidth, MainCanvas.canvasHeight + 1);
        this.slotStep = 30;
        this.slotCount = 360 / this.slotStep;
        this.idleButton = new MenuItem2("", new ToggleCommand3(this));
        this.spinningButton = new MenuItem2("", new ScreenCleanup(this));
        this.resetButton = new MenuItem2(Labels.get(""), new ScreenCleanup(this));
        this.nextButton = new MenuItem2(Labels.get(""), new MenuItemAction(this, 1999));
        this.finishButton = new MenuItem2(Labels.get(""), new ScreenFinisher(this));
        this.applyButton = new MenuItem2(Labels.get(""), new ApplyAction2(this));
        this.centerButton = this.idleButton;
        this.rightButton = this.resetButton;
        this.angle = 90;
        this.prizeShown = new boolean[3];
        this.particles = new Vector();
    }

    public boolean finished;

    // the names the wheel's actions and GameLoopThread call resetState by
    public final void reset() {
        resetState();
    }

    public final void resetParticles() {
        resetState();
    }

    // the server's answer to a spin (GameScreen2.readState kind 1, the prizes): the wheel turns to them
    public final void initText() {
        startSpin();
    }

    /**
     * Leaves rotation, spinSpeed and angle alone, so the wheel keeps its position across resets.
     */
    protected final void resetState() {
        this.showingPrizes = false;
        this.spinPending = false;
        this.centerButton = this.idleButton;
        this.rightButton = this.resetButton;
        this.revealStart = 0L;
        for (int i = 0; i < 3; ++i) {
            this.prizeShown[i] = false;
        }
        this.particles.removeAllElements();
        this.pending.removeAllElements();
        this.particleState = -1;
    }

    public final void onUpdate() {
        if (this.overlay != null) {
            this.overlay.onUpdate();
        }
        if (this.spinSpeed > 0) {
            // rotation is kept in 1/20 degree units
            this.rotation -= this.spinSpeed + 10;
            // Wraps below zero, e.g. rotation 50 at speed 100 becomes 50-110 = -60, then 7140.
            if (this.rotation < 0) {
                this.rotation += 7200;
            }
            // Below 10 the speed stays fixed until the wheel rests on a whole 30-degree mark.
            // Launch angle 96 gives speed 106, falling 106, 96, ..., 16, 6; at 6 the wheel keeps
            // turning 16 units per update until rotation/20 is a multiple of 30. A speed ending in
            // 0 reaches 10 and stops at once.
            if (this.spinSpeed < 10) {
                int n = this.rotation / 20 % 30;
                if (n == 0) {
                    this.spinSpeed = 0;
                }
            } else {
                this.spinSpeed -= 10;
            }
        } else if (this.spinPending) {
            SettingsMenu settingsMenu = this;
            prizeX = new int[prizes.length];
            prizeY = new int[prizes.length];
            settingsMenu.spinPending = false;
            settingsMenu.showingPrizes = true;
            settingsMenu.armed = false;
            settingsMenu.revealStart = System.currentTimeMillis() / 100L;
            for (int i = 0; i < prizes.length; ++i) {
                int n;
                int n2 = 0;
                // Prizes sit at 150, 180 and 210 degrees; a fourth or later index also gets 210.
                int n3 = Trig.normalizeAngle(n = i == 0 ? 150 : (i == 1 ? 180 : 210));
                // Trig values are scaled by 1024, so >>10 scales back; y is negated because screen
                // y grows downward.
                int n4 = settingsMenu.radius * Trig.cos(n3) >> 10;
                int n5 = -(settingsMenu.radius * Trig.sin(n3)) >> 10;
                prizeX[i] = settingsMenu.center.col + n4;
                prizeY[i] = settingsMenu.center.row + n5;
            }
        }
        // Once sparks have been drawn and all have died, the labels of revealed prizes are joined
        // and the state moves to 3 so this runs only once per reveal.
        if (this.particleState == 2 && this.particles.size() == 0) {
            SettingsMenu settingsMenu = this;
            String string = Labels.get("");
            if (prizes != null) {
                for (int i = 0; i < prizes.length; ++i) {
                    // Prize i counts as revealed after 0.5 s, 1 s or 1.5 s for i = 0, 1, 2.
                    if (System.currentTimeMillis() / 100L - settingsMenu.revealStart <= (long)((i + 1) * 5)) continue;
                    MenuItem2 button = (MenuItem2)ItemGridScreen.items.elementAt(prizes[i]);
                    string = String.valueOf(string) + Labels.get("") + button.label;
                }
            }
            this.particleState = 3;
        }
        if (this.showingPrizes) {
            int n;
            int i;
            // When all three prizes have shown, the buttons change to reset, apply and finish.
            if (this.centerButton == this.spinningButton) {
                i = 0;
                for (n = 0; n < this.prizeShown.length; ++n) {
                    if (!this.prizeShown[n]) continue;
                    ++i;
                }
                if (i == 3) {
                    this.centerButton = this.resetButton;
                    this.leftButton = this.applyButton;
                    this.rightButton = this.finishButton;
                }
            }
            for (i = 0; i < this.particles.size(); ++i) {
                Point particle = (Point)this.particles.elementAt(i);
                particle.x += particle.count;
                // Horizontal speed shrinks by one toward ±1 each update, e.g. 7, 6, ..., 1 and
                // then stays; vy grows by one as gravity, and a spark is dropped once its age
                // exceeds 20.
                if (particle.count > 1 || particle.count < -1) {
                    n = particle.count;
                    particle.count -= n / (n < 0 ? -n : n);
                }
                particle.y += particle.vy;
                ++particle.vy;
                ++particle.age;
                if (particle.age > 20) {
                    this.particles.removeElement(particle);
                }
            }
            if (prizes != null) {
                for (i = 0; i < prizes.length; ++i) {
                    // prizeShown makes each prize spawn sparks only once.
                    if (this.prizeShown[i] || System.currentTimeMillis() / 100L - this.revealStart <= (long)((i + 1) * 5)) continue;
                    this.prizeShown[i] = true;
                    this.spawnParticles(prizeX[i], prizeY[i]);
                }
            }
        }
    }

    /**
     * Ten sparks start at (n, n2), alternating left and right, with horizontal speed 0..7 and
     * upward speed 0..6.
     */
    private void spawnParticles(int n, int n2) {
        for (int i = 0; i < 10; ++i) {
            int n3 = 1;
            if (i % 2 == 0) {
                n3 = -1;
            }
            Point particle = new Point(n, n2);
            Point unusedParticle = new Point(n, n2);
            unusedParticle.age = 0;
            particle.count = n3 * (this.random.nextInt(80) / 10);
            particle.vy = -this.random.nextInt(70) / 10;
            this.particles.addElement(particle);
        }
    }

    public final void handleTouch() {
        if (!this.showingPrizes) {
            // A touch on hit-test result 1 is mapped onto key 5 held and released, so the keyboard
            // logic below serves both inputs.
            if (MainCanvas.hitTestButtons() == 1) {
                if (MainCanvas.touchActive) {
                    this.armed = true;
                    MainCanvas.keysHeld[5] = true;
                }
                if (MainCanvas.pointerReleasedFrame) {
                    MainCanvas.keysReleased[5] = true;
                }
            }
            // While held with no spin pending, the pointer climbs 3 degrees per frame up to 270;
            // otherwise it falls back toward 90 once returning is set by startSpin.
            if (MainCanvas.keysHeld[5] && !this.spinPending && this.armed) {
                if (this.angle < 270) {
                    this.angle += 3;
                }
            } else if (this.angle > 90 && this.returning) {
                this.angle -= 3;
            }
            if (MainCanvas.keysReleased[5]) {
                // A release with the pointer still at 90 sends nothing and only clears the flag.
                if (this.angle > 90 && !this.spinPending && this.armed) {
                    this.launchAngle = this.angle;
                    PacketSender.getInstance().sendByteOnly(ItemGridScreen.selectedIndex);
                    this.centerButton = this.spinningButton;
                    System.out.println(ItemGridScreen.selectedIndex);
                }
                MainCanvas.keysReleased[5] = false;
            }
        }
        super.handleTouch();
    }

    /**
     * When choice is 1 and any prize label contains MenuItemAction.label, SunHud.togglePause is
     * called once. The speed then starts at 100 plus the charged excess, e.g. launch angle 150
     * gives 160.
     */
    public final void startSpin() {
        if (MenuItemAction.choice == 1) {
            for (int i = 0; i < prizes.length; ++i) {
                if (!((MenuItem2)ItemGridScreen.items.elementAt(prizes[i])).label.contains(MenuItemAction.label)) continue;
                SunHud.togglePause();
                break;
            }
        }
        this.centerButton = this.spinningButton;
        this.spinSpeed = 100 + (this.launchAngle - 90);
        this.spinPending = true;
        this.rightButton = this.resetButton;
        this.returning = true;
        MainCanvas.refresh();
    }

    public final void paint(Graphics graphics) {
        MenuItem2 selected;
        if (this.overlay != null) {
            this.overlay.paint(graphics);
        }
        MainCanvas.resetClip(graphics);
        // n is the wheel's rotation in whole degrees, 0..359.
        int n = this.rotation / 20;
        for (int i = 0; i < this.slotCount; ++i) {
            int n2 = n + i * this.slotStep;
            // One subtraction is enough because n is at most 359 and i*slotStep at most 330.
            if (n2 > 360) {
                n2 -= 360;
            }
            // Only slots between 82 and 278 degrees are drawn, the left half of the circle plus an
            // 8-degree margin.
            if (n2 < 82 || n2 > 278) continue;
            int normalized = Trig.normalizeAngle(n2);
            int n3 = this.radius * Trig.cos(normalized) >> 10;
            int n4 = -(this.radius * Trig.sin(normalized)) >> 10;
            graphics.drawImage(this.slotImage, this.center.col + n3, this.center.row + n4, 3);
        }
        if (this.showingPrizes) {
            SettingsMenu settingsMenu = this;
            Graphics graphics1 = graphics;
            if (prizes != null) {
                for (int i = 0; i < prizes.length; ++i) {
                    // Uses the same timing as onUpdate, so a prize appears in the same frame its
                    // sparks start.
                    if (System.currentTimeMillis() / 100L - settingsMenu.revealStart <= (long)((i + 1) * 5)) continue;
                    MenuItem2 button = (MenuItem2)ItemGridScreen.items.elementAt(prizes[i]);
                    button.draw(graphics1, prizeX[i], prizeY[i]);
                }
            }
        }
        int n5 = 0;
        for (int i = 0; i < this.slotCount; ++i) {
            int n6 = n + i * this.slotStep;
            if (n6 > 360) {
                n6 -= 360;
            }
            if (n6 < 82 || n6 > 278) continue;
            int n7 = Trig.normalizeAngle(n6);
            int n8 = this.radius * Trig.cos(n7) >> 10;
            int n9 = -(this.radius * Trig.sin(n7)) >> 10;
            long l = System.currentTimeMillis() / 100L - this.revealStart;
            // In the 150..210 arc during the prize phase, the k-th lamp shows only while elapsed
            // tenths lie in ((k+1)*5-5, (k+1)*5], e.g. the first lamp from 0 to 0.5 s, so the
            // lamps light in turn and go out as each prize appears.
            if (this.showingPrizes && n6 >= 150 && n6 <= 210 && (l > (long)((n5 + 1) * 5) || l <= (long)((n5 + 1) * 5 - 5))) {
                ++n5;
                continue;
            }
            graphics.drawImage(this.lampImage, this.center.col + n8, this.center.row + n9, 3);
        }
        graphics.setColor(9013127);
        // Fills the left half of a 36-pixel square centered on the hub.
        graphics.fillRect(this.center.col - 18, this.center.row - 18, 18, 36);
        // Anchor 40 is RIGHT|BOTTOM and anchor 24 is RIGHT|TOP; with transform 1 the second draw
        // is the hub image flipped vertically, forming a mirrored pair above and below the center.
        graphics.drawRegion(this.hubImage, 0, 0, this.hubImage.getWidth(), this.hubImage.getHeight(), 0, this.center.col, this.center.row, 40);
        graphics.drawRegion(this.hubImage, 0, 0, this.hubImage.getWidth(), this.hubImage.getHeight(), 1, this.center.col, this.center.row, 24);
        // The selected item is drawn left of the hub only when its index lies inside the item
        // list.
        if (ItemGridScreen.selectedIndex >= 0 && ItemGridScreen.selectedIndex < ItemGridScreen.items.size() && (selected = (MenuItem2)ItemGridScreen.items.elementAt(ItemGridScreen.selectedIndex)) != null) {
            selected.draw(graphics, this.center.col - this.hubImage.getWidth() + 28, this.center.row);
        }
        Graphics graphics1 = graphics;
        SettingsMenu settingsMenu = this;
        // pointer triangle
        n = Trig.normalizeAngle(settingsMenu.angle);
        // The tip lies radius/3+2 pixels out along the pointer angle, e.g. 32 for radius 90; the
        // two base corners sit 6 pixels out at angle ±90.
        n5 = (settingsMenu.radius / 3 + 2) * Trig.cos(n) >> 10;
        int n10 = -((settingsMenu.radius / 3 + 2) * Trig.sin(n)) >> 10;
        int n11 = settingsMenu.angle + 90;
        if (n11 > 360) {
            n11 -= 360;
        }
        int n12 = Trig.normalizeAngle(n11);
        int n13 = 6 * Trig.cos(n12) >> 10;
        int n14 = -(6 * Trig.sin(n12)) >> 10;
        int n15 = settingsMenu.angle - 90;
        if (n15 < 0) {
            n15 += 360;
        }
        int n16 = Trig.normalizeAngle(n15);
        int n17 = 6 * Trig.cos(n16) >> 10;
        int n18 = -(6 * Trig.sin(n16)) >> 10;
        graphics1.setColor(16723502);
        graphics1.fillTriangle(settingsMenu.center.col + n5, settingsMenu.center.row + n10, settingsMenu.center.col + n13, settingsMenu.center.row + n14, settingsMenu.center.col + n17, settingsMenu.center.row + n18);
        graphics1.fillRoundRect(settingsMenu.center.col - 6, settingsMenu.center.row - 6, 12, 12, 12, 12);
        if (this.showingPrizes || this.spinSpeed > 0) {
            Graphics graphics2 = graphics;
            SettingsMenu settingsMenu2 = this;
            for (int i = 0; i < settingsMenu2.particles.size(); ++i) {
                Point particle = (Point)settingsMenu2.particles.elementAt(i);
                // Ages 0..19 map to sheet frames 0..3; age 20 draws nothing.
                int n19 = particle.age / 5;
                if (n19 < 4) {
                    settingsMenu2.sparkSheet.drawFrame(n19, particle.x, particle.y, 0, 3, graphics2);
                }
                // Counts up per drawn spark and is capped at 2, which onUpdate waits for.
                ++settingsMenu2.particleState;
                if (settingsMenu2.particleState < 2) continue;
                settingsMenu2.particleState = 2;
            }
        }
        super.paint(graphics);
    }

    /**
     * Lets action classes arm the pointer without touching the private field.
     */
    static void setArmed(SettingsMenu menu, boolean bl) {
        menu.armed = true;
    }

    /**
     * Accessors for action classes that switch this screen's buttons.
     */
    static MenuItem2 getIdleButton(SettingsMenu menu) {
        return menu.idleButton;
    }

    static MenuItem2 getNextButton(SettingsMenu menu) {
        return menu.nextButton;
    }

    static MenuItem2 getResetButton(SettingsMenu menu) {
        return menu.resetButton;
    }
}
