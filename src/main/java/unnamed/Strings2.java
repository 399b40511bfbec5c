package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class Strings2 {

    static String decode(String s) {
        return s;
    }

    static String get(String s) {
        return s;
    }
}
