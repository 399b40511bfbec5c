package unnamed;

/** The other choice of the soft-key layout menu: back to the primary keys, remembered in the record store. */
final class ResetCommand3 implements Callback {
    ResetCommand3(OpenMenuAction3 action) {
    }

    public final void run2() {
        MainCanvas.secondaryKeys = false;
        RecordStoreUtil.saveByte(Strings.C(""), 0);
    }
}
