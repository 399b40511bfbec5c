/*
 * Removes the player's selected unit from the party, clears the player's pending flag and drops
 * the overlay.
 */
package unnamed;

final class ResetGameAction implements Callback {
    ResetGameAction(ShowDialogTask task) {
    }

    @Override
    public final void run2() {
        GameScreen2 game = MainCanvas.gameScreen;
        BattleUnit selected = game.player.selectedUnit;
        game.party.removeUnit(selected);
        MainCanvas.gameScreen.player.pending = false;
        MainCanvas.overlay = null;
    }
}
