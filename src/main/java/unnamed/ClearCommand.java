/*
 * A callback that, when run, calls clear on the MenuScreen7 it was built with.
 */
package unnamed;

final class ClearCommand implements Callback {

    private MenuScreen7 connection;

    ClearCommand(MenuScreen7 connection) {
        this.connection = connection;
    }

    public final void run2() {
        connection.clear();
    }
}
