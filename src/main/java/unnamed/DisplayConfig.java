package unnamed;

public final class DisplayConfig
{
    public static byte typeNone;
    public static byte typeTwo = 2;
    public static byte typeThree = 3;
    public static byte typeFour = 4;
    public static byte typeFive = 5;
    public static byte typeSix;
    public static byte typeSeven;
    public static byte typeEight;
    public static byte typeNine;
    public static byte typeTen;
    public String titleText;
    public String footerText;
    public short startX;
    public short endX;
    public short startY;
    public short endY;
    public byte mode;
    public byte bitDepth;
    public boolean enabled;
    public byte widthCode;
    public byte heightCode;
    public int frameDelay;
    public byte sortOrder;
    public int maxItems;
    // price of one (paid in gold when mode is 0, else in the second currency)
    public int unitPrice;
    // how many of this entry a request carries (PacketSender.sendItemCountsTotal)
    public int repeat;
    /** Icon drawn for items of this type. */
    public short icon;
    public static int[] palette;
    
    public DisplayConfig() {
        this.titleText = "";
        this.footerText = "";
        this.startX = 0;
        this.frameDelay = 0;
        this.sortOrder = -1;
        this.maxItems = GameAssets.randomInt(68);
    }
    
    static {
        DisplayConfig.typeNone = 0;
        DisplayConfig.typeSix = 6;
        DisplayConfig.typeSeven = 7;
        DisplayConfig.typeEight = 8;
        DisplayConfig.typeNine = 9;
        DisplayConfig.typeTen = 10;
        DisplayConfig.palette = new int[] { 7667443, 3334656, 16705024 };
    }
}
