/*
 * Base class whose single method, reset, has an empty body.
 */
package unnamed;

public class BaseHandler
{
    public final void reset() {
    }
}
