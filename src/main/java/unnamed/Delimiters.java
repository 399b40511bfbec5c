/*
 * Every method returns its argument unchanged, null included, so callers get back the very string
 * they pass; the many names only match the different call sites.
 */
package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class Delimiters {

    static String S(String s) {
        return s;
    }

    static String decode(String s) {
        return s;
    }

    static String get(String s) {
        return s;
    }

    static String localize(String s) {
        return s;
    }

    static String lookup(String s) {
        return s;
    }

    static String part(String s) {
        return s;
    }

    static String text(String s) {
        return s;
    }

    static String withSuffix(String s) {
        return s;
    }
}
