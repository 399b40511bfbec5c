package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class Texts {

    static String O(String s) {
        return s;
    }

    static String S(String s) {
        return s;
    }

    static String get(String s) {
        return s;
    }

    static String getString(String s) {
        return s;
    }

    static String lookup(String s) {
        return s;
    }
}
