/*
 * Callback that turns the current stage's index list into menu entries shown in
 * MainCanvas.messageBox with mode 3.
 */
package unnamed;

import java.util.Vector;

final class ListBuilderAction implements Callback
{
  final GameScreen2 owner;

  ListBuilderAction(GameScreen2 owner)
  {
    this.owner = owner;
  }

  public final void run2()
  {
    IntArrayHolder stageVector = GameAssets.currentStage();

    // A null stage shows nothing. Example: xs {4, 7} gives two entries labelled nameTable[4] and
    // nameTable[7], each bound to its position and value.
    if (stageVector != null) {
      Vector menuItems = new Vector();

      for (int i = 0; i < stageVector.xs.length; i++) {
        int stageIndex = stageVector.xs[i];

        menuItems.addElement(new MenuItem2(GameAssets.nameTable[stageVector.xs[i]], new SetItemValueCommand(this, stageVector, i, stageIndex)));
      }

      MainCanvas.messageBox.show(menuItems, 3);
    }
  }
}
