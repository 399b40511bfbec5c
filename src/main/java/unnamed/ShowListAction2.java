/*
 * Callback that shows a message when the page has no spare items, and otherwise opens a confirm
 * dialog leading to RemoveItemAction.
 */
package unnamed;

final class ShowListAction2 implements Callback {
    final MenuScreen3 page;

    ShowListAction2(MenuScreen3 page) {
        this.page = page;
    }


    public final void run2() {
        if(page.spareItems.size()  == 0) {
           MainCanvas.showMessageUnlessSuppressed(Delimiters.text(""));
        } else {
            MainCanvas.showDialog(Delimiters.text(""), new RemoveItemAction(this));
        }

    }
}
