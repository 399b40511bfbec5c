package unnamed;

public final class LookupEntry {
  public String key;
  public int index;
  public String lowered;

  public LookupEntry() {
  }

  public LookupEntry(String key, String text) {
    this.key = key;
    this.lowered = text.toLowerCase();
  }
}
