/*
 * Zero-argument action contract: implementers do their work in run2, which callers such as button
 * handlers invoke.
 */
package unnamed;

public interface Callback {

    public abstract void run2();
}
