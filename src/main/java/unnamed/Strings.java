/*
 * Every method, the nested Decoder's included, returns its argument unchanged. Any of them can
 * therefore replace another without changing a result.
 */
package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class Strings {

    /**
     * Returns s as given, so a null argument comes back as null.
     */
    static String C(String s) {
        return s;
    }

    static String decode(String s) {
        return s;
    }

    static String fetch(String s) {
        return s;
    }

    static String format(String s) {
        return s;
    }

    static String get(String s) {
        return s;
    }

    static String getString(String s) {
        return s;
    }

    static String label(String s) {
        return s;
    }

    static String lookup(String s) {
        return s;
    }

    static String O(String s) {
        return s;
    }

    static String prefix(String s) {
        return s;
    }

    static String text(String s) {
        return s;
    }

    /**
     * Has the same pass-through behaviour as the outer methods.
     */
    static final class Decoder {

        static String decode(String s) {
            return s;
        }
    }
}
