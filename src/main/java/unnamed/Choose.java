package unnamed;

/** Whether an attack code hits an area for the given class (GameScreen2's attack handlers). */
final class Choose {
    static boolean flySky(int group, int code) {
        return LookupTables.containsCode(group, code);
    }
}
