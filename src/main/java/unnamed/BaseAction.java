/*
 * Base class whose perform method does nothing; subclasses can't override it because it is final.
 */
package unnamed;

public class BaseAction {
   public final void perform() {
   }
}
