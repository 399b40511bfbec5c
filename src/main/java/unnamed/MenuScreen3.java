/*
 * A scrollable, full-screen list drawn over another screen, showing one of several kinds of list
 * chosen by a mode number: item records in mode 5, key and text entries in mode 2, and battle
 * units in every other mode. setItems stores the list, mode and heading, and derives the row
 * height and the scroll limit. handleTouch turns drags, taps and keys into a selected index and a
 * scroll target, eases the offset toward that target, and then updates the backdrop screen. paint
 * draws the backdrop, the framed title and only the rows in view. The scroll and selection fields
 * are static, so every instance shares them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen3 extends BaseScreen {
   /**
    * Created on the first getInstance call and reused after that.
    */
   public static MenuScreen3 instance;
   public Vector spareItems;
   public Vector items;
   private int width;
   private int height;
   private int itemHeight;
   /**
    * Picks the row class and the drawing path: 2 holds LookupEntry rows, 5 holds ItemData2 rows,
    * and every other mode holds BattleUnit rows.
    */
   private int mode;
   /**
    * Scroll state in list pixels: scrollOffset is drawn and scrollTarget is where it eases to. The
    * values may leave the range 0 to maxScroll by up to 30 while dragging.
    */
   private static int scrollTarget;
   private static int scrollOffset;
   private static int scrollVelocity;
   private static int scrollForce;
   public static int maxScroll;
   public static int selectedIndex = 0;
   private String title;
   public byte state = 0;
   public int pendingCount;             // the page last asked (SendCommand); a list opened is at page 0
   /**
    * Screen painted and updated behind the list. onEnter sets it to the game screen when it is
    * null.
    */
   private BaseScreen overlay;
   private int dragStart = 0;
   private boolean dragging = false;
   private int selectShift = 0;
   private int titleDir = 1;
   private int titleX = 25;
   private int labelShift = 0;
   private int labelDir = 1;
   private int detailShift = 0;
   private int detailDir = 1;
   /**
    * Three labels indexed by unit faction in mode 6. They are built lazily in setItems.
    */
   private String[] labels;

   public static MenuScreen3 getInstance() {
      return instance == null? (instance = new MenuScreen3()):instance;
   }

   public final void onEnter() {
      // Re-entering the current screen keeps its selection and scroll.
      if (MainCanvas.currentScreen == this) {
         return;
      }

      selectedIndex = 0;
      this.pendingCount = 0;
      this.state = 0;
      scrollTarget = 0;
      scrollOffset = 0;
      if (this.overlay == null) {
         this.overlay = MainCanvas.gameScreen;
      }

      super.onEnter();
      // Recomputes the panel size and maxScroll for the current canvas.
      this.onLeave();
   }

   public final void onLeave() {
      // The panel sits at 20,20, so these margins leave a border on each side; a 320 px canvas
      // height gives height 264.
      this.width = MainCanvas.canvasWidth - 41;
      this.height = MainCanvas.canvasHeight - 56;
      // Content height minus the visible list height. For example, 10 rows of 40 with height 264
      // give 400 - 232 = 168.
      maxScroll = this.items.size() * this.itemHeight
         - (this.height - 32);
      if (maxScroll < 0) {
         maxScroll = 0;
      }
   }

   public MenuScreen3() {
      this.rightButton = new MenuItem2(Labels.get(""), new ClearListAction(this));
      this.centerButton = new MenuItem2(Labels.get(""), new SelectItemAction2(this));
      this.leftButton = new MenuItem2(Labels.get(""), new CloseAction2(this));
   }

   protected final void buildCommands() {
      Vector commands = new Vector();
      // Modes 1, 3, 4 and 5 get a SendCommand entry, and mode 5 also gets a SendShortAction entry
      // placed before it.
      if (this.mode == 4 || this.mode == 3 || this.mode == 5 || this.mode == 1) {
         if (this.mode == 5) {
            commands.addElement(new MenuItem2(Labels.get(""), new SendShortAction(this)));
         }

         commands.addElement(new MenuItem2(Labels.get(""), new SendCommand(this)));
      }

      if (this.mode == 0) {
         commands.addElement(new MenuItem2(Labels.get(""), new ShowListAction2(this)));
      }

      if (this.mode == 1) {
         // Reads row 0, so a mode 1 list must not be empty when commands are built.
         if (((BattleUnit)this.items.elementAt(0)).id == ((UiComponent)MainCanvas.gameScreen.player).id) {
            commands.addElement(new MenuItem2(Labels.get(""), new TextBoxAction(this)));
         }

         // Offered only when the selected unit has the player's id, the player's faction is 0 or
         // 1, and the unit's name differs from the player's.
         if (((BattleUnit)this.items.elementAt(selectedIndex)).id == ((UiComponent)MainCanvas.gameScreen.player).id
            && (MainCanvas.gameScreen.player.faction == 0 || MainCanvas.gameScreen.player.faction == 1)
            && !((BattleUnit)this.items.elementAt(selectedIndex)).name.equals(MainCanvas.gameScreen.player.name)) {
            commands.addElement(new MenuItem2(Labels.get(""), new ShowEntryAction(this)));
         }
      } else if (this.mode == 2 && MainCanvas.gameScreen.player.faction == 0) {
         commands.addElement(new MenuItem2(Labels.get(""), new RemoveItemCommand2(this)));
      }

      // The message box opens only if at least one entry applies.
      if (commands.size() > 0) {
         MainCanvas.messageBox.show(commands, 0);
      }
   }

   public final void onCommand(Object value) {
      // The type of value follows the mode: a LookupEntry opens in the text screen, an ItemData2
      // id is sent, and anything else goes into a dialog whose SaveEntryCommand holds the value.
      if (this.mode == 2) {
         TextScreen.getInstance().setText(((LookupEntry)value).text, Strings.get(""));
      } else if (this.mode == 5) {
         PacketSender.getInstance().sendShortResetUnit(((ItemData2)value).id);
      } else {
         DialogPanel dialog;
         (dialog = MainCanvas.hud).show(Strings.get(""), new SaveEntryCommand(this, value), 0, 100, false);
         // Makes the dialog the canvas overlay so that it gets drawn and input.
         MainCanvas.overlay = MainCanvas.hud;
      }

   }

   public final void setItems(Vector list, int listMode, String heading) {
      selectedIndex = 0;
      // An empty list marks state -1 but is still stored, so the later size-based loops run zero
      // times.
      if (list.size() == 0) {
         this.state = -1;
         this.items = list;
      } else {
         this.items = list;
      }

      this.mode = listMode;
      // Key and text rows are 30 px tall; all other rows are 40 px.
      if (listMode == 2) {
         this.itemHeight = 30;
      } else {
         this.itemHeight = 40;
      }

      this.title = heading;
      // Must run after items and mode are set, because it casts the rows by mode.
      this.relayout();
      if (this.items != null) {
         maxScroll = this.items.size() * this.itemHeight
            - (this.height - 32);
      }

      if (maxScroll < 0) {
         maxScroll = 0;
      }

      // Built only once, so later mode 6 lists reuse the same three labels.
      if (listMode == 6 && this.labels == null) {
         this.labels = new String[]{
            Labels.get(""),
            Labels.get(""),
            Labels.get("")
         };
      }

   }

   private void relayout() {
      // Only BattleUnit rows carry a position. Each unit is centred vertically in its row: with
      // itemHeight 40, row 2 and unit height 30, posY = 80 + 20 + 15 - 5 = 110.
      if (this.mode != 2 && this.mode != 5) {
         for(int index = 0; index < this.items.size(); ++index) {
            UiComponent unit = (BattleUnit)this.items.elementAt(index);
            unit.posX = 25;
            unit.posY = (short)((index * this.itemHeight + this.itemHeight / 2) + ((Actor) unit).height / 2 - 5);
         }

      }
   }

   public final void onUpdate() {
      // After a release, an offset that has nearly reached an out-of-range target is pulled back,
      // to 0 above the top or to maxScroll below the end. Together these produce the rubber-band
      // bounce.
      if (Math.abs(scrollTarget - scrollOffset) < 15 && scrollOffset < 0) {
         scrollTarget = 0;
      }

      if (Math.abs(scrollTarget - scrollOffset) < 10 && scrollOffset > maxScroll) {
         scrollTarget = maxScroll;
      }

   }

   public final void handleTouch() {
      boolean moved = false;
      // Only the list area, below the title bar, reacts to the pointer.
      if (MainCanvas.isPointerInside(20, 46, this.width, this.height - 24)) {
         if (MainCanvas.touchActive) {
            if (!this.dragging) {
               // Records the offset at the start of the drag, so the target follows the pointer's
               // total movement from the press point.
               this.dragStart = scrollOffset;
               this.dragging = true;
            }

            scrollTarget = this.dragStart + (MainCanvas.pointerY - MainCanvas.pressY);
            // Overscroll is limited to 30 px past either end; onUpdate snaps it back later.
            if (scrollTarget < -30) {
               scrollTarget = -30;
            }

            if (scrollTarget > maxScroll + 30) {
               scrollTarget = maxScroll + 30;
            }
         }

         if (MainCanvas.pointerReleasedFrame) {
            MainCanvas.pointerReleasedFrame = false;
            this.dragging = false;
            int value;
            // A release within 10 px of the press counts as a tap rather than a drag.
            if (Math.abs(value = MainCanvas.pointerY - MainCanvas.pressY) < 10) {
               // Converts the press point to a row: 46 is the list's top on screen. With
               // scrollTarget 0, pressY 130 and itemHeight 40, the result is 84 / 40 = row 2.
               value = (scrollTarget + MainCanvas.pressY
                  - 46)
                  / this.itemHeight;
               // Tapping the row that is already selected activates it through the centre button,
               // or through the left button if there is no centre one. This check runs before the
               // index changes.
               if (value == selectedIndex) {
                  if (this.centerButton != null) {
                     this.centerButton.action.run2();
                  } else if (this.leftButton != null) {
                     this.leftButton.action.run2();
                  }
               }

               selectedIndex = value;
               if (value < 0) {
                  selectedIndex = 0;
               }

               if (selectedIndex >= this.items.size()) {
                  selectedIndex = this.items.size() - 1;
               }

               this.selectShift = 0;
               moved = true;
            }
         }
      }

      // Key 2 moves the selection back and key 8 moves it forward, each wrapping at the ends of
      // the list.
      if (MainCanvas.consumeKey(2)) {
         --selectedIndex;
         if (selectedIndex < 0) {
            selectedIndex = this.items.size() - 1;
         }

         this.selectShift = 0;
         moved = true;
      } else if (MainCanvas.consumeKey(8)) {
         ++selectedIndex;
         if (selectedIndex >= this.items.size()) {
            selectedIndex = 0;
         }

         moved = true;
         this.selectShift = 0;
      }

      if (moved) {
         // Centres the selected row in view. With height 264 and itemHeight 40, row 5 gives 200 -
         // 116 = 84, clamped to the range 0 to maxScroll.
         scrollTarget = selectedIndex * this.itemHeight - (this.height - 31) / 2;
         if (scrollTarget < 0) {
            scrollTarget = 0;
         }

         if (scrollTarget > maxScroll) {
            scrollTarget = maxScroll;
         }
      }

      // ease toward the target; the fractional remainder is kept in scrollVelocity
      if (scrollOffset != scrollTarget) {
         // Each frame moves about a quarter of the remaining distance. From 0 toward 100, the
         // offset gains 25; then from 25, 300 >> 4 gives 18 and keeps a remainder of 12.
         scrollVelocity += scrollForce = scrollTarget - scrollOffset << 2;
         scrollOffset += scrollVelocity >> 4;
         scrollVelocity &= 15;
      }

      super.handleTouch();
      if (this.overlay != null) {
         // Keeps the backdrop screen running while the list is open.
         this.overlay.onUpdate();
      }

   }

   public final void paint(Graphics graphics) {
      if (this.overlay != null) {
         // The backdrop is drawn first, so the list panel covers it.
         this.overlay.paint(graphics);
      }

      MainCanvas.resetClip(graphics);
      GameAssets.drawHeaderPanel(graphics, 20, 20, this.width, this.height);
      graphics.setClip(25, 20, this.width - 10, 20);
      int titleWidth;
      // A title too wide for the bar scrolls 1 px per frame between x 25 and width - 35 -
      // titleWidth, then reverses. titleDir is also used by the summary marquee in
      // paintDetailList.
      if ((titleWidth = Fonts.font.stringWidth(this.title)) > this.width - 25) {
         if (this.titleDir == 1) {
            --this.titleX;
            if (this.titleX < this.width - 35 - titleWidth) {
               this.titleDir = -1;
            }
         } else {
            ++this.titleX;
            if (this.titleX > 25) {
               this.titleDir = 1;
            }
         }
      }

      Fonts.titleFont.drawString(graphics, this.title, this.titleX, 24, 0);
      MainCanvas.resetClip(graphics);
      graphics.translate(20, 47);
      graphics.setClip(4, 0, this.width - 8, this.height - 31);
      // From here on, rows are drawn at row * itemHeight in list coordinates, and the clip keeps
      // them inside the panel.
      graphics.translate(0, -scrollOffset);
      GameAssets.drawRedBox(graphics, 4, selectedIndex * this.itemHeight, this.width - 9, this.itemHeight);
      if (this.mode == 5) {
         Graphics target = graphics;
         MenuScreen3 screen = this;
         // Only rows in view are drawn. With scrollOffset 85, itemHeight 40 and height 264, first
         // is 2 and last is 2 + 6 + 1 = 9, capped at the list size.
         int first = scrollOffset / screen.itemHeight;
         int last;
         if ((last = first + screen.height / screen.itemHeight + 1) >= screen.items.size()) {
            last = screen.items.size();
         }

         for(int row = first; row < last; ++row) {
            ItemData2 item = (ItemData2)screen.items.elementAt(row);
            int iconOffset = 0;
            // An icon, drawn when the registry has the item id, shifts the text right by 12 px.
            if (item.id != -1 && ImageRegistry.get(item.id) != null) {
               iconOffset = 12;
               ImageRegistry.draw(target, (short)(item.id + 1000), 16, (row * screen.itemHeight) + 12);
            }

            Object placeholder = null;
            // Uses the category number when it is -1 or higher; any lower value is replaced by a
            // label.
            String heading = new StringBuffer(String.valueOf(item.title)).append(Labels.get("")).append(item.category > -1?"" + item.category:Labels.get("")).toString();
            Fonts.fonts[0].drawString(target, heading, 11 + iconOffset, row * screen.itemHeight + 4, 0);
            int headingWidth = Fonts.fonts[0].stringWidth(heading);
            if (item.slot > -1) {
               // The slot icon is an 11 px tile taken from a vertical strip, slot * 11 down, and
               // placed after the heading.
               target.drawRegion(GameAssets.rightPanelImage, 0, item.slot * 11, 11, 11, 0, 11 + iconOffset + 17 + headingWidth, row * screen.itemHeight + 4, 0);
            }

            String details = new StringBuffer(Labels.get("")).append(item.name).append(Labels.get("")).append(item.startTime).append(Labels.get("")).append(item.count).toString();
            int detailsWidth;
            // Only the selected row's details scroll, between x 5 and width - 20 - detailsWidth.
            if (row == selectedIndex && (detailsWidth = Fonts.font.stringWidth(details)) > screen.width - 10 && selectedIndex == row) {
               if (screen.labelDir == 1) {
                  --screen.labelShift;
                  if (screen.labelShift < screen.width - 20 - detailsWidth) {
                     screen.labelDir = -1;
                  }
               } else {
                  ++screen.labelShift;
                  if (screen.labelShift > 5) {
                     screen.labelDir = 1;
                  }
               }
            }

            Fonts.font.drawString(target, details, 11 + (row == selectedIndex?screen.labelShift:0), row * screen.itemHeight + 20, 0);
         }
      } else if(mode == 2) {
         paintSimpleList(graphics);
      } else {
         paintDetailList(graphics);
      }

      super.paint(graphics);
   }

   private void paintSimpleList(Graphics graphics) {
      Object placeholder = null;
      int first = scrollOffset / itemHeight;
      int last;
      if((last = first + height / itemHeight + 1) >= items.size()) last = items.size();

      // Rows are drawn from the bottom up. Each row shows the key at the top of the row and the
      // text 15 px lower.
      for(int row = last - 1; row >= first; --row) {
         LookupEntry entry = (LookupEntry) items.elementAt(row);
         Fonts.labelFont.drawString(graphics, entry.key, 7, row * itemHeight, 0);
         String line;
         // Text wider than the row is cut to its first wrapped line, and a suffix is appended.
         if(Fonts.font.stringWidth(entry.text) > width - 10) {
            line = new StringBuffer(String.valueOf(Fonts.wrapper.wrap(entry.text, width - 10)[0])).append(Messages.get("")).toString();
         } else line = entry.text;

         Fonts.font.drawString(graphics, line, 7, row * itemHeight + 15, 0);
      }

   }

   private void paintDetailList(Graphics graphics) {
      int first = scrollOffset / itemHeight;
      int last;
      if((last = first + height / itemHeight + 1) >= items.size()) last = items.size();

      for(int row = first; row < last; ++row) {
         BattleUnit unit = (BattleUnit) items.elementAt(row);
         // Draws the unit at the position that relayout gave it.
         unit.paintSimple(graphics);
         String summary = new StringBuffer(Labels.get("")).append(unit.extra > -1?"" + unit.extra:Labels.get(""))
        		 .toString();

         // Appends each of the unit's entries to the summary: its category's type name, its title,
         // and its bonus when the bonus is positive.
         for(int index = 0; index < unit.unitList.size(); ++index) {
        	 Item2 entry = (Item2) unit.unitList.elementAt(index);
        	 UnitData data = GameAssets.findItemById(entry.itemId);
            summary = new StringBuffer(String.valueOf(summary)).append(Labels.get("")).append(UnitData.typeNames[data.category]).append(Labels.get("")).append(entry.titleText).toString();
            if(entry.bonus > 0) {
               summary = new StringBuffer(String.valueOf(summary)).append(Labels.get("")).append(entry.bonus)
            		   .toString();
            }
         }

         int iconOffset = 0;
         if(unit.id != -1 && ImageRegistry.get(unit.id) != null) {
            iconOffset = 8;
            ImageRegistry.draw(graphics, (short)(unit.id + 1000), 45, row * itemHeight + 12);
         }

         String timeText = MainCanvas.formatTime(unit.statTime, unit.statValue);
         int nameWidth;
         // Measures the name line, with the mode 6 faction label or the mode 7 armor and kind, to
         // decide whether the selected row's name scrolls between 5 and width - 65 - nameWidth.
         if((nameWidth = Fonts.fonts[0].stringWidth(new StringBuffer(String.valueOf(unit.name)).append(timeText).append(mode == 6 && unit.faction < 3?new StringBuffer(Labels.get("")).append(labels[unit.faction]).toString():"").append(mode == 7?new StringBuffer(Labels.get("")).append(unit.armor).append(Labels.get("")).append(unit.kind).toString():"").toString()) + 30) > width - 55 && selectedIndex == row) {
            if(detailDir == 1) {
               --detailShift;
               if(detailShift < width - 65 - nameWidth) detailDir = -1;
            } else {
               ++detailShift;
               if(detailShift > 5) detailDir = 1;
            }
         }

         // The clip's y uses scrollOffset because the graphics is translated by -scrollOffset.
         // This keeps the text clip fixed at the list viewport, right of the icon column.
         graphics.setClip(45, scrollOffset, width - 49, height - 31);
         Fonts.fonts[0].drawString(graphics, new StringBuffer(String.valueOf(unit.name)).append(Labels.get("")).append(timeText).append(mode == 6 && unit.faction < 3?new StringBuffer(Labels.get("")).append(labels[unit.faction]).toString():"").append(mode == 7?new StringBuffer(Labels.get("")).append(unit.armor).append(Labels.get("")).append(unit.kind).toString():"").toString(), iconOffset + 45 + (row == selectedIndex?detailShift:0), row * itemHeight + 5, 0);
         int placeholder = 0;
         int lineWidth = Fonts.fonts[0].stringWidth(new StringBuffer(String.valueOf(unit.name)).append(Labels.get("")).append(timeText).append(mode == 6 && unit.faction < 3?new StringBuffer(Labels.get("")).append(labels[unit.faction]).toString():"").append(mode == 7?new StringBuffer(Labels.get("")).append(unit.armor).append(Labels.get("")).append(unit.kind).toString():"").toString());
         if(unit.rankIndex > -1) {
            // The rank tile is drawn 5 px after the end of the name line and follows the name's
            // scroll.
            graphics.drawRegion(GameAssets.rightPanelImage, 0, unit.rankIndex * 11, 11, 11, 0, iconOffset + 45 + (row == selectedIndex?detailShift:0) + lineWidth + 5, row * itemHeight + 5, 0);
         }

         int summaryWidth;
         // The selected row's summary scrolls with selectShift. selectShift is reset to 0 whenever
         // the selection moves.
         if((summaryWidth = Fonts.font.stringWidth(summary)) > width - 45 && selectedIndex == row) {
            if(titleDir == 1) {
               --selectShift;
               if(selectShift < width - 55 - summaryWidth) titleDir = -1;
            } else {
               ++selectShift;
               if(selectShift > 5) titleDir = 1;
            }
         }

         Fonts.font.drawString(graphics, summary, 45 + (row == selectedIndex?selectShift:0), row * itemHeight + 20, 0);
         // Widens the clip again, so that the next row's unit drawing is not cut at x 45.
         graphics.setClip(0, scrollOffset, width - 4, height - 31);
      }

   }

   // the left soft key (CloseAction2) calls buildCommands by this name: the list's commands (the right soft key,
   // ClearListAction, goes back)
   public final void dismiss() {
      this.buildCommands();
   }

   /**
    * Static accessors in the package that expose the private overlay, mode, row height and height,
    * and run relayout from outside this class.
    */
   static BaseScreen getOverlay(MenuScreen3 screen) {
      return screen.overlay;
   }

   static void clearOverlay(MenuScreen3 screen, BaseScreen previous) {
      screen.overlay = null;
   }

   static int getMode(MenuScreen3 screen) {
      return screen.mode;
   }

   static void relayout(MenuScreen3 screen) {
      screen.relayout();
   }

   static int getItemHeight(MenuScreen3 screen) {
      return screen.itemHeight;
   }

   static int getHeight(MenuScreen3 screen) {
      return screen.height;
   }
}
