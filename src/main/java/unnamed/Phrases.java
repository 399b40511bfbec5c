package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class Phrases {

    static String text(String s) {
        return s;
    }
}
