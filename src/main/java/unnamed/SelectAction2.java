/*
 * Sends the board's selected index with this fixed value as a type-6 packet, then refreshes the
 * canvas.
 */
package unnamed;

final class SelectAction2 implements Callback
{
    private NumberInputAction owner;
    private final int value;
    
    SelectAction2(NumberInputAction owner, int value) {
        this.owner = owner;
        this.value = value;
    }
    
    public final void run2() {
        // A negative selected index means no board entry is chosen, so nothing is sent or
        // repainted.
        if (this.owner.outer.owner.board.selectedIndex < 0) {
            return;
        }

        PacketSender.getInstance().sendType6(this.owner.outer.owner.board.selectedIndex, 0, this.value);
        MainCanvas.refresh();
    }
}
