/*
 * Base class for overlays with up to three soft buttons. paint draws the left, center and right
 * labels along the bottom edge, plus an indicator and a top-center background image. handleTouch
 * reads the shared MainCanvas pointer and key state. It opens a context menu from a right-edge
 * hotspot, toggles the touch pad from a top-center tap, and runs the matching button action on a
 * tap or key press. After an action runs, it clears the input flag it used so the next call does
 * not fire the same input again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MenuOverlay {
    /**
     * Any of the three buttons may be null; a null button or a null action is neither drawn nor
     * triggered.
     */
    public MenuItem2 leftButton;
    public MenuItem2 centerButton;
    public MenuItem2 rightButton;
    public static Image background;
    /**
     * Set when the touch pad opens while the input field is selected, so the selection can be
     * restored when the pad closes.
     */
    boolean pendingTouch;
    public boolean needsRedraw;         // set by ToggleStateAction after the typing mode changes

    public MenuOverlay() {
        super();
        this.pendingTouch = false;
    }

    public void paint(final Graphics graphics) {
        MainCanvas.resetClip(graphics);
        if (this.leftButton != null) {
            // Labels sit BaseScreen.defaultValue pixels above the bottom edge: left-aligned at
            // x=5, centered at centerX, right-aligned 5 pixels from the right edge.
            Fonts.font.draw(graphics, this.leftButton.label, 5, MainCanvas.canvasHeight - BaseScreen.defaultValue, 0);
        }
        if (this.centerButton != null) {
            Fonts.font.draw(graphics, this.centerButton.label, MainCanvas.centerX, MainCanvas.canvasHeight - BaseScreen.defaultValue, 2);
        }
        if (this.rightButton != null) {
            Fonts.font.draw(graphics, this.rightButton.label, MainCanvas.canvasWidth - 5, MainCanvas.canvasHeight - BaseScreen.defaultValue, 1);
        }
        if (Inventory.dirtyFlag > 0) {
            graphics.drawImage(GameAssets.menuFrame, MainCanvas.canvasWidth - 7, 7, 3);
        }
        // The background image is drawn only when no dialogs are open, and handleTouch treats that
        // same area as the touch-pad toggle.
        if (GameScreen2.dialogs.size() <= 0 && MenuOverlay.background != null) {
            graphics.drawImage(MenuOverlay.background, MainCanvas.centerX, 0, 17);
        }
    }

    public void handleTouch() {
        // The hotspot is 50 by 30 pixels on the right edge; on a 240x320 canvas the call passes
        // (190, 145, 50, 30). It is active only while SunHud.cursorImage is set.
        if (SunHud.cursorImage != null && MainCanvas.isPointerInside(MainCanvas.canvasWidth - 50, MainCanvas.canvasHeight / 2 - 15, 50, 30)) {
            final Vector<MenuItem2> vector = new Vector<MenuItem2>();
            // The first entry depends on whether the game screen has a target: with one, it shows
            // the target's name and loads page 3; without one, it loads page 1.
            if (MainCanvas.gameScreen.target != null) {
                vector.addElement(new MenuItem2(Strings.decode("") + MainCanvas.gameScreen.target.getName(), new PageLoader(3)));
            }
            else {
                vector.addElement(new MenuItem2(Strings.decode(""), new PageLoader(1)));
            }
            vector.addElement(new MenuItem2(Strings.decode(""), new MenuThread(MainMenu.parseNumber(Strings.decode("")))));
            vector.addElement(new MenuItem2(Strings.decode(""), new ItemToggleThread(MainMenu.parseNumber(Strings.decode("")), null)));
            vector.addElement(new MenuItem2(Strings.decode(""), new ItemToggleThread(MainMenu.parseNumber(Strings.decode("")), null)));
            vector.addElement(new MenuItem2(Strings.decode(""), new ActionThread(null, MainMenu.parseNumber(Strings.decode("")))));
            MainCanvas.messageBox.show(vector, 3);
        }
        if (MainCanvas.pointerTapped) {
            // A tap in the 80x20 strip at top center toggles the touch pad, and only while the
            // background image exists.
            if (MenuOverlay.background != null && MainCanvas.isPointerInside(MainCanvas.centerX - 40, 0, 80, 20)) {
                if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
                    // On the game screen with the pad hidden, the tap opens a three-entry menu
                    // instead of showing the pad.
                    if (!MainCanvas.touchPadVisible) {
                        final Vector<MenuItem2> vector2 = new Vector<MenuItem2>();
                        vector2.addElement(new MenuItem2(Strings.decode(""), new ToggleCommand(this)));
                        vector2.addElement(new MenuItem2(Strings.decode(""), new ResetTask(this)));
                        vector2.addElement(new MenuItem2(Strings.decode(""), new ToggleStateAction(this)));
                        MainCanvas.messageBox.show(vector2, 3);
                    }
                    else {
                        // Hiding the pad gives back the input-field selection that was saved when
                        // it opened; sizeChanged makes the canvas redo its layout for the new pad
                        // state.
                        if (this.pendingTouch) {
                            InputField.selected = true;
                        }
                        MainCanvas.touchPadVisible = !MainCanvas.touchPadVisible;
                        MainCanvas.instance.sizeChanged(0, 0);
                        MainCanvas.pointerTapped = false;
                    }
                }
                else {
                    if (!MainCanvas.touchPadVisible) {
                        if (InputField.selected) {
                            // Opening the pad deselects the input field and remembers that it was
                            // selected.
                            this.pendingTouch = true;
                            InputField.selected = false;
                        }
                    }
                    else if (this.pendingTouch) {
                        InputField.selected = true;
                    }
                    MainCanvas.touchPadVisible = !MainCanvas.touchPadVisible;
                    MainCanvas.instance.sizeChanged(0, 0);
                    MainCanvas.pointerTapped = false;
                }
            }
            // It counts as a tap only if the pointer moved at most 10 pixels on each axis since
            // the press; a press at (100,200) released at (108,195) counts, but one released at
            // (112,200) does not.
            if (Math.abs(MainCanvas.pointerX - MainCanvas.pressX) <= 10 && Math.abs(MainCanvas.pointerY - MainCanvas.pressY) <= 10) {
                // hitTestButtons results 0, 1 and 2 map to the left, center and right buttons.
                switch (MainCanvas.hitTestButtons()) {
                    case 0: {
                        if (this.leftButton != null && this.leftButton.action != null) {
                            this.leftButton.action.run2();
                            MainCanvas.pointerTapped = false;
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (this.centerButton != null && this.centerButton.action != null) {
                            // Only the center button refreshes the screen before its action runs.
                            MainCanvas.refreshScreen();
                            this.centerButton.action.run2();
                            MainCanvas.pointerTapped = false;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (this.rightButton != null && this.rightButton.action != null) {
                            this.rightButton.action.run2();
                            MainCanvas.pointerTapped = false;
                            break;
                        }
                        break;
                    }
                }
            }
        }
        // The keys are checked as an else-if chain, so at most one button fires per call, in the
        // order center, left, right.
        if (MainCanvas.keysPressed[5]) {
            if (this.centerButton != null && this.centerButton.action != null) {
                this.centerButton.action.run2();
                MainCanvas.keysPressed[5] = false;
            }
        }
        else if (MainCanvas.keysPressed[12]) {
            if (this.leftButton != null && this.leftButton.action != null) {
                this.leftButton.action.run2();
                MainCanvas.keysPressed[12] = false;
            }
        }
        else if (MainCanvas.legacyKeys) {
            if (MainCanvas.keysReleased[13] && this.rightButton != null && this.rightButton.action != null) {
                this.rightButton.action.run2();
                MainCanvas.keysReleased[13] = false;
            }
        }
        else if (MainCanvas.keysPressed[13] && this.rightButton != null && this.rightButton.action != null) {
            this.rightButton.action.run2();
            MainCanvas.keysPressed[13] = false;
        }
    }
}
