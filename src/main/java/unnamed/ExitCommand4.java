/*
 * Callback that leaves a list menu: it re-enters the menu's parent screen, then empties the menu's
 * items and clears its title and parent.
 */
package unnamed;

final class ExitCommand4 implements Callback {
    private ListMenu menu;

    ExitCommand4(final ListMenu menu) {
        this.menu = menu;
    }

    public final void run2() {
        // The parent is read first because clearParent below sets it to null.
        ListMenu.getParent(this.menu).onEnter();
        this.menu.items.removeAllElements();
        ListMenu.clearTitle(this.menu, null);
        ListMenu.clearParent(this.menu, null);
    }
}
