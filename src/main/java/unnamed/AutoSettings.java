package unnamed;

// settings of MainLoopThread's automatic login
final class AutoSettings {
    // seconds counted down on the character screen before the saved character is entered
    static long countdown = 2L;
}
