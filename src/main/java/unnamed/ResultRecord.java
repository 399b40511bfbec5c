package unnamed;

public final class ResultRecord {
    public String label;
    public short code;
    public byte limit;
}
