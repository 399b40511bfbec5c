package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class TextPool {

    static final class Decoder {

        static String decode(String s) {
            return s;
        }
    }
}
