package unnamed;

/**
 * Auto-battle (idle hunting) counters: while doExecuting is not -1, each kill counts up
 * towards monsterTypes kills.
 */
public final class GuaJiPage {
    public static int doExecuting = -1;
    public static int counting;
    public static int monsterTypes;
}
