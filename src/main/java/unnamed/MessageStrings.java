package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class MessageStrings {

    static String decode(String s) {
        return s;
    }

    static String getString(String s) {
        return s;
    }
}
