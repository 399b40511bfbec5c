package unnamed;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class GameScreen2 extends BaseScreen {

	public int index;
	public int counter;
	private int[] delays = { -1, 2, 1, -2 };
	private int[] barOffsets = { -3, 2, -1, 1 };

	public static int screenX;
	public static int screenY;
	public Vector sprites = new Vector();
	public Vector effects = new Vector();
	public static Vector bullets = new Vector();

	public Vector effectQueue = new Vector();
	public GameScreen player = new GameScreen();
	public UiComponent target;
	public boolean paused = false;
	public static boolean autoScroll;
	public ItemData3 currentMap;
	public int stunTimer;
	public static int sceneIndex;
	public static int spriteCount;
	private static int baseX;
	private static int baseY;
	public PacketSender chatClient;
	private String[] labels3;
	private int[] labelLifetimes;
	private int[] fontIndexes;
	public boolean inputOpen;
	public InputField menu;
	private int hitCounter;
	public static ItemData3 selectedItem;
	public ItemData3 dialogPanel;

	private static Vector messages = new Vector();
	public int pendingTargetId;

	private static long effectEndTime = -1L;
	private static int flashTimer = 0;
	public static int gameState = 0;
	private static UiComponent activeEffectTarget;
	public static UiComponent pendingTarget;

	public static String[] hints;
	private static boolean blockedA = false;
	private static boolean blockedB = false;
	private static boolean blockedC = false;
	public static Vector effects3 = new Vector();

	public static Vector effects4;

	public static Vector dialogs = new Vector();
	public static Vector effectQueue2 = new Vector();
	private static ChaseSprite[] fonts = new ChaseSprite[1];
	private int animFrame;
	public static int viewTilesX;
	public static int viewTilesY;
	private ItemData3[] buttonRects;
	private long lastPingTime;
	private int pendingDelay;
	private int[] tileOffsetX;
	private int[] cols;

	private static long lastHitTime;
	private int[] counts;
	private int spawnIndex;
	private int scrollOffset;

	private static int[][] angleLimits = { { -90, 90, -90, 90 }, { -90, 90, -90, 90 }, { -90, 90, -90, 90 }, { -90, 90, -90, 90 } };
	public static boolean inBattle;
	public static boolean debugFlag;

	private boolean routeActive;
	public static int spawnCooldown;
	public static int hitCooldown;
	private int frameOffset;
	private int[] levels;
	public DebugTrace banner;

	public short currentKey;
	public short bounceMinX;
	public short bounceMinY;
	public short bounceMaxX;
	public short bounceMaxY;

	public static int viewTick;
	private static int targetY;
	private static int curY;
	private static int velY;
	private static int accY;
	private static int targetX;
	private static int curX;
	private static int velX;
	private static int accX;
	private Position cursorPos;

	private static boolean pendingReset;
	private int nextState;
	public Vector dirtyTiles;

	private Vector chatLog;
	public SaveRecord[] powerUps;

	private static ProgressBar bonusRound;

	private Vector effects5;
	private Vector beams;

	private static Vector effectsStatic;

	public final void onUpdate() {

		int i1;
		for (i1 = 0; i1 < this.beams.size(); i1++) {
			AnimatedSprite4 runner;
			if ((runner = (AnimatedSprite4) this.beams.elementAt(i1)) != null) {
				runner.update();
				if (runner.finished)
					this.beams.removeElementAt(i1);
			}
		}

		GameScreen2 theWatcher = this;
		for (i1 = 0; i1 < theWatcher.effects5.size(); i1++) {
			CountdownLabel label;
			if ((label = (CountdownLabel) theWatcher.effects5.elementAt(i1)) != null) {
				label.update();
				if (label.expired)
					theWatcher.effects5.removeElement(label);
			}
		}

		if (--hitCooldown < 0) {
			hitCooldown = 0;
		}

		int messageCount;
		if ((messageCount = messages.size()) > 0) {
			for (i1 = 0; i1 < messages.size(); i1++) {
				((AnimatedSprite5) messages.elementAt(i1)).update();
				if (((AnimatedSprite5) messages.elementAt(i1)).done)
					messages.removeElementAt(i1);
			}
		}

		DebugTrace trace;
		if ((trace = this.banner) != null) {
			// Once the label has scrolled fully off the left edge, extra falls by 2 per frame
			// until it passes -18.
			if ((trace).depth + Fonts.fontList[0].stringWidth((trace).label) + 10 < 0) {
				trace.extra -= 2;
			}

			if (trace.extra < -18) {
				trace.dead = true;
			}

			trace.depth -= 2;
			if (this.banner.dead) {
				this.banner = null;
			}
		}

		if (bonusRound != null) {
			bonusRound.update();

			if (bonusRound.finished) {
				bonusRound = null;
				activeEffectTarget = null;
			}
		}

		if (cursorPos != null) {
			Position cursor = cursorPos;
			// Counts down on every second frame and resets from -1 to 8, giving an 18-frame blink
			// cycle.
			if (MainCanvas.frameCounter % 2 == 0 && --cursor.blinkTimer < 0) {
				cursor.blinkTimer = 8;
			}
		}

		this.updateCamera();
		screenX = player.x - baseX + tileOffsetX[player.spriteIndex];
		screenY = player.y - baseY + cols[player.spriteIndex] - 20;

		// ease the camera toward its target tile
		if (LevelMap.widthTiles >= viewTilesX || LevelMap.heightTiles >= viewTilesY) {
			if (curY != targetY) {
				// The shift binds after the subtraction, so the step is four times the distance in
				// tiles. The position moves by the step divided by 16, and the low four bits stay
				// as a carry of 0 to 15. With a distance of 3 the step is 12: no move, carry 12;
				// the next frame gives 24, one tile, carry 8. A negative distance of -3 moves -1
				// and leaves a carry of 4.
				accY = targetY - curY << 2;
				velY += accY;
				curY += velY >> 4;
				velY &= 15;
			}

			if (curX != targetX) {
				accX = targetX - curX << 2;
				velX += accX;
				curX += velX >> 4;
				velX &= 15;
			}
		}

		// Backward iteration lets removeElementAt drop a finished bullet without shifting elements
		// that have not been visited yet.
		for (i1 = bullets.size() - 1; i1 >= 0; --i1) {
			Widget2 trip;
			(trip = (Widget2) bullets.elementAt(i1)).update();
			if (trip.finished) {
				bullets.removeElementAt(i1);
			}
		}

		for (i1 = this.effectQueue.size() - 1; i1 >= 0; --i1) {
			Widget2 widget;
			widget = (Widget2) this.effectQueue.elementAt(i1);
			widget.update();
		}

		for (i1 = this.effects.size() - 1; i1 >= 0; --i1) {
			UiComponent attacker;
			if ((attacker = (UiComponent) this.effects.elementAt(i1)) != null && attacker.state == 1) {
				attacker.updatePhysics();
			}
		}

		effectsStatic.removeAllElements();
		Vector emmiter = new Vector();

		for (i1 = this.sprites.size() - 1; i1 >= 0; --i1) {
			UiComponent sprite = (UiComponent) this.sprites.elementAt(i1);
			if (sprite.isPressable()) {
				this.applyEventsForTarget(sprite);
			}

			if (sprite.isHidden() && sprite.alive) {
				emmiter.addElement(sprite);
			}

			if (sprite.kind != 2 && sprite.kind != 10 && sprite.kind != 11 && sprite.kind != 12) {
				sprite.updatePhysics();

				if (!MathUtil.isNear(sprite, player) && sprite != pendingTarget && sprite.kind != 127
						&& sprite.kind != 0 && sprite.parentId == -1) {
					sprite.alive = true;
				}

				if (sprite.alive && sprite.parentId == -1) {
					if (this.target == sprite) {
						this.target = null;
					}

					if (!blockedA && !blockedB && !blockedC && sprite.kind != 100) {
						if (sprite.kind == 0) {
							sprite.blocked = true;
						}

						emmiter.addElement(sprite);
					}
				}
			} else {
				sprite.updatePhysics();
			}
		}

		if (pendingTarget != null) {
			pendingTarget.updatePhysics();
		}

		MathUtil.sortByKey(this.sprites);

		if (MainCanvas.frameCounter % 10 == 0) {
			this.target = this.findClosestTarget();
		}

		if (this.target != null && ((UiComponent) this.target).kind == 100) {
			this.target = null;
		}

		EffectList.effects.update();
		EffectList.pendingEffects.update();
		updateScene();
		if (pendingDelay > 0) {
			--pendingDelay;
			// The ping fires exactly once, on the frame the countdown reaches zero, and the time
			// is stored before it is sent.
			if (pendingDelay == 0) {
				lastPingTime = System.currentTimeMillis();
				this.chatClient.sendPing();
			}
		}

		if (this.inputOpen) {
			this.menu.update();
		}

		if (this.pendingTargetId != -1 && effectEndTime != -1L && System.currentTimeMillis() > effectEndTime) {
			this.pendingTargetId = -1;
			effectEndTime = -1L;
		}

		if (flashTimer > 0) {
			flashTimer -= GameAssets.frameTime / 10;
			if (flashTimer < 0) {
				flashTimer = 0;
			}
		}

		// pick the camera's target tile, keeping the view inside the map
		if ((LevelMap.widthTiles >= viewTilesX || LevelMap.heightTiles >= viewTilesY)
				&& System.currentTimeMillis() / 100L > 20L) {

			GameScreen2 pointer = this;
			targetX = pointer.player.x / 16;
			targetY = pointer.player.y / 16;

			// Keeps the view inside the map. With width 40 and 10 view tiles, player tile 35 gives
			// 30 and tile 12 gives 7. Any tile below 5 gives 0.
			if (targetX > LevelMap.widthTiles - viewTilesX / 2)
				targetX = LevelMap.widthTiles - viewTilesX;
			else if (targetX < viewTilesX / 2)
				targetX = 0;
			else
				targetX -= viewTilesX / 2;

			if (targetY < viewTilesY / 2)
				targetY = 0;
			else
				targetY -= viewTilesY / 2;

			// The clamp is applied after centring, so a map shorter than the view can make targetY
			// negative.
			if (targetY > LevelMap.heightTiles - viewTilesY)
				targetY = LevelMap.heightTiles - viewTilesY;
		}

		try {
			if (this.dialogPanel != null && gameState == 2) {
				refreshView();
				MainCanvas.flushInput();
			}
		} catch (Exception e) {
			// Any exception while refreshing the view clears the player's path and resets its
			// index.
			this.player.path = null;
			this.player.pathIndex = 0;
		}

		Swarm swarm;
		if (effects3.size() > 0) {
			Swarm.updateSpawnRate();
			swarm = null;

			for (i1 = 0; i1 < effects3.size(); ++i1) {
				swarm = (Swarm) effects3.elementAt(i1);
				swarm.update();
			}
		}

		EmitterTask task;
		if (effects4 != null) {
			for (i1 = 0; i1 < effects4.size(); ++i1) {
				task = (EmitterTask) effects4.elementAt(i1);
				task.update();
			}
		}

		// Removal waits until every sprite has been updated and sorted. A sprite queued twice
		// (hidden and alive) is harmless, because removeElement of a missing element does nothing.
		for (i1 = 0; i1 < emmiter.size(); ++i1) {
			this.sprites.removeElement(emmiter.elementAt(i1));
		}

		// scroll the chat line to the left and drop it once it has left the screen
		if (chatLog != null && this.chatLog.size() > 0) {
			scrollOffset -= 4;
			i1 = Fonts.labelFont.stringWidth((String) this.chatLog.elementAt(0));
			// The head line is dropped once its right edge passes x 0. A 100 px line goes at an
			// offset below -100, and the next line starts at screenWidth - 20.
			if (scrollOffset + i1 < 0) {
				this.chatLog.removeElementAt(0);
				scrollOffset = MainCanvas.screenWidth - 20;
			}
		}

		pruneIconCache();
		pruneTileCaches();
		if (powerUps != null) {
			for (i1 = 0; i1 < 1; i1++) {
				if (powerUps[i1].remaining > 0) {
					SaveRecord record = this.powerUps[i1];
					long nowSeconds = System.currentTimeMillis() / 1000L;
					// Both values are in seconds: timestamp 1000 with remaining 60 expires at
					// second 1060.
					if (nowSeconds - (long) record.timestamp >= record.remaining) {
						record.remaining = 0;
					}
				}
			}
		}

		if (stunTimer > 0) {
			stunTimer--;
		} else {
			stunTimer = 0;
		}

		if (LevelMap.isScripted && this.currentKey == 29)
			if (((UiComponent) this.player).x < (int) this.bounceMinX - 16 || ((UiComponent) this.player).x > (int) this.bounceMaxX + 40 || ((UiComponent) this.player).y < (int) this.bounceMinY - 16 || ((UiComponent) this.player).y > (int) this.bounceMaxY + 40) {
				int total = this.sprites.size();
				Object entry = null;

				for (i1 = 0; i1 < total; ++i1) {
					if (((UiComponent) (entry = (UiComponent) this.sprites.elementAt(i1))).kind == 10) {
						((UiComponent) entry).highlighted = false;
					}
				}
			} else {
				this.target = this.findHitSprite(this.player);
			}

		if (dialogs.size() > 0) {
			ToastMessage dialog = (ToastMessage) dialogs.elementAt(0);
			dialog.update();
		}

		// Only one entry is dropped per frame, so a burst above 30 shrinks gradually.
		if (effectQueue2.size() > 30) {
			effectQueue2.removeElementAt(0);
		}

		if (player.moveState != 3 && inBattle) {
			if (MainCanvas.currentScreen instanceof GameScreen2 && MainCanvas.overlay != null && !((UiComponent) this.player).blocked) {
				if (LevelMap.currentLevel != 0 && LevelMap.currentLevel != 201 && LevelMap.currentLevel != 70
						&& LevelMap.currentLevel != 80) {
					MainCanvas.overlay = null;
				}
			}
		}

		GameScreen2 path1 = this;
		if (!inBattle) {
			path1.routeActive = false;
		} else if (lastHitTime - System.currentTimeMillis() / 1000L <= 0L) {
			path1.throttledSend(path1.player.x, path1.player.y);
			lastHitTime = System.currentTimeMillis() / 1000L + 10L;
		}

		// This runs after the send, so one last send can still go out on the frame these levels
		// end the battle.
		if (LevelMap.currentLevel == 0 || LevelMap.currentLevel == 70 || LevelMap.currentLevel == 80) {
			inBattle = false;
		}

		if (MainCanvas.frameCounter % 200 == 0) {
			BattleUnit.refreshCache();
		}

		// restart the player's path toward the next point around the map centre
		if (pendingReset) {
			pendingReset = false;
			this.player.spriteX = this.player.x;
			this.player.spriteY = this.player.y;
			this.player.originX = this.player.x;
			this.player.originY = this.player.y;

			++this.spawnIndex;
			if (this.spawnIndex > this.counts.length - 1) {
				this.spawnIndex = 0;
			}

			// Both axes use the same offset. For a 40x30 map and an offset of 3, the path aims at
			// tile (23, 18).
			i1 = LevelMap.widthTiles / 2 + this.counts[this.spawnIndex];
			int y = LevelMap.heightTiles / 2 + this.counts[this.spawnIndex];
			this.player.path = findPath(this.player.x / 16, this.player.y / 16, i1, y);
			this.player.pathIndex = 0;
			gameState = this.nextState;
		}

	}

	private UiComponent findHitSprite(Actor playerRef) {
		Object hit = null;
		if (LevelMap.isScripted) {
			for (int i1 = 0; i1 < this.sprites.size(); ++i1) {
				UiComponent sprite;
				if ((sprite = (UiComponent) this.sprites.elementAt(i1)).kind == 10) {
					// The hit box is x in [sprite.x+2, sprite.x+30] and y in [sprite.y,
					// sprite.y+28]. Every kind 10 sprite gets its highlight set or cleared, and
					// the last one that matches is returned.
					if (playerRef.x >= sprite.x + 2 && playerRef.x <= sprite.x + 30 && playerRef.y >= sprite.y && playerRef.y + 2 <= sprite.y + 30) {
						sprite.highlighted = true;
						hit = sprite;
					} else {
						sprite.highlighted = false;
					}
				}
			}

			return (UiComponent) hit;
		} else {
			// Outside scripted levels this always returns null.
			return (UiComponent) hit;
		}
	}

	private static void pruneIconCache() {
		IconEntry iconEntry = null;
		Enumeration e;
		String key;
		for (e = IconRegistry.cache.keys(); e.hasMoreElements(); iconEntry = null) {
			key = (String) e.nextElement();
			// frameIndex is compared as a seconds timestamp. Hidden entries are dropped after 120
			// s.
			if (!(iconEntry = (IconEntry) IconRegistry.cache.get(key)).visible && System.currentTimeMillis() / 1000L - (long) iconEntry.frameIndex > 120L) {
				IconRegistry.cache.remove(key);
			}
		}

	}

	public static void dispatchPacket(byte[] payload, byte layer, byte index) {
		SpriteSheet3 sheet = null;
		Hashtable cache;
		// The index is keyed as its signed decimal text, so 7 becomes "7" and -1 becomes "-1".
		// Nothing loads when no sheet is cached under that key.
		if ((sheet = (SpriteSheet3) (cache = (Hashtable) GameAssets.tileCaches.elementAt(layer))
				.get((new StringBuffer(String.valueOf((int) index))).toString())) != null) {
			sheet.loadData(payload, layer);
		}

	}

	private static void pruneTileCaches() {
		for (int i1 = GameAssets.tileCaches.size() - 1; i1 >= 0; --i1) {
			Hashtable cache;
			Enumeration e = (cache = (Hashtable) GameAssets.tileCaches.elementAt(i1)).keys();

			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				SpriteSheet3 tile = (SpriteSheet3) cache.get(key);
				long now;
				// flags is compared as a seconds timestamp, and tiles are dropped after 60 s.
				if ((now = System.currentTimeMillis() / 1000L) - (long) tile.flags > 60L) {
					cache.remove(key);
				}
			}
		}

	}
}
