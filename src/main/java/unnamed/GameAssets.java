/*
 * Holds the game's shared images, lookup tables and helper routines as static state, so every
 * screen reads the same copies. The first static block runs once, when the class loads. It opens
 * one resource pack at a time with ResourcePack.loadResource, pulls images out of it with
 * loadImage, and calls release before opening the next pack. Images needed later are fetched
 * lazily. getTileImage, getSpecialImage and getCachedSprite return what is already cached, and on
 * a miss they note the index in the pending fields of cacheCursor. loadTileImages,
 * loadMessageImage and loadSpriteFrame fill those same arrays. The panel drawers build frames from
 * hudImages and borderColors, and the random helpers share one generator.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import ixtatec.microedition.lcdui.Kalvaz;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameAssets
{
	public static String emptyString = "";
	public static String currencySymbol = "";
	public static String coinSymbol = "";
	public static String pendingCaption = "";
	public static String dialog = "";
	public static String pendingText = "";
	public static String lastMessage = "";
	public static String amountSuffix = "";
	/**
	 * Element 0 must be a UnitData[]; scaledStats and findItemById read only that element.
	 */
	public static Vector itemTables = new Vector();
	/**
	 * Holds DisplayConfig entries that findEffectType searches by their endY field.
	 */
	public static Vector effectTypes = new Vector();
	// the shop lists read this same catalog under the name configs
	public static Vector configs = effectTypes;
	/**
	 * Holds DisplayConfig entries that findRewardType searches by endY, the same way
	 * findEffectType searches effectTypes.
	 */
	public static Vector rewardTypes = new Vector();
	/**
	 * Indexed by LevelMap.commandCode in currentStage, so it must have an entry for every
	 * non-negative code that can occur.
	 */
	public static IntArrayHolder[] stages;
	// stage names, indexed by the map ids in a stage list (ListBuilderAction)
	public static String[] nameTable;
	/**
	 * Each row is a set of alternative texts, and randomText returns one of them. A row with one
	 * entry always yields that entry.
	 */
	private static String textTable[][] =
	{
		{
			Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			""
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		},
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		}
	};
	/**
	 * Seeded from the clock and used only by randomText, so its picks do not depend on the calls
	 * made to gameRandom.
	 */
	private static Random textRandom = new Random(System.currentTimeMillis());
	public static final String sectionNames[] =
	{
		Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
	};
	public static Image smallIcons[];
	public static Image titleBanner;
	public static Image backdrop;
	public static Image menuBackground;
	public static Image menuFrame;
	public static Image menuButton;
	public static Image pointerButton;
	public static Image shadowImage;
	public static Image bodyPartImages[];
	public static Image loadingImage;
	public static Image logoImage;
	public static Image splashImage;
	/**
	 * 66 slots for tile set images. loadTileImages fills them, resetTiles empties them, and
	 * getTileImage reads them.
	 */
	private static Image tileImages[] = new Image[66];
	public static Image helpImage;
	public static Image bannerImage;
	public static Image buttonHighlight;
	public static Image scrollImage;
	public static Image rightPanelImage;
	public static Image infoImage;
	public static Image cardImages[] = new Image[3];
	/**
	 * Only slots 7 to 14 are ever filled, by loadMessageImage. getSpecialImage checks slots 0 to
	 * 16 and falls back to ImageRegistry for everything else.
	 */
	private static Image specialImages[] = new Image[18];
	public static Image indicatorImages[];
	public static Image costImage;
	public static Image coinImage;
	public static Image slotImages[];
	public static Image hudImages[];
	public static Image cursorImage;
	public static Image headerBuffer;
	public static Image pressedImages[] =
	{
		null, null
	};
	public static Image gaugeImage;
	public static SpriteSheet smallSprite;
	public static SpriteSheet iconSprite;
	public static SpriteSheet cellSprite;
	public static SpriteSheet tileSprite;
	public static Image frameImage;
	/**
	 * Filled on first use by getLabelImage and dropped by releaseLabelImage, so a later call loads
	 * it again.
	 */
	private static Image cachedPanelImage;
	public static Image panelImage;
	/**
	 * Read only by buildTiledBar, which repeats it across headerBuffer.
	 */
	private static Image tiledPattern;
	public static Image leftPanelImage;
	/**
	 * 30 when the canvas reports pointer events and 20 otherwise, chosen in the static block
	 * below.
	 */
	public static int cellSize;
	/** Strip tiled behind the top dialog lines, and the ticker line's background (GameScreen2.paint). */
	public static Image bannerStrip;
	public static Image tickerBackground;
	/** The two soft-key icons shown in the world screen's bottom corners. */
	public static Image softkeyIcons[];
	/** Entries of the world screen's position menu (GameScreen2.addMenuItems): the travel NPC's places (23 [type][index]). */
	public static String[] menuLabels = { Strings.lookup(""), Strings.lookup("") };
	/** Milliseconds one frame of the main loop lasts at least (MainCanvas sleeps up to 32 ms). */
	public static int frameTime = 32;
	
	/**
	 * The order of steps matters here. tiledPattern must be loaded before buildTiledBar runs,
	 * because that method reads its height. MainCanvas.instance and MainCanvas.screenWidth must
	 * already be set when this class first loads. Every loadResource is paired with a release
	 * before the next pack is opened, so each loadImage reads from the pack opened just before it.
	 */
	static
	{
		String names[] =
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), "", 
			Strings.lookup(""), Strings.lookup("")
		};
		String shortNames[] =
		{
			Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
		};
		
		// Every ResourcePack.loadImage call up to the release below reads from this first pack.
		ResourcePack.loadResource (Strings.lookup (""));
		tileSprite = new SpriteSheet (ResourcePack.loadImage (Strings.lookup ("")), 10, 10);
		panelImage = ResourcePack.loadImage (Strings.lookup (""));
		gaugeImage = ResourcePack.loadImage (Strings.lookup (""));
		costImage = ResourcePack.loadImage (Strings.lookup (""));
		cursorImage = ResourcePack.loadImage (Strings.lookup (""));
		tiledPattern = ResourcePack.loadImage (Strings.lookup (""));
		SpriteBank.sheet = SpriteSheet.fromResource (Strings.lookup (""), 11, 9);
		// Needs tiledPattern, which was loaded above. Calling it earlier would fail with a
		// NullPointerException.
		buildTiledBar();
		
		hudImages = new Image[3];
		
		// Each name is a base name with the index 0, 1 or 2 appended. The drawers use [0] as the
		// corner piece, [1] as the top ornament in drawTiledPanel, and [2] as the fill tile.
		for (int i = 0; i < 3; i++)
		{
			hudImages [i] = ResourcePack.loadImage (Strings.lookup ("") + i);
		}
		
		// touch screens get a larger button
		if ( ((Kalvaz) MainCanvas.instance).hasPointerEvents())
		{
			pointerButton = ResourcePack.loadImage (Strings.lookup (""));
			cellSize = 30;
		}
		else
		{
			pointerButton = ResourcePack.loadImage (Strings.lookup (""));
			cellSize = 20;
		}
		
		// the shadow drawn under the units and the part drawn over units facing sideways (directions 2 and 3)
		shadowImage = ResourcePack.loadImage (Strings.lookup (""));
		bodyPartImages = new Image[2];
		
		for (int i = 0; i < 2; i++)
		{
			bodyPartImages [i] = ResourcePack.loadImage (Strings.lookup ("") + i);
		}
		
		leftPanelImage = ResourcePack.loadImage (Strings.lookup (""));
		buttonHighlight = ResourcePack.loadImage (Strings.lookup (""));
		scrollImage = ResourcePack.loadImage (Strings.lookup (""));
		// the frame of the target's hp bar (GameScreen2.paint); nothing else loads it
		GameScreen2.targetFrame = ResourcePack.loadImage (Strings.lookup (""));
		ResourcePack.loadImage (Strings.lookup (""));
		titleBanner = ResourcePack.loadImage (Strings.lookup (""));
		bannerImage = ResourcePack.loadImage (Strings.lookup (""));
		bannerStrip = ResourcePack.loadImage (Strings.lookup (""));
		tickerBackground = ResourcePack.loadImage (Strings.lookup (""));
		
		// Both fields point at one array, so this loop fills softkeyIcons too.
		softkeyIcons = indicatorImages = new Image[2];
		
		for (int i = 0; i < indicatorImages.length; i++)
		{
			indicatorImages [i] = ResourcePack.loadImage (Strings.lookup ("") + i);
		}
		
		PopupPanel.topImage = ResourcePack.loadImage (Strings.lookup (""));
		PopupPanel.bottomImage = ResourcePack.loadImage (Strings.lookup (""));
		StatusIcon.loadIcon();
		smallSprite = new SpriteSheet (ResourcePack.loadImage (Strings.lookup ("")), 14, 15);
		cellSprite = new SpriteSheet (ResourcePack.loadImage (Strings.lookup ("")), 10, 10);
		Fonts.init();
		// The packs that follow each hold a few images. Each is opened and released in turn, so
		// only one pack is open at a time.
		ResourcePack.release();
		
		ResourcePack.loadResource (Strings.lookup (""));
		helpImage = ResourcePack.loadImage (Strings.lookup (""));
		ResourcePack.release();
		
		ResourcePack.loadResource (Strings.lookup (""));
		cardImages [0] = ResourcePack.loadImage (Strings.lookup (""));
		cardImages [1] = ResourcePack.loadImage (Strings.lookup (""));
		cardImages [2] = ResourcePack.loadImage (Strings.lookup (""));
		ResourcePack.release();
		
		ResourcePack.loadResource (Strings.lookup (""));
		infoImage = ResourcePack.loadImage (Strings.lookup (""));
		ResourcePack.release();
		
		ResourcePack.loadResource (Strings.lookup (""));
		pressedImages [0] = ResourcePack.loadImage (Strings.lookup (""));
		pressedImages [1] = ResourcePack.loadImage (Strings.lookup (""));
		ResourcePack.release();
		
		// These images are created by resource name with Image.createImage, not read from a pack.
		// If one of them fails, the images after it in this block stay unloaded; a failing splash
		// image, for example, leaves loadingImage and logoImage null.
		try
		{
			if (splashImage == null)
			{
				splashImage = Image.createImage (Strings.lookup (""));
			}
			
			if (loadingImage == null)
			{
				loadingImage = Image.createImage (Strings.lookup (""));
			}
			
			logoImage = Image.createImage (Strings.lookup (""));
		}
		catch (Exception e)
		{
			String error = Strings.lookup ("") + e.toString();
		}
		
		// As above, the first failure here leaves every later image in this block null, and the
		// exception is swallowed.
		try
		{
			rightPanelImage = Image.createImage (Strings.lookup (""));
			GameScreen2.overlayImage = Image.createImage (Strings.lookup (""));
			GameScreen2.markerImage = Image.createImage (Strings.lookup (""));
			GameScreen2.toggleImages = new Image[2];
			GameScreen2.toggleImages [0] = Image.createImage (Strings.lookup (""));
			GameScreen2.toggleImages [1] = Image.createImage (Strings.lookup (""));
		}
		catch (Exception _ex) {}
	}
	
	/**
	 * Five kinds by three variants, filled by loadCharacterData and emptied by clearImageCache.
	 */
	public static SpriteSheet4 characterData[][] = new SpriteSheet4[5][3];
	/**
	 * Starts empty. Until it is replaced, scaledStats throws ArrayIndexOutOfBoundsException for
	 * any item whose type is not extended.
	 */
	public static byte priceFactors[] =
	{};
	/**
	 * Its pending fields hold -1 when nothing is waiting. The lazy getters below write the first
	 * missing index into them.
	 */
	public static BackgroundWorker cacheCursor = new BackgroundWorker();
	/**
	 * 115 slots. setMessageData needs a non-null Sprite in the slot it configures, and
	 * clearMessageBoxes skips empty slots.
	 */
	public static Sprite messageBoxes[] = new Sprite[115];
	public static Vector tileCaches = new Vector();
	
	/**
	 * One Hashtable for each tile kind 0 to 4, the first argument of getOrFetchTile. Each table is
	 * keyed by the decimal string of the tile id.
	 */
	static
	{
		tileCaches.addElement (new Hashtable());
		tileCaches.addElement (new Hashtable());
		tileCaches.addElement (new Hashtable());
		tileCaches.addElement (new Hashtable());
		tileCaches.addElement (new Hashtable());
	}
	
	/**
	 * The three edge tiles are set once by initTiles and drawn by drawEdgeTile.
	 */
	private static SpriteSheet3 leftTile;
	private static SpriteSheet3 rightTile;
	private static SpriteSheet3 bottomTile;
	/**
	 * Keyed by the decimal string of the id, as getItemEntry builds it, for example "12" for 12.
	 */
	private static Hashtable itemEntries = new Hashtable();
	public static Point3 characterSlots[] = new Point3[BattleUnit.SLOT_COUNT];
	public static int borderColors[] =
	{
		// the panel border's three colours, outside in (the game screen keeps the same table: GameScreen2.borderColors)
		6898216, 11897430, 14469298
	};
	/**
	 * Length in pixels of the moving segment that drawBorderedBar draws along the outline.
	 */
	private static int segmentLength = 6;
	private static int cycleCounter;
	public static String statusPrefix = Strings.lookup("");
	/**
	 * Unseeded, and shared by randomBetween, randomInt, randomBelow, randomChoice and
	 * randomNonZero.
	 */
	private static Random gameRandom = new Random();
	public static short shortTable[][];
	public static String stringTable[][];
	public static String stringRows[][][];
	public static short shortRows[][][];
	public static String cardNames[];
	public static byte dataBytes[];
	public static final String indicatorNames[] =
	{
		Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), 
		Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup("")
	};
	public static final String effectNames[] =
	{
		Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), Strings.lookup(""), ""
	};
	
	/**
	 * Picks one entry of row i at random; for a row of three, nextInt(3) gives 0, 1 or 2. A row
	 * index out of range is caught, and the method returns "".
	 */
	public static String randomText (int i)
	{
		String s = "";
		
		try
		{
			int j = GameScreen2.abs (textRandom.nextInt (textTable [i].length));
			s = textTable [i] [j];
		}
		catch (Exception _ex) {}
			
		return s;
	}
	
	/**
	 * Draws the pattern every 2 pixels across a buffer as wide as the screen and as tall as the
	 * pattern. On a 240-pixel screen it makes 121 draws, at x = 0, 2, ... 240. This covers the
	 * whole width when the pattern is at least 2 pixels wide.
	 */
	public static void buildTiledBar()
	{
		int x = (MainCanvas.screenWidth / 2) + 1;
		headerBuffer = Image.createImage (MainCanvas.screenWidth, tiledPattern.getHeight());
		Graphics graphics = headerBuffer.getGraphics();
		
		for (int i = 0; i < x; i++)
		{
			graphics.drawImage (tiledPattern, i << 1, 0, 0);
		}
		
	}
	
	/**
	 * Treats the bytes as a resource pack and reloads helpImage from it, replacing the image the
	 * static block loaded.
	 */
	public static void loadTheme (byte abyte0[])
	{
		ResourcePack.loadBytes (abyte0);
		helpImage = ResourcePack.loadImage (Labels.lookup (""));
		ResourcePack.release();
	}
	
	// SelectOptionAction redraws through here
	public static void refreshScreen()
	{
		MainCanvas.refreshScreen();
	}
	
	/**
	 * Runs its loading only once. After the first call menuBackground is non-null, and later calls
	 * return at once. GameScreen2.backImage and background3 are loaded only if nothing has set
	 * them yet.
	 */
	public static void loadMenuImages()
	{
		if (menuBackground != null)
		{
			return;
		}
		
		ResourcePack.loadResource (Strings.lookup (""));
		menuBackground = ResourcePack.loadImage (Strings.lookup (""));
		menuFrame = ResourcePack.loadImage (Strings.lookup (""));
		menuButton = ResourcePack.loadImage (Strings.lookup (""));
		
		GameScreen2.icons = new Image[2];
		
		for (int i = 0; i < GameScreen2.icons.length; i++)
		{
			// The names end in 1 and 2 (i + 1), unlike the other loops here, which append 0 and 1.
			GameScreen2.icons [i] = ResourcePack.loadImage (Strings.lookup ("") + (i + 1));
		}
		
		if (GameScreen2.backImage == null)
		{
			GameScreen2.backImage = ResourcePack.loadImage (Strings.lookup (""));
		}
		
		if (GameScreen2.background3 == null)
		{
			GameScreen2.background3 = ResourcePack.loadImage (Strings.lookup (""));
		}
		
		UnitActor.image = ResourcePack.loadImage (Strings.lookup (""));
		BattleUnit.sheetImage = ResourcePack.loadImage (Strings.lookup (""));
		BattleUnit.iconImage = ResourcePack.loadImage (Strings.lookup (""));
		
		smallIcons = new Image[2];
		
		for (int i = 0; i < smallIcons.length; i++)
		{
			smallIcons [i] = ResourcePack.loadImage (Strings.lookup ("") + i);
		}
		
		coinImage = ResourcePack.loadImage (Strings.lookup (""));
		
		if (slotImages == null)
		{
			slotImages = new Image[2];
		}
		
		for (int i = 0; i < slotImages.length; i++)
		{
			slotImages [i] = ResourcePack.loadImage (Strings.lookup ("") + i);
		}
		
		ResourcePack.release();
	}
	
	/**
	 * Returns the first entry whose endY equals the given code, or null if none does. The search
	 * is linear, so with duplicate codes the earlier entry wins.
	 */
	public static DisplayConfig findEffectType (short word0)
	{
		for (int i = 0; i < effectTypes.size(); i++)
		{
			DisplayConfig miscConfig = (DisplayConfig) effectTypes.elementAt (i);
			
			if (miscConfig.endY == word0)
			{
				return miscConfig;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns a value from i up to j - 1; for example, (3, 7) gives 3, 4, 5 or 6. j must be
	 * greater than i, or nextInt throws IllegalArgumentException.
	 */
	public static int randomBetween (int i, int j)
	{
		int k = gameRandom.nextInt (j - i);
		return i + k;
	}
	
	/**
	 * Returns false when i > l, j < k, i1 > l1 or j1 < k1, and true otherwise. For example, (0,
	 * 10, 5, 15, 0, 10, 5, 15) gives true, and changing the first argument to 20 makes 20 > 15,
	 * which gives false.
	 */
	public static boolean rectsOverlap (int i, int j, int k, int l, int i1, int j1, int k1, 
			int l1)
	{
		if ( (i > l) || (j < k) || (i1 > l1) || (j1 < k1))
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Builds ten stats from the item at index j in itemTables element 0. Stats 0 and 4 to 9 are
	 * copied as they are. Stats 1 to 3 are raised by priceFactors[i] percent unless
	 * Item2.isExtendedType(k) holds. For a bonus of 40 and a factor of 25, the result is 40 + 40 *
	 * 25 / 100 = 50. Because the factors are signed bytes, a negative factor lowers the stat.
	 */
	public static int[] scaledStats (int i, int j, int k)
	{
		int ai[] = new int[10];
		UnitData item = ((UnitData[]) itemTables.elementAt (0)) [j];
		ai [0] = item.bonuses [0];
		
		for (int l = 1; l < 4; l++)
		{
			ai [l] = (short) (item.bonuses [l] + (Item2.isExtendedType (k) ? 0 : (item.bonuses [l] * (int) priceFactors [i]) / 100));
		}
		
		for (int i1 = 4; i1 < 10; i1++)
		{
			ai [i1] = item.bonuses [i1];
		}
		
		return ai;
	}
	
	/**
	 * Skips null slots and returns the first item with a matching id, or null if there is none.
	 */
	public static UnitData findItemById (int i)
	{
		UnitData as[] = (UnitData[]) itemTables.elementAt (0);
		
		for (int j = 0; j < as.length; j++)
		{
			if ( (as [j] != null) && (as [j].id == i))
			{
				return as [j];
			}
		}
		
		return null;
	}
	
	/**
	 * Works like findEffectType, but over rewardTypes.
	 */
	public static DisplayConfig findRewardType (short word0)
	{
		for (int i = 0; i < rewardTypes.size(); i++)
		{
			DisplayConfig miscConfig = (DisplayConfig) rewardTypes.elementAt (i);
			
			if (miscConfig.endY == word0)
			{
				return miscConfig;
			}
		}
		
		return null;
	}
	
	/**
	 * A negative LevelMap.commandCode means no stage is active, so the method returns null.
	 */
	public static IntArrayHolder currentStage()
	{
		if (LevelMap.commandCode >= 0)
		{
			return stages [LevelMap.commandCode];
		}
		
		return null;
	}
	
	/**
	 * Joins the two byte arrays and decodes the result as one image. loadSpriteFrame passes the
	 * frame's own bytes first and a shared entry second.
	 */
	public static Image createImageFromParts (byte abyte0[], byte abyte1[])
	{
		byte abyte2[] = new byte[abyte0.length + abyte1.length];
		System.arraycopy (abyte0, 0, abyte2, 0, abyte0.length);
		System.arraycopy (abyte1, 0, abyte2, abyte0.length, abyte1.length);
		Image image = Image.createImage (abyte2, 0, abyte2.length);
		
		return image;
	}
	
	/** Drops the cached sprite frames so they are loaded again when next drawn. */
	public static void refreshCache()
	{
		clearImageCache();
	}
	
	/**
	 * Empties every ImageHolder slot in BattleUnit.imageCache and every characterData slot. The
	 * next getCachedSprite on an emptied slot records it as pending again.
	 */
	public static void clearImageCache()
	{
		for (int i = 0; i < BattleUnit.imageCache.length; i++)
		{
			for (int j = 0; j < BattleUnit.imageCache [i].length; j++)
			{
				for (int k = 0; k < BattleUnit.imageCache [i] [j].length; k++)
				{
					BattleUnit.imageCache [i] [j] [k] = null;
				}
				
			}
			
		}
		
		for (int i = 0; i < 5; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				characterData [i] [j] = null;
			}
			
		}
		
	}
	
	/**
	 * Returns the cached holder, which may be null, so callers must check. A miss is recorded only
	 * when no sprite is pending, and later misses are dropped until the pending fields return to
	 * -1.
	 */
	public static ImageHolder getCachedSprite (int i, int j, int k)
	{
		if (BattleUnit.imageCache [i] [j] [k] == null)
		{
			// remember the missing frame unless another one is already waiting
			if ( (cacheCursor.pendingSprite == -1) && (cacheCursor.pendingSpriteFrame == -1))
			{
				cacheCursor.pendingSprite = i;
				cacheCursor.pendingSpriteFrame = j;
				cacheCursor.pendingSpriteRow = k;
			}
		}
		
		return BattleUnit.imageCache [i] [j] [k];
	}
	
	/**
	 * For i from 0 to 16, a missing image is recorded in pendingMessage unless another is already
	 * waiting. Any i that is not cached locally falls back to the registry under i + 10000; for
	 * example, 20 is looked up as 10020. The method returns null when neither source has the
	 * image.
	 */
	public static Image getSpecialImage (int i)
	{
		if (i < specialImages.length - 1)
		{
			if ( (specialImages [i] == null) && (specialImages [i] == null) && (cacheCursor.pendingMessage == -1))
			{
				cacheCursor.pendingMessage = i;
			}
			
			if (specialImages [i] != null)
			{
				return specialImages [i];
			}
		}
		
		CachedImage image3
				= ImageRegistry.find ( (short) (i + 10000));
		
		if (image3 != null)
		{
			if (image3.image != null)
			{
				return image3.image;
			}
		}
		
		return null;
	}
	
	/** Drops the tile set images of the level being left (LevelMap.resetLevel); getTileImage asks for them again. */
	public static void resetTiles()
	{
		for (int i = 0; i < tileImages.length; i++)
		{
			tileImages [i] = null;
		}
	}
	
	/**
	 * Works like getSpecialImage, but over all 66 tile slots, using pendingTileSet and the
	 * registry offset 9000. An index past 65, such as 70, is looked up only as 9070.
	 */
	public static Image getTileImage (int i)
	{
		if (i <= tileImages.length - 1)
		{
			if (tileImages [i] == null)
			{
				if (cacheCursor.pendingTileSet == -1)
				{
					cacheCursor.pendingTileSet = i;
				}
			}
			
			if (tileImages [i] != null)
			{
				return tileImages [i];
			}
		}
		
		CachedImage image3
				= ImageRegistry.find ( (short) (i + 9000));
		
		if (image3 != null)
		{
			if (image3.image != null)
			{
				return image3.image;
			}
		}
		return null;
	}
	
	/**
	 * Only 7 to 14 load anything; any other index leaves its slot untouched. The images are
	 * created by resource name rather than read from the opened pack. A failure is swallowed and
	 * leaves the slot null.
	 */
	public static void loadMessageImage (int i)
	{
		ResourcePack.loadResource (Strings.lookup (""));
		
		try
		{
			if (i == 7)
			{
				specialImages [i] = Image.createImage (Strings.lookup (""));
			}
			else if (i == 8)
			{
				specialImages [i] = Image.createImage (Strings.lookup (""));
			}
			else if (i == 9)
			{
				specialImages [i] = Image.createImage (Strings.lookup (""));
			}
			else if (i == 10)
			{
				specialImages [10] = Image.createImage (Strings.lookup (""));
			}
			else if (i == 11)
			{
				specialImages [11] = Image.createImage (Strings.lookup (""));
			}
			else if (i == 12)
			{
				specialImages [12] = Image.createImage (Strings.lookup (""));
			}
			else if (i == 13)
			{
				specialImages [i] = Image.createImage (Strings.lookup (""));
			}
			else if (i == 14)
			{
				specialImages [i] = Image.createImage (Strings.lookup (""));
			}
		}
		catch (Exception _ex) {}
			
		ResourcePack.release();
	}
	
	/**
	 * Draws the band of tile set i that starts at row k and is l wide and i1 tall, untransformed,
	 * at (j1, k1) with anchor l1. If the image is not loaded yet it draws nothing. A region
	 * outside the image is swallowed as an exception.
	 */
	public static void drawTileRegion (Graphics graphics, int i, int j, int k, int l, int i1, int j1, int k1, int l1)
	{
		try
		{
			Image image = getTileImage (i);
			
			if (image == null)
			{
				return;
			}
			
			graphics.drawRegion (image, 0, k, l, i1, 0, j1, k1, l1);
		}
		catch (Exception _ex) {}
	}
	
	/**
	 * Reads only from the registry, under i + 9000. Index 32 also rebuilds iconSprite, the same
	 * way loadTileImages does for its own slot 32.
	 */
	public static Image getPanelImage (int i)
	{
		CachedImage image3
				= ImageRegistry.find ( (short) (i + 9000));
		
		if (image3 != null)
		{
			if (image3.image != null)
			{
				if (i == 32)
				{
					iconSprite = new SpriteSheet (image3.image, 12, 13);
				}
				
				return image3.image;
			}
		}
		
		return null;
	}
	
	/**
	 * Slot i is loaded by its own name, except for 25 to 33, which are loaded only as part of the
	 * group. The group loads whenever slot 26 is null, which is the case on the first call and
	 * after resetTiles. Slot 27 is made from slot 25 rather than loaded. An index outside the
	 * array is caught by the inner try.
	 */
	public static void loadTileImages (int i)
	{
		ResourcePack.loadResource (Strings.lookup (""));
		
		if ( (i < 25) || (i > 33))
		{
			try
			{
				tileImages [i] = ResourcePack.loadImage (Strings.lookup ("") + i);
			}
			catch (Exception _ex) {}
				
		}
		
		if (tileImages [26] == null)
		{
			tileImages [25] = ResourcePack.loadImage (Strings.lookup (""));
			tileImages [26] = ResourcePack.loadImage (Strings.lookup (""));
			tileImages [27] = Image.createImage (tileImages [25]);
			tileImages [28] = ResourcePack.loadImage (Strings.lookup (""));
			tileImages [29] = ResourcePack.loadImage (Strings.lookup (""));
			tileImages [30] = ResourcePack.loadImage (Strings.lookup (""));
			tileImages [31] = ResourcePack.loadImage (Strings.lookup (""));
			tileImages [32] = ResourcePack.loadImage (Strings.lookup (""));
			tileImages [33] = ResourcePack.loadImage (Strings.lookup (""));
			
			// The first image here that fails stops the rest of this list, and those slots stay
			// null.
			try {
			tileImages [41] = Image.createImage (Strings.lookup (""));
			tileImages [42] = Image.createImage (Strings.lookup (""));
			tileImages [43] = Image.createImage (Strings.lookup (""));
			tileImages [44] = Image.createImage (Strings.lookup (""));
			tileImages [45] = Image.createImage (Strings.lookup (""));
			tileImages [46] = Image.createImage (Strings.lookup (""));
			tileImages [47] = Image.createImage (Strings.lookup (""));
			tileImages [48] = Image.createImage (Strings.lookup (""));
			tileImages [49] = Image.createImage (Strings.lookup (""));
			tileImages [50] = Image.createImage (Strings.lookup (""));
			tileImages [51] = Image.createImage (Strings.lookup (""));
			tileImages [52] = Image.createImage (Strings.lookup (""));
			tileImages [53] = Image.createImage (Strings.lookup (""));
			tileImages [54] = Image.createImage (Strings.lookup (""));
			tileImages [55] = Image.createImage (Strings.lookup (""));
			
			tileImages [63] = Image.createImage (Strings.lookup (""));
			tileImages [64] = Image.createImage (Strings.lookup (""));
			tileImages [65] = Image.createImage (Strings.lookup (""));
			} catch (Exception e) {
				// an image that can't be had stays null, as the others are drawn only when present
			}
			
			// Built from slot 32 with the same arguments that getPanelImage uses for its registry
			// copy of index 32.
			iconSprite = new SpriteSheet (tileImages [32], 12, 13);
		}
		
		ResourcePack.release();
	}
	
	/**
	 * The pack name is built from sprite kind i and frame j, and row k picks the entry inside it.
	 * The holder is stored before decoding starts. If decoding fails, the slot stays non-null with
	 * a null image, so getCachedSprite will not record that frame again until clearImageCache
	 * runs.
	 */
	public static void loadSpriteFrame (int i, int j, int k)
	{
		String sprites[] =
		{
			Strings.lookup (""), Strings.lookup (""), Strings.lookup (""), Strings.lookup (""), Strings.lookup ("")
		};
		ResourcePack.loadResource (Strings.lookup ("") + sprites [i] + Strings.lookup ("") + j);
		
		BattleUnit.imageCache [i] [j] [k] = new ImageHolder();
		
		try
		{
			byte abyte0[] = ResourcePack.instance.getBytes (k + Strings.lookup (""));
			byte abyte1[] = ResourcePack.instance.getBytes (Strings.lookup (""));
			BattleUnit.imageCache [i] [j] [k].image = createImageFromParts (abyte0, abyte1);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		ResourcePack.release();
	}
	
	/**
	 * Several slots read another variant's file. Kinds 3 and 4 always read variant 0, kind 2
	 * variant 1 reads variant 0, and kinds 0 and 1 variant 2 read variant 1; for example, (2, 1)
	 * loads file variant 0. The result is still stored at [i][j]. An IOException empties the slot
	 * and returns null.
	 */
	public static SpriteSheet4 loadCharacterData (int i, int j)
	{
		try
		{
			characterData [i] [j] = new SpriteSheet4();
			
			int k = i;
			int l = j;
			
			// several kinds share the data of another variant
			if ( (k == 3) || (k == 4) || ( (k == 2) && (l == 1)))
			{
				l = 0;
			}
			else if ( ( (k == 0) || (k == 1)) && (l == 2))
			{
				l = 1;
			}
			
			ResourcePack databaseResourcePack = new ResourcePack (Strings.lookup ("") + k + Strings.lookup (""), null);
			characterData [i] [j].image = databaseResourcePack.getImage (l + Strings.lookup (""));
			InputStream inputstream;
			
			if ( (inputstream = databaseResourcePack.getStream (l + Strings.lookup (""))) != null)
			{
				// Reads a 4 by 8 grid with six values per cell, 192 reads in all. X, y and the
				// offsets come from read() as 0 to 255. Width and height come from readByte as
				// signed values from -128 to 127. If the stream is missing, these arrays keep
				// whatever SpriteSheet4 gave them.
				for (int i1 = 0; i1 < 4; i1++)
				{
					for (int j1 = 0; j1 < 8; j1++)
					{
						characterData [i] [j].regionX [i1] [j1] = inputstream.read();
						characterData [i] [j].regionY [i1] [j1] = inputstream.read();
						characterData [i] [j].regionW [i1] [j1] = readByte (inputstream);
						characterData [i] [j].regionH [i1] [j1] = readByte (inputstream);
						characterData [i] [j].offsetX [i1] [j1] = inputstream.read();
						characterData [i] [j].offsetY [i1] [j1] = inputstream.read();
					}
					
				}
				
			}
			
			ResourcePack.release();
		}
		catch (IOException _ex)
		{
			characterData [i] [j] = null;
		}
		
		return characterData [i] [j];
	}
	
	public static void releaseLabelImage()
	{
		cachedPanelImage = null;
	}
	
	/**
	 * Passes the first nine bytes to the Sprite in slot i. The array must hold at least nine
	 * bytes, and the slot must already hold a Sprite.
	 */
	public static void setMessageData (int i, byte abyte0[])
	{
		Sprite sprite = messageBoxes [i];
		String s = Strings.lookup ("") + i;
		
		byte j = abyte0 [0];
		byte k = abyte0 [1];
		byte l = abyte0 [2];
		byte i1 = abyte0 [3];
		byte j1 = abyte0 [4];
		byte k1 = abyte0 [5];
		byte l1 = abyte0 [6];
		byte i2 = abyte0 [7];
		byte j2 = abyte0 [8];
		
		sprite.configure (i, "", j, k, l, i1, j1, k1, l1, i2, j2);
	}
	
	/**
	 * Keeps the Sprite objects but drops their image and sheet, so the slots can be configured
	 * again without new allocation.
	 */
	public static void clearMessageBoxes()
	{
		if (messageBoxes == null)
		{
			return;
		}
		
		for (int i = 0; i < messageBoxes.length; i++)
		{
			if (messageBoxes [i] != null)
			{
				messageBoxes [i].image = null;
				messageBoxes [i].sheet = null;
			}
		}
		
	}
	
	/**
	 * Also empties itemEntries, so getItemEntry creates fresh, imageless entries afterwards.
	 */
	public static void clearAll()
	{
		clearMessageBoxes();
		itemEntries.clear();
	}
	
	/**
	 * Looks up tile j in the cache of kind i. On a miss it creates the tile and stamps count with
	 * the current second. If the tile has no image yet, it sends a request and caches the tile
	 * anyway. The retry check needs the image still missing and exactly 15 seconds since count. A
	 * request at second 1000 is repeated by a call made at second 1015, which restamps count. On
	 * every call, flags records the second of the latest access.
	 */
	public static SpriteSheet3 getOrFetchTile (int i, int j)
	{
		SpriteSheet3 tile = null;
		Hashtable hashtable = (Hashtable) tileCaches.elementAt (i);
		
		if ( (tile = (SpriteSheet3) hashtable.get (new String (j + ""))) == null)
		{
			tile = new SpriteSheet3 (i, j);
			tile.count = (int) (System.currentTimeMillis() / 1000L);
			
			if (tile.image == null)
			{
				PacketSender pm = PacketSender.getInstance();
				
				pm.sendOptionalBytes (-1, i, j);
			}
			
			hashtable.put (new String (j + ""), tile);
		}
		
		// ask the server again if the image is still missing after 15 seconds
		if ( (tile.image == null)
			&& ( (System.currentTimeMillis() / 1000L) - tile.count == 15L))
		{
			PacketSender pm = PacketSender.getInstance();
			
			pm.sendOptionalBytes (-1, i, j);
			tile.count = (int) (System.currentTimeMillis() / 1000L);
		}
		
		tile.flags = (int) (System.currentTimeMillis() / 1000L);
		
		return tile;
	}
	
	/**
	 * l picks the edge: 1 is left, 0 is right and 2 is bottom. An edge that initTiles has not set
	 * yet is skipped.
	 */
	public static void drawEdgeTile (Graphics g, int i, int j, int k, int l)
	{
		if ( (l == 1) && (leftTile != null))
		{
			leftTile.drawTile (g, i, l, j, k);
		}
		
		if ( (l == 0) && (rightTile != null))
		{
			rightTile.drawTile (g, i, l, j, k);
		}
		
		if ( (l == 2) && (bottomTile != null))
		{
			bottomTile.drawTile (g, i, l, j, k);
		}
		
	}
	
	/**
	 * Fetches kinds 1 and 0 with id 54, and kind 2 with id 27, each only once. The tiles are kept
	 * even while their images are still missing, because getOrFetchTile fills them in place.
	 */
	public static void initTiles()
	{
		if (leftTile == null)
		{
			leftTile = getOrFetchTile (1, 54);
		}
		
		if (rightTile == null)
		{
			rightTile = getOrFetchTile (0, 54);
		}
		
		if (bottomTile == null)
		{
			bottomTile = getOrFetchTile (2, 27);
		}
		
	}
	
	// the ground object sheets loaded so far (IconManager)
	static java.util.Enumeration itemEntryList ()
	{
		return itemEntries.elements();
	}

	/**
	 * Never returns null. An unknown id gets a new entry whose attributes hold the id, and this
	 * entry is cached from then on.
	 */
	public static ImageSheet getItemEntry (int i)
	{
		ImageSheet item = (ImageSheet) itemEntries.get ("" + i);
		
		if (item == null)
		{
			item = new ImageSheet();
			item.attributes = (short) i;
			itemEntries.put ("" + i, item);
		}
		
		return item;
	}
	
	/**
	 * Creates an entry for an unknown id as a side effect. Returns 0 until that entry's image is
	 * set.
	 */
	public static int getItemHeight (int i)
	{
		ImageSheet item = null;
		
		if ( (item = getItemEntry (i)) != null)
		{
			if (item.image != null)
			{
				return item.image.getHeight();
			}
			
			return 0;
		}
		
		return 0;
	}
	
	/**
	 * Like getItemHeight, but returns the width, and 0 while no image is set.
	 */
	public static int getItemWidth (int i)
	{
		ImageSheet item = null;
		
		if ( (item = getItemEntry (i)) != null)
		{
			if (item.image != null)
			{
				return item.image.getWidth();
			}
			
			return 0;
		}
		
		return 0;
	}
	
	// width of a ground object's image (GameScreen2 culls by it)
	public static int spriteWidth (int i) { return getItemWidth (i); }

	/**
	 * Returns the entry's offsetY and, like the size getters, creates the entry if needed.
	 */
	public static int getItemValue (int i)
	{
		ImageSheet item = null;
		
		if ( (item = getItemEntry (i)) != null)
		{
			return item.offsetY;
		}
		
		return 0;
	}
	
	/**
	 * Returns the next byte as a signed value, so 0xF0 comes back as -16. At end of stream, or
	 * after an IOException, the array is untouched and the result is 0.
	 */
	public static int readByte (InputStream inputstream)
	{
		byte abyte0[] = new byte[1];
		
		try
		{
			inputstream.read (abyte0, 0, 1);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return abyte0 [0];
	}
	
	/**
	 * Does nothing once backdrop is set. Ids above 200, ids below 110, and ids from 110 to 200
	 * each load their own backdrop, frame and index stream. The first and third groups fall back
	 * to record store entries MainCanvas.labels[1] and [0]. Both boundaries, 110 and 200, fall in
	 * the last branch.
	 */
	public static final void loadBackground1 (int i)
	{
		if (backdrop != null)
		{
			return;
		}
		
		try
		{
			InputStream inputstream1 = null;

			if (i > 200)
			{
				try
				{
					backdrop = Image.createImage (Labels.lookup (""));
				}
				catch (Exception _ex)
				{
					byte b[] = RecordStoreUtil.readRecord (MainCanvas.labels [1]);
					backdrop = Image.createImage (b, 0, b.length);
				}
				
				inputstream1 = ("").getClass().getResourceAsStream (Labels.lookup (""));
				
				frameImage = Image.createImage (Labels.lookup (""));
			}
			else if (i < 110)
			{
				backdrop = Image.createImage (Labels.lookup (""));
				inputstream1 = ("").getClass().getResourceAsStream (Labels.lookup (""));
				
				frameImage = Image.createImage (Labels.lookup (""));
			}
			else
			{
				try
				{
					backdrop = Image.createImage (Labels.lookup (""));
				}
				catch (Exception _ex)
				{
					byte b[] = RecordStoreUtil.readRecord (MainCanvas.labels [0]);
					backdrop = Image.createImage (b, 0, b.length);
				}
				
				inputstream1 = ("").getClass().getResourceAsStream (Labels.lookup (""));
				frameImage = Image.createImage (Labels.lookup (""));
			}
			
			// Reads the stream one byte per int, sized by available(). tileIndex is nulled first,
			// so a missing stream leaves it null once the exception is caught.
			try
			{
				LevelMap.tileIndex = null;
				LevelMap.tileIndex = new int[inputstream1.available()];
				
				for (int j = 0; j < LevelMap.tileIndex.length; j++)
				{
					LevelMap.tileIndex [j] = inputstream1.read();
				}
				
			}
			catch (Exception _ex) {}
				
		}
		catch (Exception _ex) {}
			
	}
	
	/**
	 * Offsets the panel 10 pixels left and places fill tiles in two columns 70 apart. The options
	 * screen gets a shorter frame: 15 pixels less border height and a bottom row at +82 instead of
	 * +92 and +97. The corners reuse the 18 by 19 piece, mirrored (2) at top right, rotated 270
	 * degrees (6) at bottom left and rotated 180 degrees (3) at bottom right. Anchors 20, 24, 36
	 * and 40 are top-left, top-right, bottom-left and bottom-right.
	 */
	public static void drawPanelFrame (Graphics graphics, int i, int j)
	{
		int l = i - 10;
		int i1 = j + 14;
		
		graphics.drawImage (hudImages [2], l + 15, i1, 20);
		graphics.drawImage (hudImages [2], l + 85, i1, 20);
		graphics.drawImage (hudImages [2], l + 15, i1 + 46, 20);
		graphics.drawImage (hudImages [2], l + 85, i1 + 46, 20);
		
		if (MainCanvas.currentScreen == OptionsScreen2.getInstance())
		{
			graphics.drawImage (hudImages [2], l + 15, i1 + 92 - 10, 20);
			graphics.drawImage (hudImages [2], l + 85, i1 + 92 - 10, 20);
		}
		else
		{
			graphics.drawImage (hudImages [2], l + 15, i1 + 92, 20);
			graphics.drawImage (hudImages [2], l + 85, i1 + 92, 20);
			graphics.drawImage (hudImages [2], l + 15, i1 + 92 + 5, 20);
			graphics.drawImage (hudImages [2], l + 85, i1 + 92 + 5, 20);
		}
		
		int j1 = l + 12;
		int k1 = j + 11;
		int l1 = 144;
		
		if (MainCanvas.currentScreen == OptionsScreen2.getInstance())
		{
			l1 -= 15;
		}
		
		// Three nested rectangles, each inset 1 pixel further, in the colours of borderColors. The
		// height is l1 + 5, which is 149, or 134 on the options screen.
		for (int k = 0; k < 3; k++)
		{
			graphics.setColor (borderColors [k]);
			graphics.drawRect (j1 + k, k1 + k, 144 - (k << 1), 
					l1 - (k << 1) + 5);
		}
		
		graphics.drawImage (hudImages [0], l + 10, j + 9, 20);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 2, 
				l + 159, j + 9, 24);
		
		if (MainCanvas.currentScreen == OptionsScreen2.getInstance())
		{
			graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 6, 
					l + 10, j + 148, 36);
			graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 3, 
					l + 159, j + 148, 40);
		}
		else
		{
			graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 6, 
					l + 10, j + 163, 36);
			graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 3, 
					l + 159, j + 163, 40);
		}
	}
	
	/**
	 * Fills with 0xff5500 and then outlines in 0xffff00. drawRect covers k + 1 by i1 + 1 pixels,
	 * so the outline reaches one pixel past the fill on the right and bottom.
	 */
	public static void drawRedBox (Graphics graphics, int i, int j, int k, int i1)
	{
		graphics.setColor (0xff5500);
		graphics.fillRect (i, j, k, i1);
		graphics.setColor (0xffff00);
		graphics.drawRect (i, j, k, i1);
	}
	
	/**
	 * Covers the area with k / 70 + 1 columns and i1 / 47 + 1 rows of fill tiles and clips off the
	 * overflow; a width of 150 gives 3 columns, or 210 pixels, cut to 150. The clip is then reset
	 * to the whole screen, so any clip the caller had set is lost. The ornament hudImages[1] is
	 * drawn centred on the top edge, 4 pixels above it.
	 */
	public static void drawTiledPanel (Graphics graphics, int i, int j, int k, int i1)
	{
		int j1 = k / 70 + 1;
		int k1 = i1 / 47 + 1;
		graphics.setClip (i, j, k, i1);
		
		for (int k2 = 0; k2 < j1; k2++)
		{
			for (int l = 0; l < k1; l++)
			{
				graphics.drawImage (hudImages [2], i + k2 * 70, j + l * 47, 0);
			}
			
		}
		
		graphics.setClip (0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		
		for (int i2 = 0; i2 < 3; i2++)
		{
			graphics.setColor (borderColors [i2]);
			graphics.drawRect (i + i2, j + i2, k - (i2 << 1), 
					i1 - (i2 << 1));
		}
		
		graphics.drawImage (hudImages [0], i - 2, j - 2, 0);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 2, i + k - 15, j - 2, 0);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 6, i - 2, j + i1 - 15, 0);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 3, i + k - 15, j + i1 - 16, 0);
		graphics.drawImage (hudImages [1], i + k / 2, j - 4, 3);
	}
	
	/**
	 * Draws registry icon 6500 + i, centred at (j, k); drawGreyFrame below does the same.
	 */
	public static void drawBlueFrame (Graphics graphics, int i, int j, int k)
	{
		ImageRegistry.drawIcon (graphics, (short) (6500 + i), j, k, 3);
	}
	
	/**
	 * Tiles one row of fill across the top and paints 0x334b from 25 pixels down, both clipped to
	 * the panel. The clip is then reset to the full screen. The divider 25 pixels down is drawn on
	 * each pass of the loop, so it ends up in borderColors[2]. The corners are anchored 2 pixels
	 * outside the panel.
	 */
	public static void drawHeaderPanel (Graphics graphics, int i, int j, int k, int i1)
	{
		int j1 = k / 70 + 1;
		graphics.setClip (i, j, k, i1);
		
		for (int k2 = 0; k2 < j1; k2++)
		{
			graphics.drawImage (hudImages [2], i + k2 * 70, j, 0);
		}
		
		graphics.setColor (0x334b);
		graphics.fillRect (i, j + 25, k, i1);
		graphics.setClip (0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		
		for (int i2 = 0; i2 < 3; i2++)
		{
			graphics.setColor (borderColors [i2]);
			graphics.drawRect (i + i2, j + i2, k - (i2 << 1) - 1, 
					i1 - (i2 << 1) - 1);
			graphics.fillRect (i + 3, j + 25, k - 6, 1);
		}
		
		graphics.drawImage (hudImages [0], i - 2, j - 2, 0);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 2, i + k + 2, j - 2, 24);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 6, i - 2, j + i1 + 2, 36);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 3, i + k + 2, j + i1 + 2, 40);
	}
	
	/**
	 * Works like drawHeaderPanel, but with fill 0x43a34 and a title in fonts[0] at x = i + k / 2,
	 * 8 pixels below the top. A second divider sits at 25 + j1 + k1 below the top. When flag is
	 * set, one more line is drawn at j1 + k1 - 2. All dividers use the last border colour.
	 */
	public static void drawTitledPanel (Graphics graphics, int i, int j, int k, int i1, int j1, String s, boolean flag, int k1)
	{
		int l1 = k / 70 + 1;
		graphics.setClip (i, j, k, i1);
		
		for (int l2 = 0; l2 < l1; l2++)
		{
			graphics.drawImage (hudImages [2], i + l2 * 70, j, 0);
		}
		
		graphics.setColor (0x43a34);
		graphics.fillRect (i, j + 25, k, i1);
		graphics.setClip (0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		
		for (int i2 = 0; i2 < 3; i2++)
		{
			graphics.setColor (borderColors [i2]);
			graphics.drawRect (i + i2, j + i2, k - (i2 << 1) - 1, 
					i1 - (i2 << 1) - 1);
		}
		
		graphics.fillRect (i + 3, j + 25, k - 6, 1);
		
		if (!flag)
		{
			graphics.fillRect (i + 3, j + 25 + j1 + k1, k - 6, 1);
		}
		else
		{
			graphics.fillRect (i + 3, j + 25 + j1 + k1, k - 6, 1);
			graphics.fillRect (i + 3, (j + j1 + k1) - 2, k - 6, 1);
		}
		
		Fonts.fonts [0].drawText (graphics, s, i + k / 2, j + 8, 2);
		graphics.drawImage (hudImages [0], i - 2, j - 2, 0);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 2, i + k + 2, j - 2, 24);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 6, i - 2, j + i1 + 2, 36);
		graphics.drawRegion (hudImages [0], 0, 0, 18, 19, 3, i + k + 2, j + i1 + 2, 40);
	}
	
	/**
	 * Outlines the rectangle in colour j1, then draws a segment in colour k1 at position i1 along
	 * the outline. Positions run along the top from left to right, down the right edge, back along
	 * the bottom and up the left edge. The segment is segmentLength long and is cut at the end of
	 * its edge. For k = 40, l = 10 and i1 = 45, the segment lands on the right edge at offset 5,
	 * and min(6, 10 - 5) makes it 5 pixels long.
	 */
	public static void drawBorderedBar (Graphics graphics, int i, int j, int k, int l, int i1, int j1, int k1)
	{
		graphics.setColor (j1);
		graphics.drawRect (i, j, k, l);
		graphics.setColor (k1);
		
		if (i1 < k)
		{
			int i2 = segmentLength;
			
			if ( (i1 + i2) >= k)
			{
				i2 = k - i1;
			}
			
			graphics.fillRect (i + i1, j, i2, 1);
		}
		else if (i1 < k + l)
		{
			int j2 = segmentLength;
			
			if ( (i1 - k + j2) >= l)
			{
				j2 = l - (i1 - k);
			}
			
			graphics.fillRect (i + k, j + (i1 - k), 1, j2);
		}
		else if (i1 < (k << 1) + l)
		{
			int k2 = segmentLength;
			
			if (i1 - k - l + k2 >= k)
			{
				k2 = k - (i1 - k - l);
			}
			
			graphics.fillRect ( (i + k) - (i1 - k - l) - k2, j + l, k2, 1);
		}
		else if (i1 < (k * l) << 1)
		{
			int l2 = segmentLength;
			
			if (i1 - (k << 1) - l + l2 >= l)
			{
				l2 = l - (i1 - (k << 1) - l);
			}
			
			graphics.fillRect (i, (j + l - (i1 - (k << 1) - l)) - l2, 1, l2);
		}
		
		cycleCounter++;
		
		if (cycleCounter >= 4)
		{
			cycleCounter = 0;
		}
	}
	
	/**
	 * Draws registry icon 5500 + i at (j, k) with the caller's anchor l.
	 */
	public static void drawSmallFrame (Graphics graphics, int i, int j, int k, int l)
	{
		ImageRegistry.drawIcon (graphics, (short) (i + 5500), j, k, l);
	}
	
	public static void drawGreyFrame (Graphics graphics, int i, int j, int k)
	{
		ImageRegistry.drawIcon (graphics, (short) (6500 + i), j, k, 3);
	}
	
	public static Image createImageFromBytes (byte abyte0[])
	{
		return Image.createImage (abyte0, 0, abyte0.length);
	}
	
	/**
	 * Returns 0 to i - 1. i must be positive, or nextInt throws; randomBelow behaves the same way.
	 */
	public static int randomInt (int i)
	{
		return gameRandom.nextInt (i);
	}
	
	/**
	 * Returns i or j with equal chance.
	 */
	public static int randomChoice (int i, int j)
	{
		int k = gameRandom.nextInt (2);
		
		if (k == 0)
		{
			return i;
		}
		else
		{
			return j;
		}
	}
	
	/**
	 * Returns null when either index is out of range, after printing the stack trace. getShortRow
	 * below returns null silently.
	 */
	public static String[] getTextRow (int i, int j)
	{
		try
		{
			return stringRows [i] [j];
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		return null;
	}
	
	public static short[] getShortRow (int i, int j)
	{
		try
		{
			return shortRows [i] [j];
		}
		catch (Exception _ex)
		{
			return null;
		}
	}
	
	/**
	 * Opens its own pack only on the first call, or the first call after releaseLabelImage.
	 */
	public static Image getLabelImage()
	{
		if (cachedPanelImage == null)
		{
			ResourcePack.loadResource (Captions.lookup (""));
			cachedPanelImage = ResourcePack.loadImage (Captions.lookup (""));
			ResourcePack.release();
		}
		
		return cachedPanelImage;
	}
	
	/**
	 * Every pixel equal to the key value -65315 becomes 0xffffff. That value has alpha 0, and with
	 * processAlpha true those pixels come out fully transparent. The result is a new image.
	 */
	public static Image whitenTransparent (Image image)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		int data[] = new int[w * h];
		image.getRGB (data, 0, w, 0, 0, w, h);
		
		for (int i = 0; i < data.length; i++)
		{
			if (data [i] == -65315)
			{
				data [i] = 0xffffff;
			}
		}
		
		image = null;
		image = Image.createRGBImage (data, w, h, true);
		
		return image;
	}
	
	public static int randomBelow (int i)
	{
		return gameRandom.nextInt (i);
	}
	
	/**
	 * Returns the Euclidean distance as an integer, and 0 for the same point. For (0, 0, 3, 4), 25
	 * starts the estimate at 13. The next step gives 6, which differs from 13 by more than 1, so
	 * the loop continues. The step after gives 3 + 2 = 5, within 1 of 6, and 5 is returned.
	 * Coordinate differences above about 46340 overflow the squared sum.
	 */
	public static int distance (int i, int j, int k, int l)
	{
		int i1 = i - k;
		int j1 = j - l;
		int k1 = i1 * i1 + j1 * j1;
		
		int l1;
		
		if (k1 <= 0)
		{
			return 0;
		}
		
		// integer square root by Newton iteration
		l1 = (k1 + 1) / 2;
		
		do
		{
			int i2 = l1;
			l1 = l1 / 2 + k1 / (l1 * 2);
			
			if (Math.abs (i2 - l1) > 1)
			{
				continue;
			}
			
			return l1;
		}
		while (true);
	}
	
	/**
	 * Repeats until nextInt() % 3 is non-zero. Java's % keeps the sign of the dividend, so the
	 * result is -2, -1, 1 or 2.
	 */
	public static int randomNonZero (int i)
	{
		int j = 0;
		
		for (; j == 0; j = gameRandom.nextInt() % 3){}
		
		return j;
	}
	
	/**
	 * Pairs the first two arguments and the last two: (1, 4, 2, 7) gives |1 - 4| + |2 - 7| = 8.
	 */
	public static int manhattanDistance (int i, int j, int k, int l)
	{
		return Math.abs (i - j) + Math.abs (k - l);
	}
}
