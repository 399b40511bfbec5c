/*
 * Callback that opens a two-entry message box; one entry runs ResetCommand3 and the other
 * ExitAction4, and both are built with this action.
 */
package unnamed;

import java.util.Vector;

final class OpenMenuAction3 implements Callback {
    OpenMenuAction3(final OptionsMenuAction action) {
        super();
    }

    public final void run2() {
        final Vector<MenuItem2> vector = new Vector<MenuItem2>();
        vector.addElement(new MenuItem2(Labels.decode(""), new ResetCommand3(this)));
        vector.addElement(new MenuItem2(Labels.decode(""), new ExitAction4(this)));
        MainCanvas.messageBox.show(vector, 0);
    }
}
