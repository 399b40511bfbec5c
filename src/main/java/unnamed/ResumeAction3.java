package unnamed;

final class ResumeAction3 implements Callback {

    ResumeAction3(ShowSubMenuAction outer) {
    }

    public final void run2() {
        Config4.busy = true;
        App.getInstance().run2();
    }
}
