/*
 * Callback that, when the HUD text box is not empty, closes input and stores the text under the
 * code at index in the owner's field list. It then runs the list menu's right button action.
 */
package unnamed;

final class SaveNameAction implements Callback
{
    private ShowValueDialogAction owner;
    private final short[] codes;
    private final int index;
    
    SaveNameAction(final ShowValueDialogAction owner, final short[] codes, final int index) {
        this.owner = owner;
        this.codes = codes;
        this.index = index;
    }
    
    public final void run2() {
        // An empty text box leaves everything unchanged and input open.
        if (!MainCanvas.hud.textBox.getText().equals("")) {
            MainCanvas.closeInput();
            this.owner.owner.fieldList.setValue(this.codes[this.index], MainCanvas.hud.textBox.getText());
            ((MenuOverlay)ListMenu.getInstance()).rightButton.action.run2();
        }
    }
}
