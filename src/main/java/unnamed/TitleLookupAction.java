/*
 * Callback that compares the player's gold with sumStat(0). If there is not enough gold, it shows
 * a message. Otherwise it offers a choice naming that amount, with RefreshCommand4 and
 * ClearCommand2 as the two answers.
 */
package unnamed;

final class TitleLookupAction implements Callback {
	final MainMenuAction2 owner;

	TitleLookupAction(MainMenuAction2 owner) {
		this.owner = owner;
	}

	public final void run2() {
		MainMenuAction2 owner1;
		MainMenuAction2 owner2;
		// Gold equal to the amount is enough; only a smaller value is refused.
		if ((owner1 = this.owner).screen.player.gold < (owner2 = this.owner).screen.player.sumStat(0)) {
			MainCanvas.showMessageUnlessSuppressed(Labels.decode(""));
			return;
		}
		MainMenuAction2 owner3;
		MainCanvas.showChoice(new StringBuffer(Labels.decode(""))
				.append((owner3 = this.owner).screen.player.sumStat(0)).append(Labels.decode("")).append(GameAssets.amountSuffix)
				.toString(), new RefreshCommand4(this), new ClearCommand2(this));
	}
}
