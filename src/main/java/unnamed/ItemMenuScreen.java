/*
 * Shows a tabbed, scrollable list of items in a centered panel, with a popup that shows the
 * selected item's label split into lines. loadGroups reads the groups from a byte stream into the
 * static groups vector, one vector of ItemData per tab, and fixes each row's screen position at
 * load time; paint then draws the tabs, rows and popup from that state. onUpdate feeds pointer
 * input through three ScrollControllers on touch devices, while handleTouch reads the key flags;
 * both change only selectedTab, selectedItem and scroll targets, and paint makes activeGroup
 * follow selectedTab. showPopup turns the current selection into popupLines and sizes the popup.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Panel geometry is static, so it reflects whichever constructor call ran last, and the row
 * positions stored by loadGroups depend on it.
 */
public final class ItemMenuScreen extends BaseScreen {
  /**
   * Height in pixels of one item row; it also sets the list scroll step and the row spacing used
   * by loadGroups.
   */
  public static int rowHeight = 80;
  private static final int titleHeight = BaseScreen.lineHeight;
  private static ItemMenuScreen instance;
  /**
   * listScroll moves the item rows, tabScroll the tab strip and detailScroll the popup text; paint
   * configures each again on every frame.
   */
  private ScrollController listScroll = new ScrollController();
  private ScrollController tabScroll = new ScrollController();
  public boolean popupVisible;
  public ScrollController detailScroll = new ScrollController();
  /**
   * Starts with one entry so paint can walk it before any popup has been opened.
   */
  public String[] popupLines = new String[] {""};
  /**
   * -1 means no row is selected; on key devices the constructor sets it to 0, so a row is selected
   * from the start.
   */
  private int selectedItem = -1;

  /**
   * Set once by the constructor for the wide touch layout, otherwise recomputed by showPopup.
   */
  private int popupX;
  private int popupY;
  private int popupWidth;
  private int popupHeight;

  private int tabWidth = 80;
  private int selectedTab;
  /**
   * The group that paint draws; it follows selectedTab only while selectedTab indexes an existing
   * group.
   */
  private int activeGroup;
  public BaseScreen parentScreen;
  /**
   * One Vector of ItemData per tab, replaced as a whole by loadGroups.
   */
  private static Vector groups = new Vector();
  /**
   * Four entries until loadGroups replaces them with one name per group read.
   */
  private String[] tabNames = new String[] {
    Delimiters.text(""),
    Delimiters.text(""),
    Delimiters.text(""),
    Delimiters.text("")};

  private String title = Delimiters.text("");

  public static int panelWidth;
  private static int panelHeight;
  private static int panelX;
  private static int panelY;

  private MenuItem2 resetItem;
  private MenuItem2 emptyItem;
  MenuItem2 stopItem;

  /**
   * Creates the screen on first call, which sizes the panel and runs loadGroups with no stream.
   */
  public static ItemMenuScreen getInstance() {
    if (instance == null) {
      instance = new ItemMenuScreen();
      return instance;
    }
    return instance;
  }

