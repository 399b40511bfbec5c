package unnamed;

final class SpriteEffectCommand implements Action {
    private final Entity sprite;
    private final int value;

    SpriteEffectCommand(BoardView board, Entity sprite, int value) {
        this.sprite = sprite;
        this.value = value;
    }

    public final void run2() {
        MenuView.getInstance().sendFourFields(this.sprite.id, (byte) 0, (byte) this.value, (short) 0);
    }
}
