package unnamed;

/** Another player's stand-in kept in the sprite lists (kind 2, category 1; GameScreen2 keeps it by owner id). */
public class Avatar extends BattleUnit {
    public int hp;
    public int maxHp;

    public Avatar() {
        kind = 2;
        category = 1;
    }
}
