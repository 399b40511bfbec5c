/*
 * Callback that shows a dialog paired with a ShowMenuAction built from this callback and the
 * stored item. The menu page argument is not kept.
 */
package unnamed;

final class ShowDialogAction implements Callback {

    private final Item2 parent;

    ShowDialogAction(MenuScreen7 menuPage, Item2 item) {
        this.parent = item;
    }

    @Override
    public final void run2() {
        MainCanvas.showDialog(Messages.get(""), new ShowMenuAction(this, this.parent));
    }

}
