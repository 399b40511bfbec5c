package unnamed;

/** A text entry with a kind and an extra byte; the id argument is not stored. */
public final class TextEntry2 {
    public byte kind = 0;

    public byte extra = 0;

    public String text = "";

    public TextEntry2(short id, String inlineLabel, byte kind, byte extra) {
        this.text = inlineLabel;
        this.extra = extra;
        this.kind = kind;
    }
}
