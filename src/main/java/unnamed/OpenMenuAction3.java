package unnamed;

import java.util.Vector;

final class OpenMenuAction3 implements Callback {
    OpenMenuAction3(final OptionsMenuAction action) {
        super();
    }

    public final void run2() {
        final Vector<MenuItem> vector = new Vector<MenuItem>();
        vector.addElement(new MenuItem(Labels.decode(""), new ResetCommand3(this)));
        vector.addElement(new MenuItem(Labels.decode(""), new ExitAction4(this)));
    }
}
