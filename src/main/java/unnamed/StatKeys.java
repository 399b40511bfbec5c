package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class StatKeys {

    static String keyFor(String s) {
        return s;
    }
}
