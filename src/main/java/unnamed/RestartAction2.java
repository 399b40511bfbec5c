/*
 * Callback that ignores its dispatcher and only resets MainCanvas state.
 */
package unnamed;

final class RestartAction2 implements Callback {
    RestartAction2(PacketDispatcher dispatcher) {
    }

    public final void run2() {
        MainCanvas.resetState();
    }
}
