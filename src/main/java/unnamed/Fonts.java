/*
 * Builds, once at class load, a plain system face in each of six colours at medium and at small
 * size, plus a bold white title face and a black shadow face. Drawing briefly switches the
 * Graphics colour and font and then restores them. Wrapping breaks text into lines of a given
 * width by measuring candidate strings with the face.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's text faces: an lcdui font in one colour. Text is drawn from its top edge;
 * the last argument of the draw calls is the alignment: 0 left, 1 right, 2 (and 3) centred on x.
 * The many static names are the ones the screens use for the same few faces.
 */
public final class Fonts {

    /** colours of fonts[i]: a text line beginning with a digit 0..4 is drawn in that colour */
    private static final int[] COLORS = {0xFFFFFF, 0xFFFF00, 0x00FF00, 0xFF8000, 0x00FFFF, 0xFF80FF};

    /**
     * init binds every array name here to the one medium-size array, so changing an element
     * through one name shows through all of them.
     */
    public static Fonts[] fonts, fontList, altFonts, highlightFonts, digitFonts, wrapFonts, fontArray, boldFonts,
            numberFonts, normalFonts, fontSet, styles, colored, hudColored;
    /**
     * Both names point at the one small-size array.
     */
    public static Fonts[] smallFonts, small;
    /**
     * All of these are fonts[0], the white medium face.
     */
    public static Fonts font, defaultFont, mainFont, labelFont, regular, normal, menuFont, listFont, ticker, textFont,
            fontMain, fontBase, wrapper, plainFont, hud, bodyFont;
    public static Fonts titleFont, heading, large;
    public static Fonts shadowFont, fontShadow;
    public static Fonts smallFont;

    private final Font face;
    private final int color;

    static {
        // Runs init when the class is first used, so the static names are filled before any screen
        // reads them; calling init again builds new objects and rebinds every name.
        init();
    }

    private Fonts(Font face, int color) {
        this.face = face;
        this.color = color;
    }

    /**
     * Makes one Fonts per COLORS entry, index for index, each with a plain system face of the
     * given lcdui size, so the result has six entries.
     */
    private static Fonts[] coloured(int size) {
        Fonts[] set = new Fonts[COLORS.length];
        for (int i = 0; i < set.length; i++) {
            set[i] = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size), COLORS[i]);
        }
        return set;
    }

    public static void init() {
        fonts = coloured(Font.SIZE_MEDIUM);
        fontList = altFonts = highlightFonts = digitFonts = wrapFonts = fontArray = boldFonts = numberFonts
                = normalFonts = fontSet = styles = colored = hudColored = fonts;
        smallFonts = small = coloured(Font.SIZE_SMALL);
        smallFont = smallFonts[0];
        font = defaultFont = mainFont = labelFont = regular = normal = menuFont = listFont = ticker = textFont
                = fontMain = fontBase = wrapper = plainFont = hud = bodyFont = fonts[0];
        // Title, heading and large share one bold, medium, white face.
        titleFont = heading = large = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF);
        // The shadow face reuses the white medium face but draws in black (0).
        shadowFont = fontShadow = new Fonts(fonts[0].face, 0);
    }

    /**
     * Sets this face and colour for this one call only, then puts the caller's Graphics colour and
     * font back so that later drawing is unaffected.
     */
    public void drawString(Graphics g, String text, int x, int y, int align) {
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        g.setColor(this.color);
        g.setFont(this.face);
        // The anchor is always the top edge; align 0 gives LEFT, 1 gives RIGHT and any other value
        // gives HCENTER.
        g.drawString(text, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
        g.setFont(oldFont);
        g.setColor(oldColor);
    }

    public void drawText(Graphics g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    public void draw(Graphics g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    /**
     * Width and height come straight from the lcdui Font; the other names around them just call
     * these.
     */
    public int stringWidth(String text) {
        return this.face.stringWidth(text);
    }

    public int textWidth(String text) {
        return stringWidth(text);
    }

    public int getHeight() {
        return this.face.getHeight();
    }

    public int getLineHeight() {
        return getHeight();
    }

    public int lineHeight() {
        return getHeight();
    }

    public int height() {
        return getHeight();
    }

    /** Breaks text into lines no wider than width: at line breaks, between words, inside a word too long for a line. */
    public String[] wrap(String text, int width) {
        Vector lines = new Vector();
        // Each paragraph between newlines is wrapped on its own and always ends by adding its
        // current line, even if that line is empty.
        String[] paragraphs = split(text, "\n");
        for (int p = 0; p < paragraphs.length; p++) {
            String line = "";
            String[] words = split(paragraphs[p], " ");
            for (int w = 0; w < words.length; w++) {
                String word = words[w];
                // Tries the next word on the current line. For example, with room for "ab cd" but
                // not for "ab cd ef", the line "ab cd" is added and "ef" starts the next line.
                String joined = line.length() == 0 ? word : line + " " + word;
                if (stringWidth(joined) <= width) {
                    line = joined;
                    continue;
                }
                if (line.length() > 0) {
                    lines.addElement(line);
                }
                // A word still wider than the line is cut into the longest prefixes that fit,
                // found by shrinking from the end. A prefix stops shrinking at one character even
                // if that character alone is too wide, so the loop always moves on.
                while (word.length() > 1 && stringWidth(word) > width) {
                    int n = word.length() - 1;
                    while (n > 1 && stringWidth(word.substring(0, n)) > width) {
                        n--;
                    }
                    lines.addElement(word.substring(0, n));
                    word = word.substring(n);
                }
                // The remainder, narrow enough or a single character, starts the new line.
                line = word;
            }
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public String[] wrapText(String text, int width) {
        return wrap(text, width);
    }

    public String[] splitText(String text, int width) {
        return wrap(text, width);
    }

    /** The pieces of text between the delimiters (the same as Trig.split). */
    public static String[] split(String text, String delimiter) {
        return Trig.split(text, delimiter);
    }
}
