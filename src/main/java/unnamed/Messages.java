package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class Messages {

    static String decode(String s) {
        return s;
    }

    static String get(String s) {
        return s;
    }

    static String message(String s) {
        return s;
    }

    static String text(String s) {
        return s;
    }

    static final class Lookup {

        static String get(String s) {
            return s;
        }
    }
}
