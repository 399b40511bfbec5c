package unnamed;

/**
 * A character of the map that the server moves (entity kind 0). dialogId -1 means it has no
 * scripted turn, so tapping it opens its dialog menu.
 */
public class Npc extends BattleUnit {
    public short dialogId = -1;
    public int slotIndex = -1;          // the character's party slot, -1 while it has none (GameScreen2.showActionMenu)
}
