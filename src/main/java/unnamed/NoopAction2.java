/*
 * Callback whose run does nothing; the board argument is not kept.
 */
package unnamed;

final class NoopAction2 implements Callback
{
    NoopAction2(final Board board) {
    }
    
    public final void run2() {
    }
}