  /**
   * Stream layout: a byte group count, then per group a UTF tab name and a byte item count, then
   * per item a UTF name, a UTF text appended to the name to make the label, a UTF text split into
   * extra lines, and a byte kind. Any exception ends loading silently: groups already finished
   * stay, the group being read is dropped, and unread tab names stay null.
   */
  public final void loadGroups(ByteStreamHolder stream) {
    groups = new Vector();
    Object entry = null;
    int itemX = panelX + 6;
    int itemY = panelY + 55;

    try {
      // Count bytes are signed, so values above 127 read as negative; a negative group count makes
      // the array allocation throw, which ends loading with no groups.
      int groupCount = stream.getDataIn().readByte();
      this.tabNames = new String[groupCount];

      for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
        this.tabNames[groupIndex] = stream.getDataIn().readUTF();
        int itemCount = stream.getDataIn().readByte();
        Vector items = new Vector();

        for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
          ItemData item = new ItemData(this);
          item.name = stream.getDataIn().readUTF();
          item.label = String.valueOf(item.name) + Delimiters.text("") + stream.getDataIn().readUTF();
          String[] parts = null;
          parts = Trig.split(stream.getDataIn().readUTF(), Delimiters.text(""));
          item.lines = new String[parts.length + 1];
          item.lines[0] = item.name;

          for(int partIndex = 0; partIndex < parts.length; ++partIndex) {
            item.lines[partIndex + 1] = parts[partIndex];
          }

          item.kind = (short)stream.getDataIn().readByte();
          // quantity and price hold the row's x and y, which paint draws at. For example, item
          // index 2 sits at panelY + 55 + 2 * 83 = panelY + 221, so panelX and panelY must be set
          // before loading.
          item.quantity = itemX;
          item.price = itemY + itemIndex * (rowHeight + 3);
          items.addElement(item);
        }

        groups.addElement(items);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Sizes the panel to the canvas minus a margin, capped at 176 by 220, then centers it no closer
   * than 5 pixels to the top-left. For example, a 240-wide canvas gives 230, capped to 176, and
   * panelX = 120 - 88 = 32.
   */
  public ItemMenuScreen() {
    panelWidth = MainCanvas.canvasWidth - 10;
    panelHeight = MainCanvas.canvasHeight - titleHeight - 10;
    if (panelWidth > 176) {
      panelWidth = 176;
    }

    if (panelHeight > 220) {
      panelHeight = 220;
    }

    // Runs after the cap, so wide touch screens get 300 regardless.
    if (MainCanvas.canvasWidth >= 320 && MainCanvas.touchEnabled) {
      panelWidth = 300;
    }

    panelX = MainCanvas.canvasWidth / 2 - panelWidth / 2;
    panelY = (MainCanvas.canvasHeight - titleHeight) / 2 - panelHeight / 2;
    if (panelY < 5) {
      panelY = 5;
    }

    if (panelX < 5) {
      panelX = 5;
    }

    this.popupWidth = panelWidth;
    // Wide touch layout keeps the popup fixed on the right half: with a width of 300 it starts at
    // panelX + 150 and is 142 wide.
    if (MainCanvas.touchEnabled && panelWidth == 300) {
      this.popupX = panelX + panelWidth / 2;
      this.popupY = panelY + 55;
      this.popupWidth = panelWidth / 2 - 8;
      this.popupHeight = panelHeight - 54;
    }

    String heightInfo = Delimiters.text("") + panelHeight + Delimiters.text("") + MainCanvas.canvasHeight;
    this.resetItem = new MenuItem2(Delimiters.text(""), new ResetAction6(this));
    // On touch devices the stop item has an empty label.
    this.stopItem = new MenuItem2(MainCanvas.touchEnabled ? "" : Delimiters.text(""), new StopAction2(this));
    this.emptyItem = new MenuItem2("", new EmptyCommand(this));
    // showPopup later swaps the center button to emptyItem on key devices.
    this.leftButton = this.resetItem;
    this.centerButton = this.stopItem;
    if (!MainCanvas.touchEnabled) {
      this.selectedItem = 0;
    }

    // With a null stream the first read throws and is caught, so groups starts empty and tabNames
    // keeps its four defaults.
    this.loadGroups((ByteStreamHolder)null);
  }

  /**
   * Does nothing unless groups exist and selectedItem indexes a row of activeGroup; otherwise it
   * fills popupLines from that item's label and marks the popup visible.
   */
  protected final void showPopup() {
    if (groups.size() != 0 && this.activeGroup > -1) {
      Vector items = (Vector)groups.elementAt(this.activeGroup);
      if (this.selectedItem >= 0 && this.selectedItem <= items.size() - 1) {
        this.popupLines = Trig.split(((ItemData)items.elementAt(this.selectedItem)).label, Strings.text(""));
        if (!MainCanvas.touchEnabled) {
          // On key devices a single line gets a fixed height of 35; otherwise the height grows per
          // line, e.g. with a line height of 20, four lines give 4 * 17 + 5 = 73. The result is
          // capped at 150 and kept no higher than the panel top.
          if (this.popupLines.length == 1) {
            this.popupHeight = 35;
            this.popupY = MainCanvas.canvasHeight / 2 - Fonts.fonts[0].getHeight() / 2;
          } else {
            this.popupHeight = this.popupLines.length * (titleHeight - 3) + 5;
            this.popupY = MainCanvas.canvasHeight / 2 - this.popupLines.length * (titleHeight - 3) / 2;
          }

          if (this.popupY < panelY) {
            this.popupY = panelY;
          }

          if (this.popupHeight > 150) {
            this.popupHeight = 150;
          }

          this.popupX = panelX;
        }

        this.popupVisible = true;
        if (!MainCanvas.touchEnabled) {
          this.centerButton = this.emptyItem;
        }

        return;
      }
    }
  }

  /**
   * Draws only the frame; on key devices the box starts 10 pixels below popupY and is 10 pixels
   * shorter than popupHeight.
   */
  private void drawPopup(Graphics graphics) {
    graphics.setColor(25695);
    graphics.fillRect(this.popupX, this.popupY + (MainCanvas.touchEnabled ? 0 : 10), this.popupWidth, this.popupHeight - 10);
    graphics.setColor(16774720);
    graphics.drawRect(this.popupX, this.popupY + (MainCanvas.touchEnabled ? 0 : 10), this.popupWidth, this.popupHeight - 10);
  }

  @Override
  public final void paint(Graphics graphics) {
    int listWidth;
    int index;
    Vector items;
    // The parent is drawn first so this panel appears over it.
    if (this.parentScreen != null) {
      this.parentScreen.paint(graphics);
    }

    // on wide touch screens the list takes the left half and the popup the right half
    listWidth = MainCanvas.touchEnabled && panelWidth == 300 ? panelWidth / 2 : panelWidth;
    GameAssets.drawTitledPanel(graphics, panelX, panelY, panelWidth, panelHeight, 25, this.title, false, 0);
    MainCanvas.resetClip(graphics);
    this.tabScroll.configure(this.tabNames.length, this.tabWidth + 2, panelX, panelY + 32, panelWidth - 2, 25, false, 0);
    this.tabScroll.applyClip(graphics, panelX + 2, panelY + 25, panelWidth - 4, 25);

    for(index = 0; index < this.tabNames.length; ++index) {
      if (this.selectedTab == index) {
        graphics.setColor(6513507);
        graphics.fillRect(panelX + this.tabWidth * index, panelY + 26, this.tabWidth, 25);
      }

      Fonts.fonts[0].drawString(graphics, this.tabNames[index], panelX + this.tabWidth * index + this.tabWidth / 2, panelY + 32, 2);
      graphics.setColor(14527502);
      graphics.fillRect(panelX + this.tabWidth * index, panelY + 25, 1, 25);
    }

    // Closing divider after the last tab.
    graphics.fillRect(panelX + this.tabWidth * this.tabNames.length, panelY + 25, 1, 25);
    MainCanvas.resetClip(graphics);
    if (groups.size() > 0) {
      // A tab past the last group leaves the previous list showing.
      if (this.activeGroup != this.selectedTab && this.selectedTab > -1 && this.selectedTab < groups.size()) {
        this.activeGroup = this.selectedTab;
      }

      items = (Vector)groups.elementAt(this.activeGroup);
      this.listScroll.configure(items.size(), rowHeight + 2, panelX, panelY + 55, listWidth - 2, panelHeight - 65, true, 0);
      this.listScroll.applyClip(graphics, panelX, panelY + 52, listWidth - 2, panelHeight - 55);

      for(int itemIndex = 0; itemIndex < items.size(); ++itemIndex) {
        ItemData item;
        if ((item = (ItemData)items.elementAt(itemIndex)) != null) {
          int iconWidth;
          if (this.selectedItem == itemIndex) {
            graphics.setColor(6513507);
            graphics.fillRect(panelX + 4, item.price, listWidth, rowHeight);
          }

          Graphics itemGraphics;
          (itemGraphics = graphics).setColor(8023616);
          itemGraphics.fillRect(item.quantity, item.price + rowHeight + 1, panelWidth, 1);
          // The icon is looked up from the item's kind; the text moves right by the icon width
          // plus 2, or by 0 when no image is loaded.
          CachedImage icon = ImageRegistry.getSprite((short)(item.kind + 8500));
          iconWidth = 0;
          if (icon != null && icon.image != null) {
            iconWidth = icon.image.getWidth() + 2;
          }

          ImageRegistry.draw(itemGraphics, (short)(item.kind + 8500), item.quantity, item.price, 0);

          for(int lineIndex = 0; lineIndex < item.lines.length; ++lineIndex) {
            Fonts.fonts[0].drawString(itemGraphics, item.lines[lineIndex], item.quantity + iconWidth, item.price + lineIndex * (titleHeight - 3), 0);
          }
        }
      }
    }

    MainCanvas.resetClip(graphics);
    // On narrow panels the popup frame is drawn only while it is visible; on wide ones the frame
    // on the right half is always drawn and only its text waits for visibility. super.paint runs
    // last so the soft buttons sit on top.
    if (panelWidth < 300) {
      if (!this.popupVisible) {
        super.paint(graphics);
        return;
      }

      this.drawPopup(graphics);
    } else {
      this.drawPopup(graphics);
      if (!this.popupVisible) {
        super.paint(graphics);
        return;
      }
    }

    this.detailScroll.configure(this.popupLines.length, titleHeight, this.popupX, this.popupY, this.popupWidth - 2, this.popupHeight - 10, true, 0);
    this.detailScroll.applyClip(graphics, this.popupX, this.popupY + (MainCanvas.touchEnabled ? 2 : 10), this.popupWidth - 2, this.popupHeight - 15);

    for(index = 0; index < this.popupLines.length; ++index) {
      // The text offset of 14 on key devices matches the frame's 10-pixel shift.
      Fonts.fonts[0].drawString(graphics, this.popupLines[index], this.popupX + 4, this.popupY + index * (titleHeight - 3) + (MainCanvas.touchEnabled ? 6 : 14), 0);
    }

    super.paint(graphics);
  }

  @Override
  public final void onUpdate() {
    // The parent is updated first; input is read only while MainCanvas has no overlay.
    if (this.parentScreen != null) {
      this.parentScreen.onUpdate();
    }

    if (MainCanvas.overlay == null) {
      SessionState state;
      if (MainCanvas.touchEnabled) {
        // Tapping a row while the popup is open first runs the left button's action; the tapped
        // row is then selected, and if the list is not being dragged and no popup is open, the
        // center button's action runs.
        if ((state = this.listScroll.handleInput()).connected || state.dirty) {
          if (this.popupVisible) {
            this.leftButton.action.run2();
          }

          this.selectedItem = state.selectedIndex;
          if (!this.listScroll.dragging && !this.popupVisible && this.centerButton != null) {
            this.centerButton.action.run2();
          }
        }

        // Settle is called every frame, whether or not there was input.
        this.listScroll.settle();
        if ((state = this.tabScroll.handleInput()).connected || state.dirty) {
          this.selectedTab = state.selectedIndex;
          this.tabScroll.centerOn(this.selectedTab * (this.tabWidth + 2));
          if (this.leftButton != null && this.popupVisible) {
            this.leftButton.action.run2();
          }
        }

        this.tabScroll.settle();
        this.detailScroll.handleInput();
        this.detailScroll.settle();
      } else if (!this.popupVisible) {
        if ((state = this.listScroll.handleInput()).connected || state.dirty) {
          this.selectedItem = state.selectedIndex;
        }

        this.listScroll.settle();
        if ((state = this.tabScroll.handleInput()).connected || state.dirty) {
          this.selectedTab = state.selectedIndex;
          this.tabScroll.centerOn(this.selectedTab * (this.tabWidth + 2));
        }

        this.tabScroll.settle();
      } else {
        this.detailScroll.handleInput();
        this.detailScroll.settle();
      }
    }

    super.onUpdate();
  }

  @Override
  public final void handleTouch() {
    if (this.popupVisible) {
      if (MainCanvas.keysPressed[2]) {
        MainCanvas.keysPressed[2] = false;
        this.detailScroll.target = this.detailScroll.target - 50;
        if (this.detailScroll.target < 0) {
          this.detailScroll.target = 0;
        }
      } else if (MainCanvas.keysPressed[8]) {
        MainCanvas.keysPressed[8] = false;
        this.detailScroll.target += 50;
        if (this.detailScroll.target > this.detailScroll.max) {
          this.detailScroll.target = this.detailScroll.max;
        }
      }
    } else {
      Object group = null;
      Vector items;
      // Row keys need selectedTab to index a group; tab keys work even when it does not.
      if (this.selectedTab > -1 && this.selectedTab < groups.size()) {
        items = (Vector)groups.elementAt(this.selectedTab);
        if (MainCanvas.keysPressed[2]) {
          MainCanvas.keysPressed[2] = false;
          --this.selectedItem;
          if (this.selectedItem < 0) {
            // For example, stepping back from row 0 of five items gives row 4, and the list
            // centers on 4 * 82 = 328.
            this.selectedItem = items.size() - 1;
          }

          this.listScroll.centerOn(this.selectedItem * (rowHeight + 2));
        } else if (MainCanvas.keysPressed[8]) {
          MainCanvas.keysPressed[8] = false;
          ++this.selectedItem;
          if (this.selectedItem > items.size() - 1) {
            this.selectedItem = 0;
          }

          this.listScroll.centerOn(this.selectedItem * (rowHeight + 2));
        }
      }

      if (MainCanvas.keysPressed[4]) {
        MainCanvas.keysPressed[4] = false;
        --this.selectedTab;
        if (this.selectedTab < 0) {
          this.selectedTab = this.tabNames.length - 1;
        }

        this.tabScroll.centerOn(this.selectedTab * (this.tabWidth + 2));
      } else if (MainCanvas.keysPressed[6]) {
        MainCanvas.keysPressed[6] = false;
        ++this.selectedTab;
        if (this.selectedTab > this.tabNames.length - 1) {
          this.selectedTab = 0;
        }

        this.tabScroll.centerOn(this.selectedTab * (this.tabWidth + 2));
      }
    }

    super.handleTouch();
  }

  @Override
  public final void onEnter() {
    super.onEnter();
  }

  @Override
  public final void onEnter(BaseScreen screen) {
    this.parentScreen = screen;
    super.onEnter(screen);
  }
}
