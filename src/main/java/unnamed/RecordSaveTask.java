/*
 * Callback that releases each owner entry in reverse order, sends the button count, selected id
 * and payload matrix, prints the id, then runs the owner's right-button action and flushes input.
 */
package unnamed;

final class RecordSaveTask implements Callback
{
    private MenuScreen7 owner;
    private final byte[][] payload;
    
    RecordSaveTask(final MenuScreen7 owner, final byte[][] payload) {
        this.owner = owner;
        this.payload = payload;
    }
    
    @Override
    public final void run2() {
        for (int i = this.owner.entries.size() - 1; i >= 0; --i) {
            MenuScreen7.releaseItem(this.owner, (ItemRecord)this.owner.entries.elementAt(i));
        }
        PacketSender.getInstance().sendMatrix((short)this.owner.buttons.size(), MenuScreen7.selectedId, this.payload);
        System.out.println(MenuScreen7.selectedId);
        this.owner.rightButton.action.run2();
        MainCanvas.flushInput();
    }
}
