/*
 * When the selection lies within the page list, asks for confirmation in a dialog whose callback,
 * an OpenEntryCallback, receives this action.
 */
package unnamed;

final class NextPageAction implements Callback {
    final MenuScreen7 parent;

    NextPageAction(MenuScreen7 screen) {
        this.parent = screen;
    }

    public final void run2() {
        if (parent.selected < parent.pages.size()) {
            MainCanvas.showDialog(MessageStrings.decode(""), new OpenEntryCallback(this));
        }
    }
}
