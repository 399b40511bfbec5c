package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class StringDecoder {

    static String S(String s) {
        return s;
    }
}
