package unnamed;

final class ClearCommand implements Action {

    private ConnectionInfo connection;

    ClearCommand(ConnectionInfo connection) {
        this.connection = connection;
    }

    public final void run2() {
        connection.clear();
    }
}
