/*
 * Callback that uses the menu's selected skill for the player. It requires a positive count for
 * the selection, looks up a tile id and an hp cost, and refuses when the cost exceeds hp. With a
 * target whose state is 0, selection 6 sends a packet for that target and other selections apply
 * the skill locally; without one, selection 6 only shows a message and others send the packet for
 * the player. hp is lowered before each send or apply.
 */
package unnamed;

final class SkillAction implements Callback {
  private MenuScreen7 menu;
  private final boolean chained;

  SkillAction(MenuScreen7 menu, boolean chained) {
    this.menu = menu;
    this.chained = chained;
  }

  public final void run2() {
    if (MainCanvas.gameScreen.player.statCounts[this.menu.selected] <= 0) {
      MainCanvas.showMessageUnlessSuppressed(Strings.getString(""));
      return;
    }

    MainCanvas.messageBox.visible = false;
    // level picks the table row and selected-4 the column, so the selection must be at least 4.
    byte tileId = LookupTables.emptyBytes[MainCanvas.gameScreen.player.level][this.menu.selected - 4];
    int cost = LookupTables.getShortAlt(this.menu.selected, MainCanvas.gameScreen.player.statCounts[this.menu.selected - 4]);

    if (cost > MainCanvas.gameScreen.player.hp) {
      // warned stops the log entry from repeating on every press; an affordable use clears it.
      if (!this.menu.warned) {
        MainCanvas.gameScreen.addLogEntry(
          new LookupEntry(
            "",
            Strings.getString("")));
        this.menu.warned = true;
      }

      return;
    }

    this.menu.warned = false;

    if (MainCanvas.gameScreen.target != null && ((UiComponent)MainCanvas.gameScreen.target).state == 0) {
      if (this.menu.selected == 6) {
        PacketSender.getInstance().sendFourFields(
          MainCanvas.gameScreen.target.id,
          (byte)0,
          tileId,
          (short)0
        );
        MainCanvas.gameScreen.player.hp -= cost;
      } else {
        MainCanvas.gameScreen.player.hp -= cost;

        // When chained, the selection takes selectedSlot only if that slot is free (-1) or already
        // holds this skill.
        if (
          this.chained &&
          (
            MainCanvas.gameScreen.selectedSlot == -1 ||
              MainCanvas.gameScreen.selectedSlot == this.menu.selected
          )
        ) {
          MainCanvas.gameScreen.selectedSlot = this.menu.selected;
        }

        this.menu.applySkill(
          MainCanvas.gameScreen.player,
          MainCanvas.gameScreen.target,
          tileId,
          LookupTables.masks[MainCanvas.gameScreen.player.level][this.menu.selected - 4] == 1
        );
      }
    } else if (this.menu.selected == 6) {
      MainCanvas.showMessageUnlessSuppressed(Strings.getString(""));
    } else {
      MainCanvas.gameScreen.player.hp -= cost;

      if (
        this.chained &&
        (
          MainCanvas.gameScreen.selectedSlot == -1 ||
            MainCanvas.gameScreen.selectedSlot == this.menu.selected
        )
      ) {
        MainCanvas.gameScreen.selectedSlot = this.menu.selected;
      }

      PacketSender.getInstance().sendFourFields(
        MainCanvas.gameScreen.player.id,
        (byte)0,
        tileId,
        (short)0
      );
    }
  }
}
