/*
 * Sleeps the current thread for ms milliseconds; an interrupt ends the wait early and is only
 * printed.
 */
package unnamed;

public class SleepUtil {

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
