/*
 * Acts on ItemGridScreen's selected entry and records its label in MenuItemAction.label. A type-1
 * entry opens SettingsMenu with the owner's child as its overlay, angle 90 and finished cleared.
 * Any other type only shows a message.
 */
package unnamed;

final class SelectEntryCommand implements Callback {
    private ItemGridScreen owner;

    SelectEntryCommand(ItemGridScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run2() {
        // An out-of-range selection, including an empty list, does nothing.
        if(ItemGridScreen.selectedIndex < ItemGridScreen.items.size() && ItemGridScreen.selectedIndex >= 0) {
            DrawableEntry entry = (DrawableEntry)ItemGridScreen.items.elementAt(ItemGridScreen.selectedIndex);
            MenuItemAction.label = entry.label;
            if(entry.type == 1) {
                SettingsMenu.getInstance().onEnter();
                SettingsMenu.getInstance().overlay = this.owner.child;
                SettingsMenu.getInstance().angle = 90;
                SettingsMenu.getInstance().finished = false;
            } else {
                MainCanvas.showMessageUnlessSuppressed(Delimiters.text(""));
            }

        }
    }
}
