/*
 * Callback that turns on MainCanvas.secondaryKeys and saves the byte 1 to the record store.
 */
package unnamed;

final class ExitAction4 implements Callback {

    ExitAction4(OpenMenuAction3 action) {
    }

    public final void run2() {
        MainCanvas.secondaryKeys = true;
        RecordStoreUtil.saveByte(Strings.C(""), 1);
    }
}
