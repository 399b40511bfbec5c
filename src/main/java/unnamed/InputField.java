/*
 * A one-line text field in a grid cell that turns key codes and pointer taps into edits of a
 * string with a cursor. keyPressed either inserts a character directly through insertChar, or
 * cycles a digit key's characters on repeated presses through handleMultiTap. After each edit it
 * rebuilds the masked copy and recomputes the horizontal scroll. tick, reached under several
 * aliases, runs the commit and blink timers and handles taps that focus the field or open and
 * close the touch pad. paint draws the box, the scrolled text and the cursor. The last key, case
 * mode and typing flag are static, so every field shares them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class InputField extends GridCell {
   /**
    * Set to font 0's height plus 1 each time a field is built. For a 12 px font that gives 13, the
    * height of the cursor bar.
    */
   private static int lineHeight = 0;
   /**
    * Character tables indexed by key - 48. Slots 0..9 are '0'..'9', and slots 10 and 11 are '*'
    * and '#' after keyPressed remaps them to 58 and 59. handleMultiTap uses symbolKeyChars on
    * legacy devices, upperKeyChars in modes 2 and 3, and lowerKeyChars otherwise.
    */
   private static String[] lowerKeyChars = new String[]{Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S("")};
   private static String[] upperKeyChars = new String[]{Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S("")};
   private static String[] symbolKeyChars = new String[]{Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S(""), Labels.S("")};
   /**
    * The real content. maskedText holds one mask piece per character and is used in mode 2.
    * visibleText is whichever of the two paint draws.
    */
   private String text = "";
   private String maskedText = "";
   private String visibleText = "";
   /**
    * Gates keyPressed and cursor drawing. Taps handled in tick set and clear it.
    */
   public boolean focused;
   public static boolean selected = false;
   private boolean highlightEnabled = true;
   /**
    * Index into text, from 0 to text length. Characters go in at this index and backspace removes
    * the one before it.
    */
   private int cursorPos = 0;
   /**
    * Drives the blink. tickCount / 5 % 2 shows the cursor for 5 ticks and hides it for the next 5.
    */
   private int tickCount = 0;
   /**
    * Caps new characters only. A repeated tap replaces a character and is not limited by it.
    */
   private int maxLength = 500;
   /**
    * Pixel offset added to the text's x position. It is kept at 0 or below, so long text slides
    * left to keep the cursor in view.
    */
   private int scrollX = 0;
   public MenuItem2 model;
   public MenuItem2 pendingEvents;     // the same item as model under the name LoginScreen's actions read
   // -1984 marks that no key is pending
   private static int lastKey = -1984;
   /**
    * Ticks left before a tapped character is committed. While it is nonzero the cursor is hidden,
    * and in mode 2 the last character shows unmasked.
    */
   private int pendingCharTimer = 0;
   private int tapIndex = 0;
   /**
    * Set to 10 on cursor moves so the cursor stays solid for 10 ticks before blinking.
    */
   private int repeatTimer = 10;
   /**
    * 0 multi-taps from the lower table. 1 inserts digit keys directly. 2 masks the text, uses the
    * upper table and lets insertChar take only letters and digits. 3 is like 2 without masking.
    */
   private int inputMode = 0;
   /**
    * Set by any key code from 65 to 122. Once set, non-legacy devices insert printable keys
    * directly instead of multi-tapping.
    */
   public static boolean alphaTyping = false;
   private static int alphaTimer = 0;
   /**
    * 0 makes a character lower case and 1 or 2 make it upper case. 1 falls back to 0 when the next
    * character is committed. 3 takes the last character of the key's string. modeKey cycles
    * 0→1→2→3→0.
    */
   public static int caseMode = 0;
   public static final String[] modeLabels = new String[]{Labels.S(""), Labels.S(""), Labels.S(""), Labels.S("")};
   private static int modeKey = 11;
   /**
    * Records that this field opened the touch pad, so a later tap outside it closes the pad again.
    */
   private boolean pointerWasInside;
   private BaseScreen host = null;

   /**
    * Builds the model item with a RefreshPanelAction bound to this field and aliases it as
    * pendingEvents. When a host is set, it also puts the item on the host's right button.
    */
   private void initModel() {
      lineHeight = Fonts.fontArray[0].getHeight() + 1;
      this.model = new MenuItem2(Strings.C(""), new RefreshPanelAction(this));
      this.pendingEvents = this.model;
      if (this.host != null) {
         ((MenuOverlay)this.host).rightButton = this.model;
      }
   }

   public InputField(BaseScreen host) {
      // The host is assigned before initModel because initModel reads it.
      this.host = host;
      this.initModel();
   }

   public InputField() {
      this.initModel();
   }

   public InputField(int x, int y, int w, int h) {
      this.initModel();
      this.col = x;
      this.row = y;
      this.spanX = w;
      this.spanY = h;
   }

   public final void backspace() {
      // Does nothing at position 0. For "abc" with the cursor at 2, the result is "ac" with the
      // cursor at 1.
      if (this.cursorPos > 0 && this.text.length() > 0) {
         this.text = String.valueOf(new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos - 1))).append(this.text.substring(this.cursorPos, this.text.length())));
         --this.cursorPos;
         this.updateVisibleText();
         this.syncMaskedText();
      }

   }

   // RefreshDialogAction's name for updateVisibleText()
   public final void refresh() {
      this.updateVisibleText();
   }

   public final void updateVisibleText() {
      if (this.inputMode == 2) {
         this.visibleText = this.maskedText;
      } else {
         this.visibleText = this.text;
      }

      // When scrolled left and the text's end has come more than 17 px inside the box, this pulls
      // the text right so its end sits 10 px from the right edge. For spanX 100, a 60 px text and
      // scrollX -30, the end is at 30 < 83, so scrollX becomes 30, and the clamp below resets it
      // to 0.
      if (this.scrollX < 0 && Fonts.labelFont.stringWidth(this.visibleText) + this.scrollX < this.spanX - 4 - 13) {
         this.scrollX = this.spanX - 10 - Fonts.labelFont.stringWidth(this.visibleText);
      }

      // A cursor at or left of the box start scrolls back so it sits 40 px in. With a 200 px
      // prefix and scrollX -210, the cursor is at -10, so scrollX becomes -160.
      if (this.scrollX + Fonts.labelFont.stringWidth(this.visibleText.substring(0, this.cursorPos)) <= 0) {
         this.scrollX = -Fonts.labelFont.stringWidth(this.visibleText.substring(0, this.cursorPos));
         this.scrollX += 40;
      } else if (this.scrollX + Fonts.labelFont.stringWidth(this.visibleText.substring(0, this.cursorPos)) >= this.spanX - 12) {
         this.scrollX = this.spanX - 10 - Fonts.labelFont.stringWidth(this.visibleText.substring(0, this.cursorPos)) - 8;
      }

      // Keeps the text from starting right of its left margin.
      if (this.scrollX > 0) {
         this.scrollX = 0;
      }

   }

   private void handleMultiTap(int key) {
      String[] keyChars = null;
      if (MainCanvas.legacyKeys) {
         keyChars = symbolKeyChars;
      } else if (this.inputMode == 2 || this.inputMode == 3) {
         keyChars = upperKeyChars;
      } else {
         keyChars = lowerKeyChars;
      }

      // Legacy key codes are looked up in keyGroups. A code found in row g becomes the digit '0' +
      // g, so row 3 gives 51. An unmatched code is dropped, and lastKey stays unchanged.
      if (MainCanvas.legacyKeys) {
         // normalize hardware key code -> '0'..'9'
         int digit = -1;
         outer:
         for (int group = 0; group < keyGroups.length; group++) {
            for (int slot = 0; slot < keyGroups[group].length; slot++) {
               if (keyGroups[group][slot] == key) {
                  digit = group + 48;
                  break outer;
               }
            }
         }
         key = digit;
         if (digit == -1) return;
      }

      // Pressing the same key again replaces the character just before the cursor rather than
      // adding one. This relies on the previous tap of that key having inserted it there, and the
      // cursor does not move.
      if (key == lastKey) {
         // repeated same key: cycle among characters
         this.tapIndex = (this.tapIndex + 1) % keyChars[key - 48].length();
         char ch = keyChars[key - 48].charAt(this.tapIndex);

         // adjust case based on caseMode
         if (caseMode == 0) {
            ch = Character.toLowerCase(ch);
         } else if (caseMode == 1) {
            ch = Character.toUpperCase(ch);
         } else if (caseMode == 2) {
            ch = Character.toUpperCase(ch);
         } else {
            ch = keyChars[key - 48].charAt(keyChars[key - 48].length() - 1);
         }

         String updated = String.valueOf(new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos - 1))).append(ch));
         if (this.cursorPos < this.text.length()) {
            updated = String.valueOf(new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.cursorPos, this.text.length())));
         }

         this.text = updated;
         // Restarts the commit window. When tick runs it down to 0, lastKey is cleared, so the
         // next press of this key inserts a new character.
         this.pendingCharTimer = repeatDelays[repeatIndex];
         this.syncMaskedText();

      } else if (this.text.length() < this.maxLength) {

         // A one-shot capital falls back to lower case when another key's press is still recorded.
         if (caseMode == 1 && lastKey != -1984) {
            caseMode = 0;
         }

         this.tapIndex = 0;
         char ch = keyChars[key - 48].charAt(this.tapIndex);

         if (caseMode == 0) {
            ch = Character.toLowerCase(ch);
         } else if (caseMode == 1) {
            ch = Character.toUpperCase(ch);
         } else if (caseMode == 2) {
            ch = Character.toUpperCase(ch);
         } else {
            ch = keyChars[key - 48].charAt(keyChars[key - 48].length() - 1);
         }

         String updated = String.valueOf(new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos))).append(ch));
         if (this.cursorPos < this.text.length()) {
            updated = String.valueOf(new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.cursorPos, this.text.length())));
         }

         this.text = updated;
         this.pendingCharTimer = repeatDelays[repeatIndex];
         // The cursor advances only on a new character, not when a repeated tap cycles the current
         // one.
         ++this.cursorPos;
         this.syncMaskedText();
         this.updateVisibleText();
      }

      lastKey = key;
   }

   private void insertChar(int key) {
      if (this.inputMode == 2 || this.inputMode == 3) {
         // Modes 2 and 3 silently drop everything except ASCII '0'..'9', 'A'..'Z' and 'a'..'z'.
         // For example, '-' (45) is rejected.
         if (key < 48 || key > 57) {
            if (key < 65 || key > 90) {
               if (key < 97 || key > 122) {
                  return;
               }
            }
         }
      }

      if (this.text.length() < this.maxLength) {
         String updated = String.valueOf(new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos))).append((char)key));
         if (this.cursorPos < this.text.length()) {
            updated = String.valueOf(new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.cursorPos, this.text.length())));
         }

         this.text = updated;
         ++this.cursorPos;
         this.syncMaskedText();
         this.updateVisibleText();
      }

   }

   /**
    * The static form of the modeKey branch in keyPressed. It also records modeKey as the last key.
    */
   public static void cycleCaseMode() {
      if (++caseMode > 3) {
         caseMode = 0;
      }

      lastKey = modeKey;
      System.currentTimeMillis();
   }

   /**
    * Returns true when the key was consumed, and also when the field is unfocused, without acting.
    * Returns false for keys left unhandled.
    */
   public final boolean keyPressed(int key) {
      if (!this.focused) {
         return true;
      } else {
         if (MainCanvas.legacyKeys) {
            // Codes 8 and 127 are ASCII backspace and delete. Other devices erase on 8, -8 and
            // 204.
            if (key == 8 || key == 127) {
               this.backspace();
               return true;
            }
         } else if (key == 8 || key == -8 || key == 204) {
            this.backspace();
            return true;
         }

         if (!MainCanvas.legacyKeys && (key >= 65 && key <= 122)) {
            alphaTyping = true;
            alphaTimer = 0;
         }

         // Letter codes turn on direct typing on legacy devices too.
         if (key >= 65 && key <= 122) {
            alphaTyping = true;
            alphaTimer = 0;
         }

         if (alphaTyping && !MainCanvas.legacyKeys) {
            // A second '-' inside the commit window turns the '-' before the cursor into '_'. For
            // example, "ab-" becomes "ab_". lastKey is then cleared, so a third press inserts a
            // new '-'.
            if (key == 45) {
               if (key == lastKey && this.pendingCharTimer < repeatDelays[repeatIndex]) {
                  // the text after the cursor stays, as handleMultiTap keeps it
                  String rest = this.text.substring(this.cursorPos, this.text.length());
                  this.text = String.valueOf(new StringBuffer(String.valueOf(this.text.substring(0, this.cursorPos - 1))).append('_'));
                  this.text = String.valueOf(new StringBuffer(String.valueOf(this.text)).append(rest));
                  this.visibleText = this.text;
                  this.syncMaskedText();
                  this.updateVisibleText();
                  lastKey = -1984;
                  return false;
               }

               lastKey = 45;
            }

            // Codes below 32, such as modeKey 11, fall through to the handling below.
            if (key >= 32) {
               this.insertChar(key);
               return true;
            }
         }

         // The timer of 1 lets the next tick clear lastKey. Because lastKey is modeKey, that tick
         // keeps a caseMode of 1.
         if (key == modeKey) {
            if (++caseMode > 3) {
               caseMode = 0;
            }

            this.pendingCharTimer = 1;
            lastKey = key;
            return true;
         } else {
            // '*' and '#' map to the key table slots after '9'
            if (key == 42) {
               key = 58;
            }

            if (key == 35) {
               key = 59;
            }

            // On legacy devices: direct typing or mode 1 inserts the character, and modes 0, 2 and
            // 3 multi-tap. Every path here ends at return false, even after an edit.
            if (MainCanvas.legacyKeys && key >= 48) {
               if (alphaTyping) {
                  this.insertChar(key);
                  this.pendingCharTimer = 1;
               } else if (this.inputMode != 0 && this.inputMode != 2 && this.inputMode != 3) {
                  if (this.inputMode == 1) {
                     this.insertChar(key);
                     this.pendingCharTimer = 1;
                  }
               } else {
                  this.handleMultiTap(key);
               }
            } else {
               if (key >= 48 && key <= 59) {
                  if (this.inputMode != 0 && this.inputMode != 2 && this.inputMode != 3) {
                     if (this.inputMode == 1) {
                        this.insertChar(key);
                        this.pendingCharTimer = 1;
                     }
                  } else {
                     this.handleMultiTap(key);
                  }

                  return true;
               }

               // Any other key ends a multi-tap sequence.
               this.tapIndex = 0;
               lastKey = -1984;
               // -3 moves the cursor left and -4 moves it right. At either end of the text they
               // fall through and return false.
               if (key == -3) {
                  if (this.cursorPos > 0) {
                     --this.cursorPos;
                     this.updateVisibleText();
                     this.repeatTimer = 10;
                     return true;
                  }
               } else if (key == -4) {
                  if (this.cursorPos < this.text.length()) {
                     ++this.cursorPos;
                     this.updateVisibleText();
                     this.repeatTimer = 10;
                     return true;
                  }
               } else {
                  if (key == -8) {
                     this.backspace();
                     return true;
                  }

                  // Unhandled keys are remembered but not consumed.
                  lastKey = key;
               }
            }

            return false;
         }
      }
   }

   public final void paint(Graphics g) {
      boolean isFocused = this.focused;
      if (this.inputMode == 2) {
         this.visibleText = this.maskedText;
      } else {
         this.visibleText = this.text;
      }

      // A focused field is filled only when highlighting is enabled. An unfocused field is always
      // filled.
      if (isFocused) {
         if (this.highlightEnabled) {
            g.setColor(16733440);
            g.fillRect(this.col + 1, this.row + 1, this.spanX - 1, this.spanY - 1);
            g.setColor(14671616);
         }
      } else {
         g.setColor(547893);
         g.fillRect(this.col + 1, this.row + 1, this.spanX - 1, this.spanY - 1);
         g.setColor(5979911);
      }

      g.drawRect(this.col + 1, this.row + 1, this.spanX - 2, this.spanY - 2);
      g.setClip(this.col + 3, this.row + 1, this.spanX - 8, this.spanY - 4);
      g.setColor(0);
      // The text starts 4 px into the cell, shifted by scrollX, and is centred vertically using
      // the default font's height.
      Fonts.fontArray[0].drawString(g, this.visibleText, 4 + this.scrollX + this.col, this.row + (this.spanY - Fonts.defaultFont.getHeight()) / 2, 0);
      // The cursor is hidden while a character is pending. It stays solid while repeatTimer is
      // above 0 and blinks afterwards.
      if (this.focused && this.pendingCharTimer == 0 && (this.repeatTimer > 0 || this.tickCount / 5 % 2 == 0)) {
         g.setColor(0);
         g.fillRect(5 + this.scrollX + this.col + Fonts.defaultFont.stringWidth(this.visibleText.substring(0, this.cursorPos)) - 1, this.row + (this.spanY - lineHeight) / 2 + 1, 1, lineHeight);
      }

   }

   /**
    * Only mode 2 rebuilds the masked copy. In other modes it is left as it was.
    */
   private void syncMaskedText() {
      if (this.inputMode == 2) {
         this.maskedText = "";

         for(int i = 0; i < this.text.length(); ++i) {
            String previous = this.maskedText;
            this.maskedText = String.valueOf(new StringBuffer(String.valueOf(previous)).append(Texts.O("")));
         }

         // briefly reveal the character just typed
         if (this.pendingCharTimer > 0 && this.cursorPos > 0) {
            this.maskedText = String.valueOf(new StringBuffer(String.valueOf(this.maskedText.substring(0, this.cursorPos - 1))).append(this.text.charAt(this.cursorPos - 1)).append(this.maskedText.substring(this.cursorPos, this.maskedText.length())));
         }
      }

   }

   // the names the list rows call tick by
   public final void update() {
      tick();
   }

   public final void onUpdate() {
      tick();
   }

   public final void tick() {
      ++this.tickCount;
      // When the commit window runs out, the tap position resets and a one-shot capital ends,
      // unless the last key was modeKey. The cleared lastKey makes the next tap start a new
      // character, and re-masking hides the revealed one.
      if (this.pendingCharTimer > 0) {
         --this.pendingCharTimer;
         if (this.pendingCharTimer == 0) {
            this.tapIndex = 0;
            if (caseMode == 1 && lastKey != modeKey) {
               caseMode = 0;
            }

            lastKey = -1984;
            this.syncMaskedText();
         }
      }

      if (this.repeatTimer > 0) {
         --this.repeatTimer;
      }

      // Taps are handled only when no overlay other than the HUD is open, no message box is
      // showing and the pointer is on the canvas.
      if (MainCanvas.pointerTapped) {
         if (MainCanvas.overlay == null || MainCanvas.overlay == MainCanvas.hud) {
            if (!MainCanvas.messageBox.visible) {
               if (MainCanvas.isPointerInside(0, 0, MainCanvas.canvasWidth, MainCanvas.canvasHeight)) {
                  if (MainCanvas.isPointerInside(this.col, this.row, this.spanX, this.spanY)) {
                     // The first tap only focuses the field and leaves pointerTapped set for
                     // others. A tap on an already focused field consumes the tap and opens the
                     // touch pad, relaying out the canvas via sizeChanged(0, 0).
                     if (!this.focused) {
                        this.focused = true;
                     } else {
                        MainCanvas.pointerTapped = false;
                        if (!MainCanvas.touchPadVisible) {
                           this.pointerWasInside = true;
                           MainCanvas.touchPadVisible = true;
                           MainCanvas.instance.sizeChanged(0, 0);
                        }

                        NumpadGrid.overlayOpen = true;
                     }

                  } else {
                     // A tap outside the field always unfocuses it. If this field had opened the
                     // touch pad, the tap is consumed and the pad is closed.
                     if (this.pointerWasInside) {
                        MainCanvas.pointerTapped = false;
                        MainCanvas.touchPadVisible = false;
                        MainCanvas.instance.sizeChanged(0, 0);
                        this.pointerWasInside = false;
                     }

                     this.focused = false;
                  }
               }
            }
         }
      }
   }

   // the name LoginScreen ticks the fields by
   public final void tickCursor() {
      tick();
   }

   // back to the start of the text, as after restoring a saved one
   public final void resetCursor() {
      this.cursorPos = 0;
      this.scrollX = 0;
   }

   public final String getText() {
      return this.text;
   }

   // the entered name (SaveScoreAction reads the score prompt's field so)
   public final String getName() {
      return this.getText();
   }

   public final void setText(String value) {
      // null is ignored. Otherwise the call abandons any multi-tap and places the cursor at the
      // end of the text.
      if (value != null) {
         lastKey = -1984;
         this.pendingCharTimer = 0;
         this.tapIndex = 0;
         this.text = value;
         this.visibleText = value;
         this.syncMaskedText();
         // cursorPos must be set before updateVisibleText, which measures the text up to the
         // cursor.
         this.cursorPos = value.length();
         this.updateVisibleText();
      }
   }

   // StartGameAction2: put the cursor at the given position
   public final void setSelection(int position) {
      // Nothing here clamps the position or rescrolls. paint measures the prefix up to the cursor,
      // so the position must lie between 0 and the text length.
      this.cursorPos = position;
   }

   // ClearStateCommand: the same
   public final void select(int position) {
      this.setSelection(position);
   }

   public final void setMaxLength(int maxLength) {
      // Limits new characters only. Longer text already set is kept.
      this.maxLength = maxLength;
   }

   public final void setInputMode(int mode) {
      // The masked copy is rebuilt only at the next edit, setText or commit.
      this.inputMode = mode;
   }

   /**
    * repeatDelays[repeatIndex] is the commit window, in ticks, loaded into pendingCharTimer.
    */
   private static final int[] repeatDelays = {};
   private static int repeatIndex = 2;

   /**
    * Each row lists the hardware key codes for one digit, and the row index is that digit.
    */
   private static int[][] keyGroups = {};
}
