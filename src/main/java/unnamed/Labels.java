/*
 * Ten static lookups (C, S, decode, get, getLabel, getString, label, lookup, suffix, text), each
 * handing back the very string it is given, so a call's result is its argument and an empty
 * argument stays empty.
 */
package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class Labels {

    static String C(String s) {
        return s;
    }

    static String S(String s) {
        return s;
    }

    static String decode(String s) {
        return s;
    }

    static String get(String s) {
        return s;
    }

    static String getLabel(String s) {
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

    static String suffix(String s) {
        return s;
    }

    static String text(String s) {
        return s;
    }
}
