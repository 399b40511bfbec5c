package unnamed;

// State flags of the game session; entry 0 must be clear before a dialog may take the focus (GameScreen2).
public final class GameState {
    public static int[] stateFlags = new int[1];
}
