/*
 * Callback that selects the first match on its owner only when the shared display exists and has a
 * slot kind other than -1 or a column count of 0 or more.
 */
package unnamed;

final class RefreshTask4 implements Callback
{
    private MenuScreen7 owner;
    
    RefreshTask4(final MenuScreen7 owner) {
        this.owner = owner;
    }
    
    public final void run2() {
        if (MenuScreen7.display != null && (MenuScreen7.display.slotKind != -1 || MenuScreen7.display.cols > -1)) {
            MenuScreen7.selectFirstMatch(this.owner);
        }
    }
}
