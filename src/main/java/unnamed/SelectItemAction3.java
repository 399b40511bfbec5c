/*
 * Callback that opens a confirm dialog leading to SendByteAction when the list's selection is a
 * valid index. Otherwise it shows a message.
 */
package unnamed;

final class SelectItemAction3 implements Callback {
    final CellPickerScreen list;

    SelectItemAction3(CellPickerScreen list) {
        this.list = list;
    }

    public final void run2() {
        if(this.list.selected >= 0 && this.list.selected < this.list.labels.size()) {
            MainCanvas.showDialog(Strings.text(""), new SendByteAction(this));
        } else {
            MainCanvas.showMessageUnlessSuppressed(Strings.text(""));
        }
        
    }
}
