package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class StringTable {

    static String lookup(String s) {
        return s;
    }

    static String text(String s) {
        return s;
    }
}
