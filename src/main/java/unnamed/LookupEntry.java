package unnamed;

public final class LookupEntry {
  public String key;
  public int index;
  public String lowered;
  // the entry's text as given (MenuScreen3 lists and opens it)
  public String text;

  public LookupEntry() {
  }

  public LookupEntry(String key, String text) {
    this.key = key;
    this.lowered = text.toLowerCase();
    this.text = text;
  }
}
