package unnamed;

final class SaveEntryCommand implements Callback {

    /**
     * Menu entry to modify.
     */
    private final Object entry;

    /**
     * Creates a new save action for the supplied screen/entry.
     *
     * @param screen owning screen (unused).
     * @param entry menu entry to modify.
     */
    SaveEntryCommand(MenuScreen3 screen, Object entry) {
        this.entry = entry;
    }

    public final void run2() {
        PacketSender.getInstance().sendStringPair(((BattleUnit) entry).name,
                MainCanvas.hud.input.getText());

        MainCanvas.refreshScreen();
    }
}
