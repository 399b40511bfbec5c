package unnamed;

/** Decides whether an object the server announces is put on the map (GameScreen2.updateObject). */
final class ObjectFilter {
    static boolean accepts(GameScreen player, UiComponent created) {
        return created != null;
    }
}
