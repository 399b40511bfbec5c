/*
 * Confirmation callback for a paid menu action, where the cost is player.sumStat(2) checked
 * against the player's gold.
 */
package unnamed;

final class CheckCostAction implements Callback {
    final MainMenuAction2 menuAction;
    final MainMenuAction2 owner;        // the same action under the name DeductCostAction reads
    
    CheckCostAction(final MainMenuAction2 menuAction) {
        this.menuAction = menuAction;
        this.owner = menuAction;
    }
    
    @Override
    public final void run2() {
        // Too little gold only shows a notice. Otherwise a choice dialog quoting the cost and coin
        // symbol offers DeductCostAction and ClearDialogAction2 as its two outcomes.
        if (this.menuAction.screen.player.gold < this.menuAction.screen.player.sumStat(2)) {
            MainCanvas.showMessageUnlessSuppressed(Strings.get(""));
        }
        else {
            MainCanvas.showChoice(new StringBuffer(Strings.get("")).append(this.menuAction.screen.player.sumStat(2)).append(Strings.get("")).append(GameAssets.coinSymbol).toString(), new DeductCostAction(this), new ClearDialogAction2(this));
        }
    }
}
