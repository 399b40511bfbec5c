/*
 * Callback that charges the player: it subtracts the player's summed stat 2 from gold, asks the
 * chat client to deduct with code 2, then refreshes the display.
 */
package unnamed;

final class DeductCostAction implements Callback {

    private CheckCostAction owner;

    DeductCostAction(CheckCostAction owner) {
        this.owner = owner;
    }

    public final void run2() {
        CheckCostAction checkCost;
        MainMenuAction2 menuAction;
        CheckCostAction checkCost1;
        MainMenuAction2 menuAction1;
        (menuAction = (checkCost = this.owner).owner).screen.player.gold -= (long) (menuAction1 = (checkCost1 = this.owner).owner).screen.player.sumStat(2);
        CheckCostAction checkCost2;
        MainMenuAction2 menuAction2;
        (menuAction2 = (checkCost2 = this.owner).owner).screen.chatClient.deduct(2);
        MainCanvas.refreshDisplay();
    }
}
