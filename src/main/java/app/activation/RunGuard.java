/*
 * Lets only one activation run at a time and none after a successful one: health holds the last
 * result, and target marks a run in progress.
 */
package app.activation;

public final class RunGuard {

    public static boolean health;

    private static boolean target;

    private RunGuard() {
    }

    public static synchronized boolean tryAcquire() {
        if (health || target) {
            return false;
        }

        target = true;
        return true;
    }

    public static synchronized void finish(boolean value) {
        health = value;
        target = false;
    }
}
