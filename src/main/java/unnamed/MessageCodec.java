package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class MessageCodec {

    static String decode(String s) {
        return s;
    }
}
