/*
 * Text-entry dialog: a message drawn above an InputField near the bottom of the canvas. show
 * resets the field, stores the message and confirm callback, and builds the buttons. The left
 * button runs a ScreenResetTask, the center button runs the confirm callback, and the right button
 * is the field's own model. show then calls updateLayout, which sizes the panel and the field from
 * the message width, so show must run before paint uses text and boxWidth.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DialogPanel extends BaseScreen2 {
	private boolean compact;
	private int boxWidth;
	public String text;
	// the message as show() was given it (SaveScoreAction)
	public String labels = "";
	private Callback callback;
	private Callback listener;
	public InputField box;
	// the same field as box under the names the tools read it by (set together in the constructor)
	public InputField input, textBox, textField, target, inputField, player;

	public DialogPanel() {
		// All alias fields point at one field object, so a change through any of them is seen by
		// all.
		this.input = this.textBox = this.textField = this.target = this.inputField = this.player = this.box = new InputField();
		this.compact = false;
		this.box.spanY = 21;
		this.box.row = MainCanvas.canvasHeight - 56;
		this.box.focused = true;
	}

	/**
	 * Worked example: canvas 240 wide, text 100 wide, not compact gives boxWidth 240 - 30 = 210,
	 * field width 170, field column centerX - 85.
	 */
	public final void updateLayout() {
		this.box.row = MainCanvas.canvasHeight - 56;
		this.boxWidth = Fonts.font.stringWidth(this.text);
		this.boxWidth += 30;
		if(this.boxWidth > MainCanvas.canvasWidth) {
			String prefix = "";

			// The prefix grows one character at a time, up to the second-to-last character. If no
			// prefix reaches canvasWidth - 50, text stays whole and boxWidth stays wider than the
			// canvas.
			for(int i = 0; i < this.text.length() - 1; ++i) {
				prefix = String.valueOf(prefix) + this.text.substring(i, i + 1);
				if(Fonts.font.stringWidth(prefix) >= MainCanvas.canvasWidth - 50) {
					this.text = String.valueOf(prefix) + Delimiters.withSuffix("");
					this.boxWidth = Fonts.font.stringWidth(this.text) + 30;
					break;
				}
			}
		} else if(!this.compact) {
			this.boxWidth = MainCanvas.canvasWidth - 30;
		}

		// Whatever path was taken, the panel is at least 110 wide, so the field is at least 70.
		if(this.boxWidth < 110) {
			this.boxWidth = 110;
		}

		this.box.spanX = this.boxWidth - 40;
		this.box.col = MainCanvas.centerX - this.box.spanX / 2;
	}

	public final void show(String message, Callback onConfirm, int inputMode, int maxLength, boolean compact) {
		this.compact = compact;
		this.box.setText("");
		this.box.setInputMode(inputMode);
		this.box.setMaxLength(maxLength);
		this.text = message;
		// labels keeps the full message, while text may be shortened by updateLayout.
		this.labels = message;
		this.callback = onConfirm;
		this.listener = new ScreenResetTask(this);
		this.leftButton = new MenuItem2(Labels.C(""), this.listener);
		this.centerButton = new MenuItem2(Labels.C(""), this.callback);
		this.rightButton = this.box.model;
		this.updateLayout();
	}

	// the tools' name for show()
	public final void showInput(String message, Callback onConfirm, int inputMode, int maxLength, boolean compact) {
		this.show(message, onConfirm, inputMode, maxLength, compact);
	}

	public final void showPanel(String message, Callback onConfirm, int inputMode, int maxLength, boolean compact) {
		this.show(message, onConfirm, inputMode, maxLength, compact);
	}

	@Override
	public final void paint(Graphics g) {
		MainCanvas.resetClip(g);
		// The 69-high panel starts 90 above the canvas bottom; the field row set at canvasHeight -
		// 56 lies inside it.
		GameAssets.drawHeaderPanel(g, MainCanvas.centerX - this.boxWidth / 2, MainCanvas.canvasHeight - 90, this.boxWidth, 69);
		Fonts.font.drawString(g, this.text, MainCanvas.centerX, MainCanvas.canvasHeight - 86, 2);
		this.box.paint(g);
		super.paint(g);
	}

	@Override
	public final void handleTouch() {
	}

	@Override
	public final void onKey(int key) {
		// When the field consumes the key, keysPressed[5] is cleared.
		if(this.box.keyPressed(key)) {
			MainCanvas.keysPressed[5] = false;
		}

	}

	@Override
	public final void reset() {
		// Advances the field, then runs the superclass handleTouch, because this class overrides
		// handleTouch with an empty body.
		this.box.tick();
		super.handleTouch();
	}
}
