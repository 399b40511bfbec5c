package unnamed;

/** A map character drawn with a body style of its own (the style byte of the object message). */
public final class StyledNpc extends Npc {

    public final void setStyle(int style) {
        this.spriteKind = (byte) style;
    }
}
