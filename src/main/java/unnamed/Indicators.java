package unnamed;

import javax.microedition.lcdui.Graphics;

// The player's picture in the top left corner of the game screen, drawn in its frame as the target's
// picture is drawn in the top right corner (GameScreen2.paint).
final class Indicators {

    static void paint(Graphics g) {
        MainCanvas.gameScreen.player.drawPortrait(g, 15, 20);
        MainCanvas.resetClip(g);
    }
}
