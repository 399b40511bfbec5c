package unnamed;

// Shows a dialog with a LogoutAction callback.
final class ShowDialogTask3 implements Callback {

    ShowDialogTask3(final MenuScreen7 menu) {
    }

    @Override
    public void run2() {
        MainCanvas.showDialog(Messages.decode(""), new LogoutAction(this));
    }
}
