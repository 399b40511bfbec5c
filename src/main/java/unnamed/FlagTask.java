/*
 * Holds a static done flag that finish sets; reset and run do nothing.
 */
package unnamed;

public final class FlagTask implements Runnable {
    public static boolean done;

    public static void reset() {}

    @Override
    public final void run() {}

    public static void finish() { done = true; }
}
