package unnamed;

/** Hidden-string lookup: the text stays as it is given. */
final class DialogStrings {

    static String O(String s) {
        return s;
    }
}
