package unnamed;

// Quick-panel entry on map 106: switches LevelMap.canPass, which lets the player's path
// steps be taken by tryMoveTo (GameScreen.updatePhysics) in every direction.
final class UnlockAction implements Callback {

    UnlockAction(GameScreen2 owner) {
    }

    public final void run2() {
        LevelMap.canPass = !LevelMap.canPass;
    }
}
