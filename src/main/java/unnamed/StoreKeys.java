package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class StoreKeys {

    static String get(String s) {
        return s;
    }

    static String text(String s) {
        return s;
    }
}
