package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class StoreNames {

    static String text(String s) {
        return s;
    }
}
