package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class MenuStrings {

    static String decode(String s) {
        return s;
    }

    static String lookup(String s) {
        return s;
    }
}
