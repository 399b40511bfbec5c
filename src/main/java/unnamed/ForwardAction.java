/*
 * Callback that passes its stored menu to the static MenuScreen7.leave when run.
 */
package unnamed;

final class ForwardAction implements Callback {
    private MenuScreen7 target;

    ForwardAction(MenuScreen7 menu) {
        this.target = menu;
    }

    @Override
    public final void run2() {
        MenuScreen7.leave(this.target);
    }
}
