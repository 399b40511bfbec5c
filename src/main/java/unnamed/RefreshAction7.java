package unnamed;

final class RefreshAction7 implements Callback {
	private GridMenuScreen screen;

	RefreshAction7(GridMenuScreen screen) {
		this.screen = screen;
	}

	public final void run2() {
		this.screen.refresh();
	}
}
