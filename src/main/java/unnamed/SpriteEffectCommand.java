/*
 * Callback that sends the sprite's id with the stored value; the board argument is ignored.
 */
package unnamed;

final class SpriteEffectCommand implements Callback {
    private final UiComponent sprite;
    private final int value;

    SpriteEffectCommand(MenuScreen7 board, UiComponent sprite, int value) {
        this.sprite = sprite;
        this.value = value;
    }

    public final void run2() {
        // The byte cast keeps only the low eight bits, so 300 is sent as 44.
        PacketSender.getInstance().sendFourFields(this.sprite.id, (byte) 0, (byte) this.value, (short) 0);
    }
}
