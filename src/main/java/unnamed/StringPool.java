package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class StringPool {

    static String decode(String s) {
        return s;
    }
}
