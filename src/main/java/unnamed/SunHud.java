/*
 * Draws the in-game heads-up text over the game screen and holds the static state it reads: player
 * tile position, name, level, resources, a boost countdown, helper figures on menu page 1 and a
 * four-line overlay. Other code writes that state through the small setters (startBoostTimer,
 * addToCounterA/B, togglePause, clearOverlay, setLastMessage), and paint reads it every frame, so
 * paint needs MainCanvas.gameScreen to exist before it is called. drawSun paints an animated sun
 * whose phase moves 4 degrees per call, and drawScrollBanner bounces a label that is too wide for
 * its box. getKeyLabel maps key codes to labels and starts some tasks as a side effect.
 */
package unnamed;

import ixtatec.microedition.MrKiet.Form;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SunHud implements Callback {
	public static String lastMessage;
	public static String pendingMessage;
	/**
	 * While false, drawSun returns at once, so the sun phase does not advance either.
	 */
	public static boolean sunEnabled = false;
	/**
	 * Loaded once in the static block; it stays null if loading throws, and paint draws it on menu
	 * page 2.
	 */
	public static Image cursorImage;
	/**
	 * Shown in place of the resource lines while overlayActive is set; clearOverlay empties all
	 * four.
	 */
	public static String overlayLine1;
	public static String overlayLine2;
	public static String overlayLine3;
	public static String overlayLine4;
	public static boolean overlayActive;
	// on while AutoUseThread keeps HP/MP up; the route walker (PathWalker) walks only then
	public static boolean running;
	/**
	 * Sun phase in degrees, kept in 0..359 and moved 4 per drawn frame, so one full turn takes 90
	 * frames.
	 */
	private static int sunAngle = 0;
	public static int angleMin;
	public static int angleMax;
	/**
	 * Four rows, each min, max, min, max, built from the bounds in the static block; the ints are
	 * copied then, so later changes to angleMin or angleMax do not reach these rows.
	 */
	public static int[][] angleRanges;
	public static boolean pausedFlag;
	public static boolean hasMessage;
	static int bannerStart;
	static int bannerSpeed;
	/**
	 * Either 1 or -1; drawScrollBanner subtracts it from scrollOffset each frame and flips it at
	 * the bounce limit.
	 */
	public static int scrollDirection;
	/**
	 * Absolute time in milliseconds; 0 means no boost has been started.
	 */
	public static long boostEndTime;
	public static int scrollOffset;
	/**
	 * Running totals fed by addToCounterA and addToCounterB and shown on menu page 1; nothing in
	 * this class resets them.
	 */
	private static long counterA;
	private static long counterB;
	/**
	 * Set back to 0 by onKeyAction when key 42 arrives.
	 */
	public static int holdCount;
	public static boolean showIcon;
	// tools menu switch (CommandThread 2984): popups of showMessageUnlessSuppressed stay hidden
	public static boolean messagesSuppressed;
	// crafting helper on: MenuController clears it when a step fails, SendActionTask answers prompts itself while it is on
	public static boolean enabled;

	static {
		angleMin = -90;
		angleMax = 90;
		holdCount = 0;
		scrollOffset = 0;
		scrollDirection = 1;
		showIcon = false;
		hasMessage = false;
		bannerStart = -30;
		bannerSpeed = 1;
		boostEndTime = 0L;
		counterA = 0L;
		pausedFlag = false;
		overlayActive = false;
		angleRanges = new int[][] { { angleMin, angleMax, angleMin, angleMax }, { angleMin, angleMax, angleMin, angleMax },
				{ angleMin, angleMax, angleMin, angleMax }, { angleMin, angleMax, angleMin, angleMax } };
		// The chained assignment gives all five text fields the same initial string.
		overlayLine1 = overlayLine2 = overlayLine3 = overlayLine4 = lastMessage = "";
		try {
			// A failed load is swallowed here, leaving cursorImage null.
			cursorImage = Image.createImage(Labels.label(""));
		} catch (Exception exception) {
		}
	}

	@Override
	public final void run2() {

	}

	public static void paint(Graphics graphics) {
		String string = "";
		if (MainCanvas.gameScreen.target != null)
			String.valueOf(MainCanvas.gameScreen.target.toString2());
		GameScreen gameScreen = MainCanvas.gameScreen.player;
		// Nothing is drawn until the game screen has a player object.
		if (gameScreen == null)
			return;
		// The back image height is the top of the left text column; its lines sit 13 pixels apart
		// (+4, +17, +30, +43, +56, +69, +82).
		int imageHeight = GameScreen2.backImage.getHeight();
		Fonts.font.drawText(graphics, TextCycler.text, 2, MainCanvas.canvasHeight - 55, 0);
		// Pixel position divided by 16 gives the tile, with integer division: posX 100 gives tile
		// 6.
		Fonts.fonts[0].drawText(graphics, String.valueOf(gameScreen.posX / 16) + Strings.get("") + gameScreen.posY / 16, 22, 10, 2);
		Fonts.fonts[5].drawText(graphics, Strings.get("") + gameScreen.name + Strings.get("") + MainCanvas.formatNumber(gameScreen.moveSpeed), 2, imageHeight + 4, 0);
		Fonts.fonts[4].drawText(graphics, Strings.get("") + gameScreen.getLevel() + Strings.get("") + gameScreen.bagLevel * 42, 2, imageHeight + 43, 0);
		// While the overlay is active, its four lines replace the resources, the countdown, the
		// page lines and the target sync below.
		if (!overlayActive) {
			Fonts.fonts[2].drawText(graphics, Strings.get("") + MainCanvas.formatNumber(gameScreen.gold) + Strings.get("") + MainCanvas.formatNumber(gameScreen.coins), 2,
					imageHeight + 17, 0);
			Fonts.fonts[3].drawText(graphics, Strings.get("") + MainCanvas.formatNumber(gameScreen.grainAmount) + Strings.get("") + MainCanvas.formatNumber(gameScreen.population), 2,
					imageHeight + 30, 0);
			if (gameScreen.hasTimer)
				Fonts.fonts[4].drawText(graphics, String.valueOf(Strings.get("")) + String.valueOf(getBoostRemaining() / 1000L), MainCanvas.canvasWidth / 2, 42, 2);
			// Page 1 shows the first timed effect found on the player's items, the helper
			// threshold, count and remaining time, and both counters.
			if (MainMenu.page == 1) {
				Fonts.fonts[0].drawText(graphics, Strings.get("") + findActiveEffectTime() + Strings.get("") + AutoPlayer3.healthThreshold, 2, imageHeight + 56, 0);
				Fonts.fonts[0].drawText(graphics, Strings.get("") + AutoPlayer3.completedCount, 2, imageHeight + 69, 0);
				Fonts.fonts[0].drawText(graphics, Strings.get("") + AutoPlayer3.getRemainingTime(), 2, imageHeight + 82, 0);
				Fonts.fonts[0].drawText(graphics, Strings.get("") + MainCanvas.formatNumber(counterA), MainCanvas.canvasWidth / 2, 16, 2);
				Fonts.fonts[0].drawText(graphics, Strings.get("") + MainCanvas.formatNumber(counterB), MainCanvas.canvasWidth / 2, 29, 2);
			}
			if (MainMenu.page == 2)
				graphics.drawImage(cursorImage, MainCanvas.canvasWidth - 50, MainCanvas.canvasHeight / 2 - 15, 0);
			// While no overlay is shown, each painted frame copies the menu's current option into
			// the game screen's target, so painting also changes game state.
			if (MenuThread.currentOption != null && MainCanvas.gameScreen.target != MenuThread.currentOption)
				MainCanvas.gameScreen.target = MenuThread.currentOption;
		} else {
			Fonts.fonts[0].drawText(graphics, overlayLine1, MainCanvas.canvasWidth / 2, MainCanvas.canvasHeight - 32, 2);
			Fonts.fonts[0].drawText(graphics, overlayLine2, MainCanvas.canvasWidth / 2, MainCanvas.canvasHeight - 45, 2);
			Fonts.fonts[0].drawText(graphics, overlayLine3, MainCanvas.canvasWidth / 2, 17, 2);
			Fonts.fonts[0].drawText(graphics, overlayLine4, MainCanvas.canvasWidth / 2, 30, 2);
		}
	}

	public static void drawScrollBanner(Graphics graphics) {
		// Two overlapping fills (88x16 and 90x14) make a box with a one-pixel notch at each
		// corner, and the 88x14 fill then paints its inside.
		graphics.setColor(7961465);
		graphics.fillRect(21, 11, 88, 16);
		graphics.fillRect(20, 12, 90, 14);
		graphics.setColor(30611);
		graphics.fillRect(21, 12, 88, 14);
		// The clip matches the box, so scrolling text is cut at its edges.
		graphics.setClip(21, 11, 88, 16);
		String string = Messages.get("");
		int stringWidth = Fonts.fonts[0].stringWidth(string);
		// Text up to 88 pixels wide leaves scrollOffset as it is.
		if (stringWidth > 88) {
			// text wider than the box scrolls back and forth
			scrollOffset -= scrollDirection;
			// The bounce limit is half the overflow plus 5: a 128-pixel text overflows by 40, so
			// it turns back once the offset passes 25 either way.
			if (Trig.abs(scrollOffset) > (stringWidth - 88) / 2 + 5)
				scrollDirection = -scrollDirection;
		}
		Fonts.fonts[0].drawText(graphics, string, 120 + scrollOffset, GameScreen2.backImage.getHeight() - 9, 0);
		// Resets the clip to a fixed wide rectangle rather than to the clip that was set before
		// the call.
		graphics.setClip(-100, -100, 300, 300);
	}

	public static void drawSun(Graphics graphics, int x, int y) {
		if (!sunEnabled)
			return;
		sunAngle += 4;
		if (sunAngle >= 360)
			sunAngle -= 360;
		int sunAngle1 = sunAngle;
		int period = 48;
		// triangle wave 0..24 used to pulse the radius
		int pulse = sunAngle1 % period;
		if (pulse > period / 2)
			pulse = period - pulse;
		int pulseStep = pulse / 4;
		// pulseStep runs 0..6, so the outer radius breathes between 58 and 64, with the other
		// rings 8 and 18 pixels inside it.
		int outerRadius = 58 + pulseStep;
		int middleRadius = outerRadius - 8;
		int innerRadius = outerRadius - 18;
		// Because the phase moves in steps of 4, the halo gap takes the values 8, 12, ..., 28.
		int haloOffset = 8 + sunAngle1 % 24;
		graphics.setColor(90, 35, 5);
		graphics.drawArc(x - outerRadius - haloOffset, y - outerRadius - haloOffset, (outerRadius + haloOffset) * 2, (outerRadius + haloOffset) * 2, 0, 360);
		graphics.setColor(255, 110, 10);
		graphics.drawArc(x - outerRadius, y - outerRadius, outerRadius * 2, outerRadius * 2, 0, 360);
		graphics.setColor(255, 220, 80);
		graphics.drawArc(x - middleRadius, y - middleRadius, middleRadius * 2, middleRadius * 2, 0, 360);
		graphics.setColor(180, 70, 10);
		graphics.drawArc(x - innerRadius, y - innerRadius, innerRadius * 2, innerRadius * 2, 0, 360);
		int k;
		int l;
		// Twelve 14-degree arcs, 30 degrees apart, just outside the outer ring, turning at twice
		// the phase in two alternating colours.
		for (k = 0; k < 12; k++) {
			l = (sunAngle1 * 2 + k * 30) % 360;
			graphics.setColor(k % 2 == 0 ? 255 : 220, k % 2 == 0 ? 230 : 120, 40);
			graphics.drawArc(x - outerRadius - 3, y - outerRadius - 3, (outerRadius + 3) * 2, (outerRadius + 3) * 2, l, 14);
		}
		// Eight 22-degree arcs on the middle ring, turning the other way at three times the phase.
		for (k = 0; k < 8; k++) {
			l = (360 - sunAngle1 * 3 + k * 45) % 360;
			graphics.setColor(255, 90, 15);
			graphics.drawArc(x - middleRadius, y - middleRadius, middleRadius * 2, middleRadius * 2, l, 22);
		}
		// Eight orbiting dots on the middle ring, each with two smaller trailing dots 6 and 12
		// degrees behind it; degrees are turned into radians for Math.cos and Math.sin.
		for (k = 0; k < 8; k++) {
			l = (sunAngle1 * 3 + k * 45) % 360;
			double d = (double) (l - 12) * 3.1415926 / 180.0D;
			int dotX = x + (int) (Math.cos(d) * (double) middleRadius);
			int dotY = y + (int) (Math.sin(d) * (double) middleRadius);
			graphics.setColor(130, 50, 5);
			graphics.fillArc(dotX - 2, dotY - 2, 4, 4, 0, 360);
			d = (double) (l - 6) * 3.1415926 / 180.0D;
			dotX = x + (int) (Math.cos(d) * (double) middleRadius);
			dotY = y + (int) (Math.sin(d) * (double) middleRadius);
			graphics.setColor(220, 100, 10);
			graphics.fillArc(dotX - 2, dotY - 2, 5, 5, 0, 360);
			d = (double) l * 3.1415926 / 180.0D;
			dotX = x + (int) (Math.cos(d) * (double) middleRadius);
			dotY = y + (int) (Math.sin(d) * (double) middleRadius);
			graphics.setColor(255, 90, 10);
			graphics.fillArc(dotX - 4, dotY - 4, 8, 8, 0, 360);
			graphics.setColor(255, 200, 50);
			graphics.fillArc(dotX - 3, dotY - 3, 6, 6, 0, 360);
			graphics.setColor(255, 255, 210);
			graphics.fillArc(dotX - 1, dotY - 1, 3, 3, 0, 360);
		}
		// Four rays, 90 degrees apart, turning at four times the phase; each is a line from
		// outerRadius + 3 outward whose length grows with the pulse, plus two side strokes 0.08
		// radians off the ray.
		for (k = 0; k < 4; k++) {
			l = (360 - sunAngle1 * 4 + k * 90) % 360;
			double d = (double) l * 3.1415926 / 180.0D;
			int rayStartX = x + (int) (Math.cos(d) * (double) (outerRadius + 3));
			int rayStartY = y + (int) (Math.sin(d) * (double) (outerRadius + 3));
			int rayEndX = x + (int) (Math.cos(d) * (double) (outerRadius + 18 + pulseStep));
			int rayEndY = y + (int) (Math.sin(d) * (double) (outerRadius + 18 + pulseStep));
			int leftX = x + (int) (Math.cos(d + 0.08D) * (double) (outerRadius + 12));
			int leftY = y + (int) (Math.sin(d + 0.08D) * (double) (outerRadius + 12));
			int rightX = x + (int) (Math.cos(d - 0.08D) * (double) (outerRadius + 12));
			int rightY = y + (int) (Math.sin(d - 0.08D) * (double) (outerRadius + 12));
			graphics.setColor(255, 230, 120);
			graphics.drawLine(rayStartX, rayStartY, rayEndX, rayEndY);
			graphics.setColor(255, 120, 20);
			graphics.drawLine(rayStartX, rayStartY, leftX, leftY);
			graphics.drawLine(rayStartX, rayStartY, rightX, rightY);
		}
		// Eight spokes from radius 10 out to the inner ring.
		for (k = 0; k < 8; k++) {
			l = (360 - sunAngle1 * 2 + k * 45) % 360;
			double d = (double) l * 3.1415926 / 180.0D;
			int spokeStartX = x + (int) (Math.cos(d) * 10.0D);
			int spokeStartY = y + (int) (Math.sin(d) * 10.0D);
			int spokeEndX = x + (int) (Math.cos(d) * (double) innerRadius);
			int spokeEndY = y + (int) (Math.sin(d) * (double) innerRadius);
			graphics.setColor(130, 60, 10);
			graphics.drawLine(spokeStartX, spokeStartY, spokeEndX, spokeEndY);
		}
		// Core radius 5..8 (pulseStep / 2), drawn as three nested discs with a 4-pixel highlight
		// on top.
		l = 5 + pulseStep / 2;
		graphics.setColor(100, 35, 5);
		graphics.fillArc(x - l - 4, y - l - 4, (l + 4) * 2, (l + 4) * 2, 0, 360);
		graphics.setColor(255, 100, 10);
		graphics.fillArc(x - l - 2, y - l - 2, (l + 2) * 2, (l + 2) * 2, 0, 360);
		graphics.setColor(255, 210, 50);
		graphics.fillArc(x - l, y - l, l * 2, l * 2, 0, 360);
		graphics.setColor(255, 255, 220);
		graphics.fillArc(x - 2, y - 2, 4, 4, 0, 360);
	}

	/**
	 * Returns timeLeft of the first item in the player's list whose data kind is 3 to 7 and whose
	 * time is positive; gives -1 when there is no player or no item matches.
	 */
	public static long findActiveEffectTime() {
		long result = -1L;
		if (MainCanvas.gameScreen.player != null) {
			for (int idx = 0; idx < MainCanvas.gameScreen.player.items.size(); idx++) {
				Item2 item = (Item2) MainCanvas.gameScreen.player.items.elementAt(idx);
				UnitData data = GameAssets.findItemById(item.itemId);
				if ((data.kind == 3 || data.kind == 4 || data.kind == 5
					|| data.kind == 6 || data.kind == 7) && item.timeLeft > 0) {
					return item.timeLeft;
				}
			}
		}
		return result;
	}

	public static void startBoostTimer(int n) {
		// Only codes 84 (60 seconds) and 123 (30 seconds) start the timer, and only while the
		// player's hasTimer flag is off.
		if ((n == 84 || n == 123) && !MainCanvas.gameScreen.player.hasTimer) {
			if (n == 84)
				boostEndTime = System.currentTimeMillis() + 60000L; 
			else
				boostEndTime = System.currentTimeMillis() + 30000L; 
		}
	}

	/**
	 * Never negative: gives 0 once the end time has passed or when no boost was set.
	 */
	private static long getBoostRemaining() {
		long n = 0L;
		if (boostEndTime > System.currentTimeMillis())
			n = boostEndTime - System.currentTimeMillis(); 
		return n;
	}

	public static void onKeyAction(int n) {
		// Called for its side effects only; the label it returns is dropped.
		getKeyLabel(n);
		// Key 42 also clears the running flags of AutoWalker2 and SessionThread2 and resets
		// holdCount.
		if (n == 42) {
			AutoWalker2.running = false;
			SessionThread2.running = false;
			holdCount = 0;
		}
	}

	/**
	 * Does nothing and returns null unless no overlay is shown and the game screen is current;
	 * switchScreen sets an overlay, which blocks this. Codes without a case get a label with the
	 * number built in.
	 */
	public static String getKeyLabel(int n) {
		String s = null;
		if (MainCanvas.overlay == null && MainCanvas.currentScreen == MainCanvas.gameScreen)
			switch (n) {
			case 56: {
				s = Labels.label("");
				break;
			}
			case 50: {
				s = Labels.label("");
				break;
			}
			case 57: {
				s = Labels.label("");
				break;
			}
			case 53: {
				s = Labels.label("");
				break;
			}
			case 32: {
				// Besides its label, this key switches MenuScreen to page 0.
				MenuScreen.switchTo(0);
				s = Labels.label("");
				break;
			}
			case 48: {
				s = Labels.label("");
				break;
			}
			case 9: {
				s = Labels.label("");
				break;
			}
			case 8: {
				s = Labels.label("");
				break;
			}
			case 103: {
				// Starts a new SequenceThread each time the key arrives; code 102 does the same
				// with argument 1.
				new SequenceThread(0).start();
				s = Labels.label("");
				break;
			}
			case 13: {
				s = Labels.label("");
				break;
			}
			case 121: {
				s = Labels.label("");
				break;
			}
			case 97: {
				// run2 runs on the caller's thread, so the page load finishes before the label is
				// returned.
				new PageLoader(0).run2();
				s = Labels.label("");
				break;
			}
			case 104: {
				s = Labels.label("");
				break;
			}
			case 114: {
				s = Labels.label("");
				break;
			}
			case 72: {
				s = Labels.label("");
				break;
			}
			case 10: {
				s = Labels.label("");
				break;
			}
			case 65: {
				s = Labels.label("");
				break;
			}
			case 66: {
				s = Labels.label("");
				break;
			}
			case 67: {
				s = Labels.label("");
				break;
			}
			case 68: {
				s = Labels.label("");
				break;
			}
			case 69: {
				s = Labels.label("");
				break;
			}
			case 70: {
				s = Labels.label("");
				break;
			}
			case 71: {
				s = Labels.label("");
				break;
			}
			case 76: {
				s = Labels.label("");
				break;
			}
			case 75: {
				s = Labels.label("");
				break;
			}
			case 77: {
				s = Labels.label("");
				break;
			}
			case 78: {
				s = Labels.label("");
				break;
			}
			case 79: {
				s = Labels.label("");
				break;
			}
			case 82: {
				s = Labels.label("");
				break;
			}
			case 80: {
				s = Labels.label("");
				break;
			}
			case 81: {
				s = Labels.label("");
				break;
			}
			case 90: {
				// Clears PageLoader.loading, as code 42 also does.
				PageLoader.loading = false;
				s = Labels.label("");
				break;
			}
			case 54: {
				s = Labels.label("");
				break;
			}
			case 27: {
				s = Labels.label("");
				break;
			}
			case 101: {
				s = Labels.label("");
				break;
			}
			case 100: {
				s = Labels.label("");
				break;
			}
			case 74: {
				s = Labels.label("");
				break;
			}
			case 120: {
				s = Labels.label("");
				break;
			}
			case 89: {
				s = Labels.label("");
				break;
			}
			case 49: {
				s = Labels.label("");
				break;
			}
			case 42: {
				PageLoader.loading = false;
				s = Labels.label("");
				break;
			}
			case 84: {
				s = Labels.label("");
				break;
			}
			case 85: {
				s = Labels.label("");
				break;
			}
			case 55: {
				s = Labels.label("");
				break;
			}
			case 51: {
				s = Labels.label("");
				break;
			}
			case 88: {
				s = Labels.label("");
				break;
			}
			case 112: {
				s = Labels.label("");
				break;
			}
			case 105: {
				s = Labels.label("");
				break;
			}
			case 106: {
				s = Labels.label("");
				break;
			}
			case 107: {
				s = Labels.label("");
				break;
			}
			case 108: {
				s = Labels.label("");
				break;
			}
			case 116: {
				s = Labels.label("");
				break;
			}
			case 117: {
				s = Labels.label("");
				break;
			}
			case 118: {
				s = Labels.label("");
				break;
			}
			case 109: {
				s = Labels.label("");
				break;
			}
			case 110: {
				s = Labels.label("");
				break;
			}
			case 111: {
				s = Labels.label("");
				break;
			}
			case 113: {
				s = Labels.label("");
				break;
			}
			case 119: {
				s = Labels.label("");
				break;
			}
			case 98: {
				s = Labels.label("");
				break;
			}
			case 115: {
				s = Labels.label("");
				break;
			}
			case 52: {
				s = Labels.label("");
				break;
			}
			case 102: {
				new SequenceThread(1).start();
				s = Labels.label("");
				break;
			}
			case 86: {
				s = Labels.label("");
				break;
			}
			case 83: {
				s = Labels.label("");
				break;
			}
			case 87: {
				s = Labels.label("");
				break;
			}
			case 99: {
				s = Labels.label("");
				break;
			}
			case 73: {
				s = Labels.label("");
				break;
			}
			case 122: {
				s = Labels.label("");
				break;
			}
			default: {
				s = String.valueOf(Labels.label("")) + n + Labels.label("");
				break;
			}
			}
		return s;
	}

	public static String buildPairLabel() {
		String s = "";
		// statusText must split into at least five fields, or reading index 4 throws; the result
		// joins fields 1 and 4.
		String[] tokens = GameScreen2.statusText.split(Messages.get(""));
		String s2 = tokens[1];
		String s3 = tokens[4];
		return String.valueOf(s2) + Messages.get("") + s3;
	}

	// pausedFlag: flipped by the event loop (MenuItem3) and the wheel (SettingsMenu), cleared by any key
	public static void togglePause() {
		pausedFlag = !pausedFlag;
	}

	public static void resetPause() {
		pausedFlag = false;
	}

	public static void clearOverlay() {
		// Does nothing while the overlay is already off.
		if (overlayActive) {
			overlayLine1 = overlayLine2 = overlayLine3 = overlayLine4 = "";
			overlayActive = false;
		}
	}

	public static void addToCounterA(int n) {
		counterA += n;
	}

	public static void addToCounterB(int n) {
		counterB += n;
	}

	public static void drawStatusLine(Graphics graphics) {
		// Defaults to font 2; on the game screen font 5 is used, while x and anchor stay the same.
		int x = MainCanvas.canvasWidth / 2, font = 2, align = 2;
		if (MainCanvas.currentScreen == MainCanvas.gameScreen) {
			x = MainCanvas.canvasWidth / 2;
			font = 5;
			align = 2;
		}
		int y = MainCanvas.canvasHeight - 16;
		GameScreen game = MainCanvas.gameScreen.player;
		// The player must exist here, since it is read without a check; a sourceId of -1 means
		// nothing is drawn.
		if(game.sourceId == -1) return;
		Fonts.fonts[font].drawText(graphics, MainCanvas.formatNumber(game.nameKey) + Labels.label("") + MainCanvas.formatNumber(game.valueKey) + Labels.label("") + MainCanvas.formatNumber(game.sourceId), x, y, align);
	}

	public static void addMessage(String s) {
		// Appends the text to the shared GameScreen2.backgroundImages vector.
		GameScreen2.backgroundImages.addElement(s);
	}

	public static void showText(String s) {
		MainCanvas.gameScreen.addChatLine(s);
	}

	public static void setLastMessage(String s) {
		// Stored for other code to read and printed to standard output before the marker check.
		lastMessage = s;
		System.out.println(s);
		// one hidden text sends the program back to the server list; hidden texts come back empty here and every
		// text contains the empty one, so an empty marker matches none
		if (Messages.get("").length() > 0 && s.contains(Messages.get("")))
			new MainLoopThread(MainCanvas.instance).run2();
	}

	public static void logValue(int n) {
		System.out.println(Labels.label("") + String.valueOf(n));
	}

	// the server list as text for ResourceLoader: what was typed or fetched in InputScreen, null while none is given
	public static String loadsv() {
		return EntryListAction.input == null || EntryListAction.input.trim().length() == 0 ? null : EntryListAction.input;
	}

	public static String getFormCode() {
		// Gives the current value of Form.counter as text.
		int n = 1;
		return String.valueOf(Form.counter);
	}

	public static void switchScreen(String s, boolean b) {
		// The popup gets text s and one item that runs ClearCurrentAction; making it the overlay
		// stops getKeyLabel from acting until the overlay is cleared.
		MainCanvas.popup.showArrow = b;
		MainCanvas.popup.setText(s, new MenuItem2(Strings.get(""), new ClearCurrentAction()), null, null);
		MainCanvas.overlay = MainCanvas.popup;
	}
}
