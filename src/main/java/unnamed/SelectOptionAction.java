/*
 * Callback that sends the chosen option's value for a category, points the radar at the owner's
 * current key, refreshes the screen, then stores the option's label.
 */
package unnamed;

final class SelectOptionAction implements Callback {
    private GameScreen2 owner;
    private final int category;
    private final short[] values;
    private final int optionIndex;
    private final String[] labels;

    SelectOptionAction(final GameScreen2 owner, final int category, final short[] values, final int optionIndex, final String[] labels) {
        super();
        this.owner = owner;
        this.category = category;
        this.values = values;
        this.optionIndex = optionIndex;
        this.labels = labels;
    }

    public final void run2() {
        // values holds three entries per option and only the first of each group is sent;
        // optionIndex 2 reads values[6].
        this.owner.messageBox.addItem((byte)this.category, (int)this.values[this.optionIndex * 3]);
        RadarScreen.getInstance().onEnter();
        RadarScreen.getInstance().setTarget(this.owner.currentKey, 0, 0);
        GameAssets.refreshScreen();
        // The label is stored only after the request and the radar update have been made.
        GameScreen2.selectedLabel = this.labels[this.optionIndex];
    }
}
