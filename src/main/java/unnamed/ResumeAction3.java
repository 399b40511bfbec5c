/*
 * Callback that sets AutoPlayer3.busy, then runs the ItemListScreen2 singleton; the constructor
 * argument is ignored.
 */
package unnamed;

final class ResumeAction3 implements Callback {

    ResumeAction3(ShowSubMenuAction outer) {
    }

    public final void run2() {
        AutoPlayer3.busy = true;
        ItemListScreen2.getInstance().run2();
    }
}
