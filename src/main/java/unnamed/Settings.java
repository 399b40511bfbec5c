package unnamed;

/** Display settings read by the unit drawing code; levelDisabled drops sprite layers and name tags. */
public final class Settings {
    public static boolean levelDisabled;
}
