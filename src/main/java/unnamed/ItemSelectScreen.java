/*
 * Singleton screen showing three item slots side by side; the player picks one with keys 4 and 6
 * or with a tap. setItems has to run before paint or onUpdate: it stores the array, builds the
 * four buttons and chooses which soft buttons appear. onUpdate moves selectedIndex with
 * wraparound. paint colours the boxes, draws each item at a computed position and shows the
 * selected item's amount and multiplier caption. An index past the end of the array swaps use and
 * action for back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemSelectScreen extends BaseScreen {

    public static ItemSelectScreen instance;
    private MenuItem2 useButton;
    private MenuItem2 backButton;
    public MenuItem2 actionButton;
    private MenuItem2 closeButton;
    /**
     * Selected slot, kept in 0..2 by onUpdate; it survives setItems calls, so it can exceed the
     * length of a newly set array.
     */
    public int selectedIndex = 0;
    public GameScreen[] items;
    /**
     * setItems makes this the same array as items, so both names index the same GameScreen
     * objects.
     */
    GameScreen[] itemSlots;

    public static ItemSelectScreen getInstance() {

        if (instance == null) {
            instance = new ItemSelectScreen();
        }

        return instance;
    }

    public final void setItems(GameScreen[] itemScreens) {
        // When the network client is not connected, nothing changes and the previous items and
        // buttons stay in place.
        if (!NetworkClient.getInstance().connected) {
            return;
        }


        MainCanvas.mainMenu.reset();
        if (!MainCanvas.gameScreen.loaded) {
            MainCanvas.reloadScreen();
        }

        this.items = itemScreens;
        this.itemSlots = new GameScreen[itemScreens.length];

        this.itemSlots = itemScreens;

        useButton = new MenuItem2(Labels.S(""), new SceneSwitchTask(this));
        backButton = new MenuItem2(Labels.S(""), new ShowScreenTask(this));
        actionButton = new MenuItem2(Labels.S(""), new ActionDispatcher(this));
        closeButton = new MenuItem2(Labels.S(""), new CloseAction(this));

        // An index inside the array puts use in the centre and the status-dependent action on the
        // left; past the end (e.g. index 2 with two items) only back and close remain.
        if (this.selectedIndex < this.itemSlots.length) {
            centerButton = useButton;
            leftButton = actionButton;
        } else {
            centerButton = backButton;
            leftButton = null;
        }

        rightButton = closeButton;

        // Guarded so that an empty array or a stale index leaves the action label unchanged;
        // otherwise the label depends on whether the selected item's status is 1.
        if (itemScreens.length > 0 && this.selectedIndex < itemScreens.length) {
            if (itemScreens[this.selectedIndex].status == 1) {
                actionButton.label = Labels.S("");
            } else {
                actionButton.label = Labels.S("");
            }
        }
    }

    @Override
    public final void paint(Graphics g) {
        ItemListScreen2.getInstance();
        // The item list scene is drawn as the backdrop first, and the clip is then reset before
        // this screen's own content is drawn.
        ItemListScreen2.drawScene(g);
        MainCanvas.resetClip(g);
        Fonts.font.drawString(g, Strings.C(""), MainCanvas.centerX, MainCanvas.centerY - 65, 2);
        // Boxes start 60 pixels left of centre and step 40 pixels right, so the 34-pixel boxes
        // span centerX-57..-23, -17..17 and 23..57, and their items sit at centerX-40, centerX and
        // centerX+40.
        int slotBaseX = MainCanvas.centerX - 60;
        int slotBaseY = MainCanvas.centerY - 30;

        // Three boxes are drawn even when fewer items exist; the selected box and the others use
        // different fills, each with a separate fill when the slot's item has a status other than
        // 1.
        for (int i = 0; i < 3; i++) {
            if (i == this.selectedIndex) {
                g.setColor(0);
                if (i < this.items.length) {
                    if (this.items.length > 0) {
                        if (this.items[i].status != 1) {
                            g.setColor(2205861);
                        } else {
                            g.setColor(0);
                        }
                    }
                }
            } else {
                g.setColor(10644224);
                if (i < this.items.length) {
                    if (this.items.length > 0) {
                        if (this.items[i].status != 1) {
                            g.setColor(34949);
                        } else {
                            g.setColor(10644224);
                        }
                    }
                }
            }

            g.fillRect(slotBaseX + 3, slotBaseY - 10, 34, 84);
            g.setColor(16776960);
            g.drawRect(slotBaseX + 3, slotBaseY - 10, 34, 84);
            // Only slots backed by an item are positioned, at the box's centre x and 64 pixels
            // below slotBaseY, and painted; the clip is reset after each item's painting.
            if (i < this.itemSlots.length) {
                this.itemSlots[i].slotX = (short) (slotBaseX + 20);
                this.itemSlots[i].slotY = (short) (slotBaseY + 64);
                this.itemSlots[i].paintAt(g, this.itemSlots[i].slotX, this.itemSlots[i].slotY);
                MainCanvas.resetClip(g);
            }
            slotBaseX += 40;
        }

        if (this.selectedIndex < this.itemSlots.length) {
            // The caption is the amount, a separator, then the multiplier, which is shown as 1
            // when zero or negative; e.g. amount 5 with multiplier 0 shows 5, the separator and 1.
            String quantityCaption = String.valueOf(this.items[this.selectedIndex].amount) + Strings.C("")
                    + (this.items[this.selectedIndex].multiplier > 0 ? (int) this.items[this.selectedIndex].multiplier : 1);
            Fonts.fonts[2].drawString(g, quantityCaption, MainCanvas.centerX, MainCanvas.centerY + 45, 2);
            if (this.items[this.selectedIndex].status == 0) {
                Fonts.font.drawString(g,
                        Strings.C("")
                        + this.items[this.selectedIndex].statusCount
                        + Strings.C(""),
                        MainCanvas.centerX, MainCanvas.centerY + 58, 2);
            }

            // An icon index other than -1 selects an 11x11 cell at row iconIndex*11 of
            // rightPanelImage and places it 15 pixels left of the centred caption, anchored
            // top-left (anchor 20).
            if (this.items[this.selectedIndex].iconIndex != -1) {
                int textWidth = Fonts.font.stringWidth(String.valueOf(this.items[this.selectedIndex].amount) + Strings.C("")
                        + (this.items[this.selectedIndex].multiplier > 0 ? (int) this.items[this.selectedIndex].multiplier : 1));
                g.drawRegion(GameAssets.rightPanelImage, 0, this.items[this.selectedIndex].iconIndex * 11, 11, 11, 0, MainCanvas.centerX - textWidth / 2 - 15, MainCanvas.centerY + 47, 20);
            }
        }

        super.paint(g);
    }

    @Override
    public final void onUpdate() {
        MainCanvas.mainMenu.update();
        // Every slot's item is advanced each frame, not only the selected one.
        for (int i = 0; i < this.itemSlots.length; i++) {
            this.itemSlots[i].updatePhysics();
        }

        boolean selectionChanged = false;
        // Key 4 moves left and key 6 moves right, wrapping within 0..2 whatever the item count;
        // e.g. key 4 at index 0 selects 2.
        if (MainCanvas.consumeKey(4)) {
            this.selectedIndex--;
            selectionChanged = true;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 2;
            }
            if (this.items.length > 0) {
                // When the new index is past the end of the array, the label becomes empty.
                actionButton.label = this.selectedIndex < this.items.length ? this.items[this.selectedIndex].status == 1 ? Strings.C("") : Strings.C("") : "";
            }
        } else if (MainCanvas.consumeKey(6)) {
            this.selectedIndex++;
            selectionChanged = true;
            if (this.selectedIndex > 2) {
                this.selectedIndex = 0;
            }
            if (this.items.length > 0) {
                actionButton.label = this.selectedIndex < this.items.length ? this.items[this.selectedIndex].status == 1 ? Strings.C("") : Strings.C("") : "";
            }
        }

        int touchIndex = -1;
        // A tap inside the 115x84 area starting 58 pixels left of centre picks a slot by dividing
        // its x offset by 38; e.g. offset 80 gives slot 2, while offset 114 would give 3, which
        // the check below rejects.
        if (MainCanvas.pointerTapped) {
            if (MainCanvas.isPointerInside(MainCanvas.centerX - 58, MainCanvas.centerY - 40, 115, 84)) {
                // slot under the pointer, each slot being 38 pixels wide
                touchIndex = (MainCanvas.pointerX - (MainCanvas.centerX - 58)) / 38;
                selectionChanged = true;
            }
        }

        if (selectionChanged) {
            // Taken before the tap is applied so that a tap on the already selected slot can be
            // detected; a key press leaves touchIndex at -1, which never equals a valid index.
            int previousIndex = this.selectedIndex;
            if (touchIndex < 3 && touchIndex >= 0) {
                this.selectedIndex = touchIndex;
            }

            if (this.selectedIndex < this.itemSlots.length) {
                centerButton = useButton;
                leftButton = actionButton;
            } else {
                centerButton = backButton;
                leftButton = null;
            }

            // Tapping the selected slot again runs the centre button: use when the slot holds an
            // item, back otherwise.
            if (touchIndex == previousIndex) {
                centerButton.action.run2();
            }
        }

        super.onUpdate();
    }
}
