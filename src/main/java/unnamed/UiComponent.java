package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class UiComponent {

	public short code = 32001;
	public short rowIndex = -1;
	public short colIndex = -1;
	public short groupIndex = -1;

	public byte kind;
	public short id;
	// the item a shown object carries (ItemCommand2)
	public short itemId;
	public int focusIndex = -1;	// reset by ExitCommand2
	// (moved from BattleUnit: callers read it through UiComponent)
	public short targetId = (short) -1;
	public byte status;
	public byte state;

	// positioning
	public short posX;
	public short posY;
	public short anchorBottom;     // subtracted from posY when placing the tooltip dialog
	public short widthHint;
	public short heightHint;
	public short marginX;
	public short marginY;

	// small packed attributes
	public byte slotA = -1;
	public byte slotB = -1;
	public byte slotC = -1;
	public byte levelA;
	public byte levelB;

	// flags
	public boolean hidden;
	public boolean pressed;
	public boolean locked;
	public int armor;
	public byte rank;
	public byte layer;

	public long timestamp;
	public Dialog dialog;
	public String label;
	public boolean dirty;
	public boolean changed = false;

	public int  tabIndex = -1;
	public Vector items = new Vector();

	public short scrollOffset;

	// where GameScreen2.createEntity placed the entity
	public short homeX;
	public short homeY;

	// entity state the world screen (GameScreen2) keeps on every entity
	public boolean selectable;      // may be taken as target while cycling
	public boolean alive;
	public short parentId = -1;
	public boolean highlighted;
	public boolean active = true;   // false once the server reports the object gone (updateObject); map NPCs stay targetable
	public byte team;
	public byte side;
	public short group;
	public short guildId;
	public short teamId;
	public boolean hostile;
	public boolean untargetable;
	public byte subKind;
	public byte alarm;
	public boolean marked;
	public boolean blocked = false;
	public boolean frozen = false;
	public byte facing = (byte) -1;
	// values of the mod's status HUD (SunHud.paint, drawStatusLine; the line is hidden while sourceId is -1)
	public int sourceId = -1;
	public Actor owner;
	public boolean flagged;
	public long expiry;
	public long lastTouch;
	public short valueA;
	public short valueB;
	public int value;

	public long lastTime;
	public boolean ready;
	public short phase = 0;
	public boolean visible = true;
	public int size;                // CountdownItem: text size of its timer
	public int baseRetries;         // copied by an ActorSprite that follows this component
	public boolean tileType;        // set once the component is gone; a follower then sets its own

	public UiComponent() {
		System.currentTimeMillis();
		// may be targeted (GameScreen2.findClosestTarget): the object messages set it, objects put on the ground keep it
		this.active = true;
	}

	// --- abstract surface ---

	public abstract void paint(Graphics g);

	public void reset() {}

	public abstract void setPosition(short x, short y);

	// per-frame update shared by all widgets: advance the tooltip dialog
	public void updatePhysics() {
		if (this.dialog != null) {
			this.dialog.setPosition(this.posX, this.posY - this.anchorBottom - 10);
			Dialog d = this.dialog;
			// count down the tooltip's lifetime and drop it once it reaches zero
			if (d.originX > 0) {
				d.originX--;
			}
			if (((d.originX == 0) ? 1 : 0) != 0) {
				this.dialog = null;
			}
		}
	}

	// --- per-type hooks (no-ops; subclasses override what they need) ---
	public void configure(int width, int height, int offsetX, long time,
			boolean visible, boolean align, boolean center, int color, byte r, byte code) {}

	public void setFlags(int yx) {}

	public byte getLevel() {
		return 0;
	}

	public short getValue()       { return 0; }
	
    public void setSpeed(int val) {}
    public void setOffsetX(int val) {}
    public void setOffsetY(int val) {}
    public void setAlpha(int val) {}
    public void setValue(int val) {}
    public void setStyle(int style) {}
    public int getMaxValue() { return 0x7D00; }

    public boolean isVisible() {
        return false;
    }

	public int  getState()           { return 0; }
	public void updateList(Vector items, byte code, short flags, int[] counts,
			int[] values) {}
	public boolean isLocked() { return false; }
	public boolean canScroll() { return false; }
	public boolean isEnabled() { return false; }
	public boolean isSelected() { return false; }
	public boolean isDragging() { return false; }
	public boolean isPressable() { return false; }
  public void onLeave() {}
	public boolean isHidden() { return false; }
	public void applyResult(int a, int b, int c, long result) {}
	public void onKeyPress(short keyCode) {}
	public boolean isFocusable()     { return false; }
	public void draw(Graphics g) { paint(g); }
	public boolean alwaysVisible() { return false; }
	public void drawTop(Graphics g) {}
	public int headOffset() { return 0; }
	public boolean isProtected() { return false; }
	public int getInteractMode() { return 0; }
	public boolean isDead() { return false; }
	public void moveTo(short x, short y) { setPosition(x, y); }
	public int currentHp() { return 0; }
	public int maxHp() { return 0; }
	public void setStatus(int status) { this.status = (byte) status; }
	public void resetState() {}
	// the entity's name as each kind keeps it (the name accessor the subclasses override)
	public String getName() { return this.toString2(); }
	// set by GameScreen2.createEntity on every new world entity
	public void setVariant(byte variant) {}
	public void setKind(short kind) {}
	public String toString2() { return Strings.format("") + kind + Strings.format("") + code; }
 public int getY() { return this.posY; }
	public short getWidth() { return 0; }
	public short getHeight() { return 0; }

  public int  getIndex() { return 0; }

	// --- render path ---
	public void paintAt(Graphics g, int x, int y) {
		g.translate(-this.posX + x, -this.posY + 20);
		this.paint(g);
	}
	// the target's picture in the HUD corner: the component drawn at that point
	public final void drawPortrait(Graphics g, int x, int y) { this.paintAt(g, x, y); }
	public int  getCount()           { return 0; }



	public final void addEffect(TimedAnimation effect) {
		int i = 0;
		for (; i < this.items.size(); i = i + 1) {
			TimedAnimation a = (TimedAnimation) this.items.elementAt(i);
			if (a.kind == effect.kind) {
				this.items.removeElementAt(i);
				break;
			}
		}
		this.items.addElement(effect);
	}

	// shared dialog tooltip renderer; origin derived from the dialog
	public void paintTooltip(Graphics g) {
		if (this.dialog != null) {
			Dialog d = this.dialog;
			Graphics g2 = g;
			Dialog d2 = d;
			int TooltipNine_x = d2.column - d2.panelWidth / 2;
			int TooltipNine_y = d2.row - d2.panelHeight - 4;
			int TooltipNine_w = d2.panelWidth;
			int TooltipNine_h = d2.panelHeight;
			int TooltipNine_pad = 1;
			int TooltipNine_fill = 16777215;
			int TooltipNine_corner = 8;

				// corners
				g2.drawRegion(Dialog.arrowImage, 0,  0, TooltipNine_corner, TooltipNine_corner, 0, TooltipNine_x,                          TooltipNine_y,                          0);
				g2.drawRegion(Dialog.arrowImage, 0,  TooltipNine_corner, TooltipNine_corner, TooltipNine_corner, 0, TooltipNine_x + TooltipNine_w - TooltipNine_corner, TooltipNine_y,                          0);
				g2.drawRegion(Dialog.arrowImage, 0,  TooltipNine_corner * 3, TooltipNine_corner, TooltipNine_corner, 0, TooltipNine_x,                          TooltipNine_y + TooltipNine_h - TooltipNine_corner, 0);
				g2.drawRegion(Dialog.arrowImage, 0,  TooltipNine_corner * 2, TooltipNine_corner, TooltipNine_corner, 0, TooltipNine_x + TooltipNine_w - TooltipNine_corner, TooltipNine_y + TooltipNine_h - TooltipNine_corner, 0);

				// center fill
				g2.setColor(TooltipNine_fill);
				g2.fillRect(TooltipNine_x + TooltipNine_corner,     TooltipNine_y,                              TooltipNine_w - TooltipNine_corner * 2,     TooltipNine_corner);               // top bar
				g2.fillRect(TooltipNine_x + TooltipNine_corner,     TooltipNine_y + TooltipNine_h - TooltipNine_corner,     TooltipNine_w - TooltipNine_corner * 2,     TooltipNine_corner - 1);         // bottom bar
				g2.fillRect(TooltipNine_x,                          TooltipNine_y + TooltipNine_corner,     TooltipNine_w,                              TooltipNine_h - TooltipNine_corner * 2);         // middle

				// border (1-px lines)
				g2.setColor(1);
				g2.fillRect(TooltipNine_x + TooltipNine_corner,     TooltipNine_y,                              TooltipNine_w - TooltipNine_corner * 2,     TooltipNine_pad);
				g2.fillRect(TooltipNine_x + TooltipNine_corner,     TooltipNine_y + TooltipNine_h - TooltipNine_pad,   TooltipNine_w - TooltipNine_corner * 2,     TooltipNine_pad);
				g2.fillRect(TooltipNine_x,                          TooltipNine_y + TooltipNine_corner,     TooltipNine_pad,                            TooltipNine_h - TooltipNine_corner * 2);
				g2.fillRect(TooltipNine_x + TooltipNine_w - TooltipNine_pad, TooltipNine_y + TooltipNine_corner,     TooltipNine_pad,                            TooltipNine_h - TooltipNine_corner * 2);

			if (d2.mode == 1) {
				g.drawImage(Dialog.cursorImage, d2.column, d2.row - 5, 17);
			}
			int p = d2.row - d2.panelHeight;
			int i = 0;
			while (i < d2.lines.length) {
				Fonts.font.drawText(g, d2.lines[i], d2.column, p, 2);
				p += 14;
				i++;
			}
		}
  }

}
