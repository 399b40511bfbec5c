package unnamed;

/** Confirm of the image dialog: sends what was typed and goes back to the screen underneath. */
final class ImageConfirmAction implements Callback {
    private final GameScreen2 owner;
    private final InputField field;

    ImageConfirmAction(GameScreen2 owner, InputField field) {
        this.owner = owner;
        this.field = field;
    }

    public final void run2() {
        PacketSender.getInstance().sendStringPrintError(this.field.getText());
        Display2.getParent(Display2.getInstance()).onEnter();
    }
}
