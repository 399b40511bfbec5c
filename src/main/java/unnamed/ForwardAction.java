package unnamed;

final class ForwardAction implements Callback {
    private GridMenuScreen target;

    ForwardAction(GridMenuScreen menu) {
        this.target = menu;
    }

    @Override
    public final void run2() {
        GridMenuScreen.leave(this.target);
    }
}
