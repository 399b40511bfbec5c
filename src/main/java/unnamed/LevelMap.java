/*
 * Holds the current level's map in static fields and builds it from a byte stream. loadLevel reads
 * the stream in a fixed order: the base tile layer, overlay tiles, spawn points, special cells
 * with their group labels, and then the monsters. It then draws an overview image with one pixel
 * per tile. drawTiles and drawObjects paint the base and overlay layers for the tile window the
 * game screen exposes, while isBlocked and getCell answer pixel-position queries from tileFlags.
 * resetLevel clears per-level sprite and image state; loadLevel replaces the map arrays itself,
 * and the queries need the tileFlags of a finished load.
 */
package unnamed;

import sms.AppMain;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import ixtatec.microedition.lcdui.Kalvaz;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class LevelMap 
{
    /**
     * Map size in tiles, one byte each from the map stream, so 0 to 255; tiles, tileFlags and
     * every row*mapWidth+col key depend on it.
     */
    public static int mapWidth;
    public static int mapHeight;
    // the map size in tiles as the walking tools read it (set with mapWidth/mapHeight)
    public static int width;
    public static int height;
    
    /**
     * Map size in pixels: tiles shifted by tileShift, so 40 tiles give 640.
     */
    public static int pixelWidth;
    public static int pixelHeight;
    
    public static Vector spawnPoints = new Vector();
    public static Vector messages = new Vector();
    /** The same lists under the names GameScreen2 reads them by. */
    public static final Vector groundObjects = spawnPoints;
    public static final Vector nameTags = messages;
    public static Vector objects = new Vector();
    public static boolean isScripted;
    public static boolean altLabels;
    public static boolean unrestricted;
    public static boolean suppressed;
    public static boolean paused;
    public static boolean commandsDisabled;   // while set, PacketSender.sendMoveCheck sends nothing
    
    /**
     * Base tile number per cell, row-major at row*mapWidth+col; 255 means empty and is never
     * drawn.
     */
    public static short[] tiles;
    /**
     * Per-cell flags: copied from tileIndex for the base tile, or overwritten with 2000000000 plus
     * an index into tileCells for a special cell; the bit of value 2 marks a blocked cell.
     */
    public static int[] tileFlags;
    /**
     * Maps a tile number to its flags; loadLevel reads it but does not fill it, so it must be set
     * before a level loads.
     */
    public static int[] tileIndex;
    /**
     * Overview image with one pixel per tile, built at the end of loadLevel.
     */
    public static Image mapImage;
    public static short currentLevel = 0;
    /**
     * Stays -1 until setCommandCode stores a mapped value.
     */
    public static byte commandCode = -1;
    /**
     * Overlay tiles keyed by row*mapWidth+col, each a ShotConfig with repeatCount as row,
     * emitterId as column and interval as tile number.
     */
    private static Hashtable tileObjects = new Hashtable();
    /**
     * Special cells in stream order; the index stored in tileFlags points here, so this list and
     * tileFlags are rebuilt together.
     */
    private static Vector tileCells = new Vector();
    public static boolean hasOverlay;
    /**
     * Tiles are 16 pixels square: shifting by 4 converts between tile and pixel units.
     */
    private static int tileShift = 4;
    public static int levelReady = 0;
    // read by the game screen and the bot (AutoFeeder) to hold back while a map change is under way
    public static boolean transitioning;
    public static boolean canPass;
    public static int nextSerial;

    /**
     * Clears per-level images, cells and sprites, keeping only the player (and its projectile
     * sprite when it has one) in the sprite list; tiles and tileFlags stay until loadLevel
     * replaces them.
     */
    public static void resetLevel()
    {

        GameAssets.releaseLabelImage();
        GameAssets.clearImageCache();
        GameAssets.resetTiles();
        GameAssets.clearMessageBoxes();
        LevelMap.tileCells.removeAllElements();
        // Sprites are emptied before the player is added back, so the player becomes the first
        // entry.
        MainCanvas.gameScreen.sprites.removeAllElements();
        MainCanvas.gameScreen.effects.removeAllElements();
        MainCanvas.gameScreen.sprites.addElement(MainCanvas.gameScreen.player);
        if (MainCanvas.gameScreen.player.projectileSprite != null)
		{
			MainCanvas.gameScreen.sprites.addElement(MainCanvas.gameScreen.player.projectileSprite);
		}
        // A fresh 10-slot image table for the next level's sprites.
        SpriteData.images = new Image[10];
        levelReady = 0;
        return;
    }

    /**
     * Reads the map from the resource named by a Strings.lookup key plus the level number, or from
     * tmpData when that is non-null; any exception while loading ends the MIDlet.
     */
    public static void loadLevel(int level, byte[] tmpData)
    {
        try {

            GameAssets.backdrop = null;
            
			DataInputStream layerStream;

            GameAssets.loadBackground1(level);
            // The old arrays are dropped first, so drawTiles returns early while the new ones are
            // built.
            tiles = null;
            mapImage = null;
            tileFlags = null;
            LevelMap.spawnPoints.removeAllElements();
            LevelMap.messages.removeAllElements();
            LevelMap.tileCells.removeAllElements();

            currentLevel = (short)level;

			InputStream mapReader = null;
			
            // A missing resource returns at once, which also skips onLeave and the touch grid
            // setup after the catch.
            if (tmpData == null) {
                mapReader ="".getClass().getResourceAsStream(new StringBuffer(Strings.lookup("")).append(level).toString());
                // the map's name is hidden: a level whose map can't be had stays without one (a blank backdrop)
                if (mapReader == null)
                    return;
                layerStream = new DataInputStream(mapReader);
            } else {
                ByteArrayInputStream reader = new ByteArrayInputStream(tmpData);
                layerStream = new DataInputStream(reader);
            }


            // Each size is a single unsigned byte; read() gives -1 at end of stream.
            LevelMap.width = LevelMap.mapWidth = layerStream.read();
            LevelMap.height = LevelMap.mapHeight = layerStream.read();
            LevelMap.pixelWidth = LevelMap.mapWidth << tileShift;
            LevelMap.pixelHeight = LevelMap.mapHeight << tileShift;
            LevelMap.tiles = new short[LevelMap.mapWidth * LevelMap.mapHeight];
            
            LevelMap.tileObjects.clear();
            LevelMap.tileFlags = new int[LevelMap.mapWidth * LevelMap.mapHeight];
            for (int i = 0; i < LevelMap.mapWidth * LevelMap.mapHeight; ++i)
            {
				
                // Each base tile is one unsigned byte; 254 is folded into 255 so both mean empty.
                LevelMap.tiles[i] = (short)layerStream.read();
                if (LevelMap.tiles[i] == 254)
                    LevelMap.tiles[i] = 255;
                // Empty cells keep flag 0; other tiles take their flags from tileIndex, so a tile
                // number past its length throws and ends the load.
                if ((LevelMap.tiles[i] != 255)&&(LevelMap.tiles[i] != -1))
                    LevelMap.tileFlags[i] = tileIndex[LevelMap.tiles[i]];
            }
            int tx;
            int ty;
			int col;
            // rectangular blocks of overlay tiles
            while ((tx = layerStream.read()) != (int) 0xff)
            {
                // Each block is column (already read), row, width, height, then width*height tile
                // bytes row by row, where 255 skips a cell; column 2, row 5, width 3, height 1
                // covers cells (2,5) to (4,5).
                ty = layerStream.read();
                int blockWidth = layerStream.read();
                int blockHeight = layerStream.read();
                for (int row = ty; row < ty + blockHeight; ++row)
                {
                    for (col = tx; col < tx + blockWidth; ++col)
                    {
                        short tileValue;
                        if ((tileValue = (short)layerStream.read()) != 255)
                        {
                            ShotConfig tmpShot = new ShotConfig();
                            tmpShot.repeatCount = (short)row;
                            tmpShot.emitterId = (short)col;
                            tmpShot.interval = tileValue;
                            LevelMap.tileObjects.put(new Integer(row * LevelMap.mapWidth + col), tmpShot);
                        }
                    }
                }
            }
            // single overlay tiles
            while ((ty = layerStream.read()) != (int) 0xff)
            {
                // Entries are column (read into ty), row (read into tx), then tile, keyed with the
                // same row*mapWidth+col layout as the blocks.
                tx = layerStream.read();
                short singleValue;
                if ((singleValue = (short)layerStream.read()) != 255)
                {
                    ShotConfig shotConf = new ShotConfig();
                    shotConf.repeatCount = (short)tx;
                    shotConf.emitterId = (short)ty;
                    shotConf.interval = singleValue;
                    LevelMap.tileObjects.put(new Integer(tx * mapWidth + ty), shotConf);
                }
            }
            Vector tmpSpawnPoints = new Vector();
            do
            {
                // Each spawn point is three bytes; a first byte of 254 or 255 ends the list.
                if ((tx = layerStream.read()) == 254)
                    tx = 255;
                if (tx == 255)
                    break;
                // Java evaluates arguments left to right, so the two further bytes reach
                // SpriteObject in stream order.
                tmpSpawnPoints.addElement(new SpriteObject(tx, layerStream.read(), layerStream.read()));
            } while (true);

            for (int i = 0; i < tmpSpawnPoints.size(); ++i)
            {
                SpriteObject spawnPoint = (SpriteObject)tmpSpawnPoints.elementAt(i);
                LevelMap.spawnPoints.addElement(spawnPoint);
            }

            // One byte; the overlay is present only when it is exactly 1.
            LevelMap.hasOverlay = layerStream.read() == 1;
            // tx is reused as the number of special cells; each takes six bytes: column, row, two
            // value bytes, info and extra.
            tx = layerStream.read();
            // x and y hold the current group's coordinates as decimal strings, read back by
            // minValue and maxValue.
            Vector x = new Vector();
            Vector y = new Vector();
            // -1 until the first cell opens a group; namex/namey keep the group's first cell and
            // tmpbuf2/tmpbuf its last added cell.
            int groupState = -1;
            int namex = -1;
            int namey = -1;
            int tmpbuf = 0;
			int tmpbuf2 = 0;
            // neighbouring cells in a row or column form a group; each group gets one label
            for (int cellIndex = 0; cellIndex < tx; ++cellIndex)
            {

                int cellX = layerStream.read();
                int cellY = layerStream.read();
                if (groupState == -1)
                {
                    namex = cellX;
                    namey = cellY;

                    groupState = 0;
                    x.addElement(new StringBuffer(String.valueOf(cellX)).toString());
                    y.addElement(new StringBuffer(String.valueOf(cellY)).toString());
                    tmpbuf = cellY;
                    tmpbuf2 = cellX;
                }
                else if (cellX == namex && cellY != namey && GameScreen2.abs(cellY - tmpbuf) <=1)
                {
                    // Same column as the first cell and at most one row from the last added cell,
                    // so the cell extends a vertical run.
                    x.addElement(new StringBuffer(String.valueOf(cellX)).toString());
                    y.addElement(new StringBuffer(String.valueOf(cellY)).toString());
                    tmpbuf = cellY;
                    tmpbuf2 = cellX;
                }
                else if (cellY == namey && cellX != namex && (cellX - tmpbuf2) <= 1)
                {
                    // Same row as the first cell and a column no more than one past the last added
                    // cell; cells to the left also pass this test.
                    x.addElement(new StringBuffer(String.valueOf(cellX)).toString());
                    y.addElement(new StringBuffer(String.valueOf(cellY)).toString());
                    tmpbuf = cellY;
                    tmpbuf2 = cellX;
                }
                else if ((cellX != namex && cellY != namey) || (GameScreen2.abs(cellY - tmpbuf) > 1) || (cellX - tmpbuf2) > 1)
                {
                    // Any other cell closes the group, labels it at the pixel centre of its
                    // bounding box and opens a new group. A cell equal to the group's first cell
                    // and within one step of the last matches no branch.
                    int minX = LevelMap.minValue(x);
                    int minY = LevelMap.minValue(y);
                    int tmpnamex, tmpnamey;
                    if (x.size() > 1)
                    {
                        int tmpx = 0;
                        int tmpy = 0;
                        tmpx = LevelMap.maxValue(x);
                        tmpy = LevelMap.maxValue(y);

                        // Columns 3 to 5 on row 7 give (16*8)/2 = 64 and (16*14)/2 = 112.
                        tmpnamex = 16 * (minX + tmpx);
                        tmpnamey = 16 * (minY + tmpy);

                        tmpnamex = tmpnamex / 2;
                        tmpnamey = tmpnamey / 2;
                    }
                    else
                    {
                        // A lone cell's label sits at its top-left pixel.
                        tmpnamex = minX << tileShift;
                        tmpnamey = minY << tileShift;
                    }



                    int ch = 0;
                    // Labels move away from edges only on maps of at least 20 tiles each way;
                    // smaller maps keep the centre and a ch of 0.
                    if ((LevelMap.mapWidth >= 20) && (LevelMap.mapHeight >= 20))
                    {

                        // Within 3 columns of the left or right edge the label moves 32 pixels
                        // inward and 16 up; otherwise ch adds 8 to x.
                        if (tmpnamex / 16 < 3)
                        {
                            tmpnamex += 32;
                            tmpnamey -= 16;
                        }
                        else if (tmpnamex / 16 >= (LevelMap.mapWidth - 3))
                        {
                            tmpnamex -= 32;
                            tmpnamey -= 16;
                        }
                        else
                            ch = 8;

                        // Within 4 rows of the top it moves 32 down (ch 4), within 4 of the bottom
                        // 32 up (ch -5), else 24 down. On a 30x30 map the centre (64,112) is
                        // column 4, row 7, so the label lands at (72,136).
                        if (tmpnamey / 16 < 4.0f)
                        {

                            tmpnamey += 32;
                            ch = 4;
                        }
                        else if (tmpnamey / 16 > LevelMap.mapHeight - 4.0)
                        {
                            tmpnamey -= 32;
                            ch = -5;
                        }
                        else
                            tmpnamey += 24;
                    }


                    // ch shifts x only, at the moment the label is created.
                    NamedSprite tmpNamedSprite = new NamedSprite(Strings.lookup(""), tmpnamex + ch, tmpnamey);
                    LevelMap.messages.addElement(tmpNamedSprite);


                    // The closing cell starts the next group as both its first and its last cell.
                    x.removeAllElements();
                    y.removeAllElements();
                    namex = cellX;
                    tmpbuf2 = cellX;
                    namey = cellY;
                    tmpbuf = cellY;
                    groupState = 0;
                    x.addElement(new StringBuffer(String.valueOf(cellX)).toString());
                    y.addElement(new StringBuffer(String.valueOf(cellY)).toString());

                }

                

                // values from 2000000000 up mark a cell; the rest is its index in tileCells
                LevelMap.tileFlags[cellY * mapWidth + cellX] = (2000000000 + cellIndex);
                // Value bytes come low first, so 0x34 then 0x12 give 0x1234; the result is a
                // short, so values from 0x8000 up turn negative.
                int[] tmpdata = new int[2];
                tmpdata[0] = layerStream.read();
                tmpdata[1] = layerStream.read();
                // 16-bit little-endian value
                short tmpshort_3 = 0;
				byte stopIndex = 0;
                for (int byteIndex = 1; byteIndex >= stopIndex; byteIndex--)
                {
                    tmpshort_3 <<= 8;
                    tmpshort_3 |= (0xFF & tmpdata[byteIndex]);
                }
                int cellInfo = layerStream.read();
                int cellExtra = layerStream.read();


                // Appended at position cellIndex, matching the marker just written into tileFlags,
                // because tileCells was cleared at the start of the load.
                Cell tmpCells = new Cell(tmpshort_3, cellInfo, cellExtra);
                LevelMap.tileCells.addElement(tmpCells);
            }
            {
                // Closes the last group with the same placement, but with a 3-row vertical margin.
                // It runs even when there are no cells: minValue then gives 10000 and the label
                // lands far outside the map.
                int minX = LevelMap.minValue(x);
                int minY = LevelMap.minValue(y);
                int tmpnamex, tmpnamey;
                if (x.size() > 1)
                {
                    tmpnamex = 16 * (minX + maxValue(x));
                    tmpnamey = 16 * (minY + maxValue(y));

                    tmpnamex = tmpnamex / 2;
                    tmpnamey = tmpnamey / 2;
                }
                else
                {
                    tmpnamex = minX << tileShift;
                    tmpnamey = minY << tileShift;
                }

                int ch = 0;
                if ((LevelMap.mapWidth >= 20) && (LevelMap.mapHeight >= 20))
                {

                    if (tmpnamex / 16 < 3)
                    {
                        tmpnamex += 32;
                        tmpnamey -= 16;
                    }
                    else if (tmpnamex / 16 >= (LevelMap.mapWidth - 3))
                    {
                        tmpnamex -= 32;
                        tmpnamey -= 16;
                    }
                    else
                        ch = 8;

                    if (tmpnamey / 16 < 3.0f)
                    {
                        
                        tmpnamey += 32;
                        ch = 4;
                    }
                    else if (tmpnamey / 16 > LevelMap.mapHeight - 3.0)
                    {
                        tmpnamey -= 32;
                        ch = -5;
                    }
                    else
                        tmpnamey += 24;
                }


                NamedSprite tmpNamedSprite = new NamedSprite(Strings.lookup(""), tmpnamex + ch, tmpnamey);
                LevelMap.messages.addElement(tmpNamedSprite);

            }
            // One count byte, then three bytes per monster.
            int monsterCount = layerStream.read();
			
            ResourcePack tmpResourcePack = null;
            // One resource pack is shared by all monsters of the level and closed after the loop.
            tmpResourcePack = new ResourcePack(Strings.lookup(""), null);

            // Without a game screen the monster bytes stay unread and no monsters are made.
            if (MainCanvas.gameScreen != null)
            {
                for (int monsterIndex = 0; monsterIndex < monsterCount; monsterIndex++)
                {
                    int cell1 = layerStream.read();
                    int cell3 = layerStream.read();
                    int cell4 = layerStream.read();
                    Monster2 lMonster = new Monster2(cell1, cell3, cell4, tmpResourcePack);
                    // When the HUD's slot matches this monster's kind, the HUD takes the monster's
                    // position.
                    if (GameScreen2.currentHud != null) if (GameScreen2.currentHud.slot == lMonster.kind)
                        {
                            GameScreen2.currentHud.col = lMonster.posX;
                            GameScreen2.currentHud.row = lMonster.posY;
                        }
                    MainCanvas.gameScreen.sprites.addElement(lMonster);
                }
            }
             
            tmpResourcePack.closeStream();
            ResourcePack.release();
            // Each pixel comes from column 0 of frameImage, at the row given by the tile number.
            LevelMap.mapImage = Image.createImage(LevelMap.mapWidth, LevelMap.mapHeight);
            Graphics tmpGr = LevelMap.mapImage.getGraphics();
            for (int i = 0; i < LevelMap.mapWidth; i++)
            {
                for (int j = 0; j < LevelMap.mapHeight; j++)
                {
                    ShotConfig tmpShot;
                    // An overlay tile replaces the base tile of its cell; empty base cells stay
                    // undrawn.
                    if ((tmpShot = (ShotConfig)tileObjects.get(new Integer(j * mapWidth + i))) != null)
                    {
                        tmpGr.drawRegion(GameAssets.frameImage, 0, tmpShot.interval, 1, 1, 0, tmpShot.emitterId, tmpShot.repeatCount, 0);
                    }
                    else
                    {
                        if (LevelMap.tiles[j * mapWidth + i] != 255)
                            tmpGr.drawRegion(GameAssets.frameImage, 0, LevelMap.tiles[j * mapWidth + i], 1, 1, 0, i, j, 0);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while reading or building the level ends the MIDlet.
            new StringBuffer(Strings.lookup("")).append(level).append(Strings.lookup("")).append(e.toString()).toString();
            ((MIDlet) AppMain.instance.midlet).notifyDestroyed();
        }
        // These steps also run after a failed load, because the catch does not return.
        if (MainCanvas.gameScreen != null)
            MainCanvas.gameScreen.onLeave();
        // On touch devices the tap grid gets one cell per visible tile, capped at the map size: a
        // 10x12 view on an 8x20 map gives 8x12.
        if (((Kalvaz)MainCanvas.instance).hasPointerEvents())
        {
            int tmpViewCols = GameScreen2.viewTilesX, tmpViewRows = GameScreen2.viewTilesY;
            if (tmpViewCols > LevelMap.mapWidth)
                tmpViewCols = LevelMap.mapWidth;
            if (tmpViewRows > LevelMap.mapHeight)
                tmpViewRows = LevelMap.mapHeight;
            GameScreen2.grid = new byte[tmpViewCols][tmpViewRows];
        }
        return;
    }
	
	
	
    /**
     * Largest parsed value, or -10 when the vector is empty; entries must be decimal strings or
     * parseInt throws.
     */
    private static int maxValue(Vector a)
    {
        int max = -10;
        for (int i = 0; i < a.size(); ++i)
        {
            int tmp = Integer.parseInt((String)a.elementAt(i));
            if (max < tmp)
                max = tmp;
        }
        return max;
    }

    /**
     * Smallest parsed value, or 10000 when the vector is empty.
     */
    private static int minValue(Vector a)
    {
        int min = 10000;
        for (int i = 0; i < a.size(); ++i)
        {
            int tmp = Integer.parseInt((String)a.elementAt(i));
            if (min > tmp)
                min = tmp;
        }
        return min;
    }


    /**
     * Maps a code to commandCode: 0, 70 and 80 give 0, 3 to 10 give the code minus 2 (5 gives 3),
     * 202 gives 9, and any other code leaves commandCode unchanged.
     */
    public static void setCommandCode(int code) {
        switch (code)
        {
            case 0:
                commandCode = 0;
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                commandCode = 1;
                break;
            case 4:
                commandCode = 2;
                break;
            case 5:
                commandCode = 3;
                break;
            case 6:
                commandCode = 4;
                break;
            case 7:
                commandCode = 5;
                break;
            case 8:
                commandCode = 6;
                break;
            case 9:
                commandCode = 7;
                break;
            case 10:
                commandCode = 8;
                break;
            case 11:
                break;
            case 70:
            case 80:
                commandCode = 0;
                break;
            case 100:
                break;
            case 101:
                break;
            case 102:
                break;
            case 110:
                break;
            case 111:
                break;
            case 112:
                break;
            case 202:
                commandCode = 9;
                break;
            default:
                break;
        }
        return;
    }


    /**
     * Draws the base layer for columns index to lastTileX and rows counter to lastTileY, both ends
     * exclusive. Source tiles are 16x16 squares stacked down column 0 of backdrop, so tile 5 is
     * cut from y 80.
     */
    public static final void drawTiles(Graphics canvas)
    {
        // No map yet, or a map being reloaded: nothing to draw.
        if (LevelMap.tiles == null)
            return;
        int endx = MainCanvas.gameScreen.lastTileX;
        int endy = MainCanvas.gameScreen.lastTileY;
        for (int x = MainCanvas.gameScreen.index; x < endx; ++x)
            for (int y = MainCanvas.gameScreen.counter; y < endy; ++y)
            {
                int tile = LevelMap.tiles[y * mapWidth + x];
                if (tile != 255)
                    canvas.drawRegion(GameAssets.backdrop, 0, tile << tileShift, 16, 16, 0, x << tileShift, y << tileShift, 0);
            }

        return;
    }

    /**
     * Walks every overlay entry on each call and draws those in the visible rows (counter to
     * lastTileY, inclusive) and in the columns from one tile left of index to one tile right of
     * lastTileX.
     */
    public static final void drawObjects(Graphics canvas)
    {
        if (LevelMap.tileObjects.size() <= 0)
            return;

        Enumeration list = LevelMap.tileObjects.keys();
        while (list.hasMoreElements())
        {
            Integer key = (Integer)list.nextElement();
            ShotConfig shot;
            if (((shot = (ShotConfig)LevelMap.tileObjects.get(key)).repeatCount >= MainCanvas.gameScreen.counter) && (shot.repeatCount <= MainCanvas.gameScreen.lastTileY))
                if ((shot.emitterId >= MainCanvas.gameScreen.index -1) && (shot.emitterId <= MainCanvas.gameScreen.lastTileX +1))
                    canvas.drawRegion(GameAssets.backdrop, 0, shot.interval << tileShift, 16, 16, 0, shot.emitterId << tileShift, shot.repeatCount << tileShift, 0);
            
        }
        return;
    }

    /**
     * Takes pixel coordinates and shifts both by 4, so (40,35) is tile (2,2); offsets outside
     * tileFlags count as blocked. A loaded level is needed for tileFlags to exist.
     */
    public static final boolean isBlocked(int x, int y, int param)
    {
        int offset = (y >> tileShift) * LevelMap.mapWidth + (x >> tileShift);
        if ((offset < 0) || (offset >= LevelMap.tileFlags.length))
            return true;
        // Blocking is the bit of value 2 in the stored flags.
        if ((LevelMap.tileFlags[offset] & 2) == 2)
            return true;

        return false;
    }
    
    /**
     * Returns the special cell at a pixel position, or null when the offset falls outside
     * tileFlags or the cell holds an ordinary tile flag.
     */
    public static final Cell getCell(int x, int y)
    {
        
        if (((y >> tileShift) * mapWidth + (x >> tileShift)) >= LevelMap.tileFlags.length || ((y >> tileShift) * mapWidth + (x >> tileShift)) < 0)
            return null;

        if (LevelMap.tileFlags[(y >> tileShift) * mapWidth + (x >> tileShift)] >= 2000000000)
        {
            // Subtracting the marker base gives the index written when the cell was loaded.
            Cell tmp = (Cell)LevelMap.tileCells.elementAt(LevelMap.tileFlags[(y >> tileShift) * mapWidth + (x >> tileShift)] - 2000000000);
            return tmp;
        }
        return null;
    }
};
