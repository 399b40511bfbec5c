package unnamed;

final class LaunchCommand implements Callback {

    /**
     * Set once the first-run work has been done.
     */
    private boolean launched = false;

    /**
     * Creates a launcher command for the supplied item list.
     *
     * @param list launcher item list (unused).
     */
    LaunchCommand(ItemListScreen2 list) {
    }

    @Override
    public final void run2() {
        if (!launched) {
            MainCanvas.showText(Strings.text(""), true);
            (new RemoteConfigLoader()).run2();
            launched = true;
        }

        if (ItemListScreen2.selectedIndex != -1) {
            AutoPlayer3.loopCount = ItemListScreen2.selectedIndex;
            MainCanvas.mainMenu.show();
        }
    }
}
