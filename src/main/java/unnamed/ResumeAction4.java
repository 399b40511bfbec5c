/*
 * Callback that calls submit on the object held in the owning ActionMenuBuilder's owner field.
 */
package unnamed;

final class ResumeAction4 implements Callback {

    private ActionMenuBuilder owner;

    ResumeAction4(ActionMenuBuilder owner) {
        this.owner = owner;
    }

    public final void run2() {
        owner.owner.submit();
    }
}
